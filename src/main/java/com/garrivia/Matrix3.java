/*
 * Sparse matrix that stores only nonzero entries, in a TreeMap keyed by one Long per position: row
 * in the high 32 bits, column in the low. Keys sort by row and then column, so each row is one
 * contiguous key range, which multiplication reads through column(). add and normalize drop zero
 * entries, and get returns ZERO for any missing key.
 */
package com.garrivia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;


public final class Matrix3 extends Matrix
{
	TreeMap entries = new TreeMap();

	int rows;
	int cols;

	/**
	 * Copies a dense matrix; each data cell must be a RealNumber, and zero cells are not stored.
	 */
	public Matrix3(Matrix aux) throws DebugException
	{
		this(aux.rowCount(), aux.colCount());
		for (int i = 0; i < aux.rowCount(); i++)
			for (int j = 0; j < aux.colCount(); j++)
			{
				RealNumber auxValue = ((RealNumber)aux.data[i][j]);
				Expression newValue = new RealNumber(auxValue.real);
				if (i < 0 || i >= this.rows || j < 0 || j >= this.cols)
					throw new DebugException("Index out of range.");
				if (newValue.equals(NumericValue.ZERO))
					this.entries.remove(key(i, j));
				else
					this.entries.put(key(i, j), newValue);
			}
	}

	/**
	 * Casting the long to int keeps its low 32 bits, the column: key(2, 5) is 2*2^32+5 and gives
	 * 5.
	 */
	static final int columnOf(Object key)
	{
		return((int)((Long)key).longValue());
	}

	private static Object key(int i, int j)
	{
		return(new Long((((long)i) << 32) | j));
	}

	public Matrix3(int rows, int cols)
	{
		this.rows = rows;
		this.cols = cols;
	}

	/**
	 * Every stored entry is replaced by its simplified value; the copy is not normalized
	 * afterwards.
	 */
	public final Expression simplifyValue() throws DebugException
	{
		Matrix3 copy = new Matrix3(this.rows, this.cols);
		Iterator i = entries.keySet().iterator();
		while (i.hasNext())
		{
			Object key = i.next();
			Expression item = ((Expression)entries.get(key));
			copy.entries.put(key, item.simplifyValue());
		}
		return(copy);
	}

	public final Expression add(Expression matrix/*or scalar*/)throws DebugException
	{
		// A non-Matrix3 operand goes to the superclass; two Matrix3 operands must match in rows
		// and columns.
		if (matrix instanceof Matrix3)
		{
			if (! isSameSize((Matrix3)matrix))
				throw new DebugException("Matrix must be equalsized.");
		}
		else
			return(super.add(matrix));

		// The result covers the union of keys: first every key of this, summed with the other
		// where present, then keys found only in the other.
		Matrix3 result = new Matrix3(this.rows, this.cols);
		Iterator i = entries.keySet().iterator();
		while (i.hasNext())
		{
			Object key = i.next();
			Expression item1 = ((Expression)entries.get(key));
			Expression item2 = ((Expression)((Matrix3)matrix).entries.get(key));
			if (item2 == null)
				result.entries.put(key, item1);
			else
				result.entries.put(key, item1.add(item2));
		}
		i = ((Matrix3)matrix).entries.keySet().iterator();
		while (i.hasNext())
		{
			Object key = i.next();
			Expression item1 = ((Expression)entries.get(key));
			Expression item2 = ((Expression)((Matrix3)matrix).entries.get(key));
			if (item1 == null)
				result.entries.put(key, item2);
		}
		// normalize drops sums that cancel, such as 1 and -1 at the same position.
		return(result.normalize());
	}

	public final Expression multiply(Expression matrix/*or scalar*/) throws DebugException
	{
		if (matrix.isScalar())
		{
			Matrix3 result = new Matrix3(this.rows, this.cols);
			// A zero scalar returns an empty matrix of the same size without visiting entries.
			if (matrix.equals(NumericValue.ZERO))
				return(result);
			Iterator i = entries.entrySet().iterator();
			while (i.hasNext())
			{
				Map.Entry entry = (Map.Entry)i.next();
				Object key = entry.getKey();
				Expression factor1 = (Expression)entry.getValue();

				result.entries.put(key, factor1.multiply(matrix));
			}
			return(result);
		}
		else if (matrix instanceof Matrix)
		{
			Matrix a = (Matrix)matrix;
			if (colCount() != a.rowCount())
				throw new DebugException("Matrix dimensions wrong.");

			// A rows-by-n matrix times an n-by-m matrix gives rows-by-m; the other operand may be
			// any Matrix, read through get.
			Matrix3 result = new Matrix3(this.rows, a.colCount());
			Expression[] sum = new Expression[result.colCount()];
			for (int i = 0; i < this.rows; i++)
			{
				for (int j = 0; j < result.colCount(); j++)
					sum[j] = NumericValue.ZERO;

				// column(i) yields the stored entries of row i, so only nonzero terms contribute:
				// an entry at column k0 adds its value times row k0 of the other matrix into sum.
				SortedMap r = column(i);
				Iterator k = r.entrySet().iterator();
				while (k.hasNext())
				{
					Map.Entry entry = (Map.Entry)k.next();
					int k0 = columnOf(entry.getKey());
					Expression kh = (Expression)entry.getValue();
					for (int j = 0; j < result.colCount(); j++)
						sum[j] = sum[j].add(kh.multiply(a.get(k0, j)));
				}
				for (int j = 0; j < result.colCount(); j++)
					result.set(i, j, sum[j]);
			}
			return(result);
		}
		else
			return(super.multiply(matrix));
	}

	/**
	 * Sums doubleValue over the stored entries; an empty matrix gives 0.0.
	 */
	public final double doubleValue()
	{
		Iterator i = entries.entrySet().iterator();
		double sum = 0.0d;
		while (i.hasNext())
		{
			Expression entry = (Expression)((Map.Entry)i.next()).getValue();
			sum += entry.doubleValue();
		}
		return(sum);
	}

	/**
	 * Removes zero entries in place through the iterator and returns this same matrix.
	 */
	public final Expression normalize()
	{
		Iterator iter = entries.keySet().iterator();
		while (iter.hasNext())
		{
			Object key = iter.next();
			Expression entry = ((Expression)entries.get(key));
			if (entry.equals(NumericValue.ZERO))
				iter.remove();
		}
		return(this);
	}

	public final void removeRow(int i)  throws DebugException
	{
		if (i < rowCount())
		{
			// Keys are copied to a list so the map can change during the loop. The list is in
			// ascending order, so the key a shifted entry lands on has already been processed and
			// removed.
			Iterator e = new ArrayList(entries.keySet()).iterator();
			while (e.hasNext())
			{
				Long key = (Long)e.next();
				Object element = entries.get(key);
				long k = key.longValue();
				int i0 = (int)(k >> 32);
				int j0 = (int)(k & 0xFFFFFFFF);
				// Entries at or below row i are removed, and those past row i are written back one
				// row up: removing row 1 of 3 moves (2,0) to (1,0). An index at or past rowCount
				// changes nothing.
				if (i0 >= i)
					entries.remove(key);
				if (i0 > i)
				{
					i0--;
					set(i0, j0, (Expression)element);
				}
			}
			this.rows--;
		}
	}

	public final boolean isConstant()
	{
		Iterator i = entries.entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry)i.next();
			Expression entryValue = (Expression)entry.getValue();
			if (! entryValue.isConstant())
				return(false);
		}
		return(true);
	}

	final void removeColumn(int j)  throws DebugException
	{
		if (j < colCount())
		{
			// Same scheme as removeRow, for columns; within each row keys ascend by column, so
			// each target is again processed before it is written.
			Iterator e = new ArrayList(entries.keySet()).iterator();
			while (e.hasNext())
			{
				Long key = (Long)e.next();
				Object element = entries.get(key);
				long k = key.longValue();
				int i0 = (int)(k >> 32);
				int j0 = (int)(k & 0xFFFFFFFF);
				if (j0 >= j)
					entries.remove(key);
				if (j0 > j)
				{
					j0--;
					set(i0, j0, (Expression)element);
				}
			}
			this.cols--;
		}
	}


	/**
	 * Keys from key(i,0) inclusive to key(i+1,0) exclusive, which is every stored entry of row i,
	 * as a view backed by the map.
	 */
	final SortedMap column(int i)
	{
		return(entries.subMap(key(i, 0), key(i+1, 0)));
	}

	final boolean isSameSize(Matrix3 m)
	{
		return(rows == m.rows && cols == m.cols);
	}

	/**
	 * The entry at row i, column j (from 0): the stored value, or zero where none is stored.
	 */
	public final Expression get(int i, int j)
	{
		Expression element = (Expression)entries.get(key(i, j));
		return(element == null ? NumericValue.ZERO : element);
	}

	public final int rowCount()
	{
		return(rows);
	}

	public final int colCount()
	{
		return(cols);
	}

	public final Matrix transpose()
	{
		Matrix3 tr = new Matrix3(cols, rows);
		Iterator i = entries.keySet().iterator();
		while (i.hasNext())
		{
			Long key = (Long)i.next();
			Expression element = (Expression)entries.get(key);
			long k = key.longValue();
			// Low and high halves are swapped, so the entry at (1,2) moves to (2,1).
			int i0 = (int)(k & 0xFFFFFFFF);
			int j0 = (int)(k >> 32);
			tr.entries.put(key(i0, j0), element);
		}
		return(tr);
	}

	public final Matrix simplifiedCopy() throws DebugException
	{
		Matrix3 copy = new Matrix3(rows, cols);
		Iterator i = entries.keySet().iterator();
		while (i.hasNext())
		{
			Long key = (Long)i.next();
			Expression element = (Expression)entries.get(key);
			long k = key.longValue();
			int i0 = (int)(k >> 32);
			int j0 = (int)(k & 0xFFFFFFFF);
			copy.entries.put(key(i0, j0), element.simplifyValue());
		}
		return(copy);
	}

	public final String toString()
	{
		String value = "\r";
		Iterator i = entries.entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry)i.next();
			long k = ((Long)entry.getKey()).longValue();
			Expression element = (Expression)entry.getValue();
			// Positions print 1-based, so key(0,2) appears as (1,3), one entry per line after a
			// leading carriage return.
			value += "(" + ((int)(k >> 32) + 1) + "," + ((int)(k & 0xFFFFFFFF) + 1) + ")        " + element.toString() + "\r";
		}
		return(value);
	}

	/**
	 * True when every stored entry is a RealNumber, and also when none is stored.
	 */
	public final boolean hasOnlyAtomicEntries()
	{
		Iterator i = entries.entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry)i.next();
			Object value = entry.getValue();
			if (! (value instanceof RealNumber))
				return(false);
		}
		return(true);
	}
}
