/*
 * Turns index arguments popped from an interpreter stack into row, column and optional slice
 * arrays for a Matrix. parseIndex and assignIndex branch on the matrix shape and on
 * Operation.argCount. A ':' argument selects a whole dimension, and numbers and Vector2 lists give
 * explicit 1-based positions. A single index into a matrix with several rows and columns is read
 * as a column-major linear position, or as a mask in parseIndex. Some results carry a cell list
 * through fromList and source, and assignIndex may push the selected values onto the stack
 * instead. Several branches return null for an empty index matrix or list.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

public final class RangeIndex {
	/**
	 * Set only by the Vector2 constructor; rows and cols then stay null.
	 */
	public boolean fromList = false;
	int[] rows;
	/**
	 * Holds the cells picked by a mask or linear index; it is null in the marker instances that
	 * assignIndex returns after pushing its result.
	 */
	public Vector2 source;
	/**
	 * Set, together with sliceMax, only by the three-array constructor.
	 */
	int[] slices;
	int[] cols;
	/**
	 * rowMax and colMax hold the largest entry of rows and cols, computed whenever those arrays
	 * are set.
	 */
	int rowMax;
	int colMax;
	int sliceMax;

	public RangeIndex() {
	}
	
	/**
	 * The range spans from (row, col) across the shape of eo. For example, row 2, col 3 with a 2×2
	 * Matrix give rows {2, 3} and cols {3, 4}; a Vector2 of size 3 gives rows {2} and cols {3, 4,
	 * 5}.
	 */
	public RangeIndex(int row, int col, Expression eo) {
		if (eo instanceof Vector2) {
			final Vector2 av = (Vector2) eo;
			final int size = av.size();
			rows = range(row, row + 1 - 1);
			cols = range(col, col + size - 1);
		} else if (eo instanceof Matrix) {
			final int rc = ((Matrix) eo).rowCount();
			final int cc = ((Matrix) eo).colCount();
			rows = range(row, row + rc - 1);
			cols = range(col, col + cc - 1);
		} else {
			rows = range(row, row + 1 - 1);
			cols = range(col, col + 1 - 1);
		}
		rowMax = max(rows);
		colMax = max(cols);
	}
	
	private RangeIndex(final Vector2 source) {
		this.source = source;
		fromList = true;
	}

    /**
     * Each array passed in must be non-empty, because max reads a[0]; the parse methods return
     * null rather than build from an empty array.
     */
    private RangeIndex(final int[] rows, final int[] cols) {
        this.rows = rows;
        this.cols = cols;
        rowMax = max(rows);
        colMax = max(cols);
    }

    public RangeIndex(final int[] rows, final int[] cols, final int[] slices) {
        this.rows = rows;
        this.cols = cols;
        this.slices = slices;
        rowMax = max(rows);
        colMax = max(cols);
        sliceMax = max(slices);
    }

    /**
     * Rounds toward zero: 2.7 gives 2 and -2.7 gives -2. Zero and NaN give 0, because sign stays
     * 0.
     */
    private static double truncate(double value) {
        double d = 0;
        int sign = 0;
        if (value > 0) sign = 1;
        if (value < 0) sign = -1;
        if (sign == -1) d = Math.ceil(value);
        if (sign == 1) d = Math.floor(value);
        return d;
    }

    /**
     * Anything but a real NumericValue is rejected; otherwise the getRank value is returned with
     * no range check.
     */
    private static int toInt(final Object o) throws ReportedException {
        if (!(o instanceof NumericValue) || !((NumericValue) o).isReal()) {
            throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex] + ": "
                    + Integer.toString(Operation.currentId()) + " ->  Expected integer, got " + o);
        }
        return ((NumericValue) o).getRank();
    }

    private static int max(int[] a) {
        int m = a[0];
        for (int i = 1; i < a.length; i++) {
            if (a[i] > m) m = a[i];
        }
        return m;
    }

	/**
	 * Three cases are handled. The first is a single index into a matrix with several rows and
	 * columns. The second is a column vector, where the argument picks rows. The third covers
	 * everything else, including two-argument access; there the row argument is popped before the
	 * column argument.
	 */
	public static RangeIndex parseIndex(final Stack stack, final Matrix m) throws DebugException, ReportedException {
		final int argCount = Operation.argCount(stack);
		if ((m.rowCount() > 1) && (m.colCount() > 1) && (argCount == 1)) {
			final int rc = m.rowCount();
			final int cc = m.colCount();
			final Object o = stack.pop();
			if (o instanceof Matrix) {
				if (((Matrix) o).rowCount() == 0) {
					return null;
				}
				// logical index: select the cells whose mask value is 1
				final double[][] value = ((Matrix) o).values();
				// A counting pass sizes the array, then a second pass copies the matching cells of
				// m at the same (i, j), in row-by-row order.
				int count = 0;
				for (int i = 0; i < ((Matrix) o).rowCount(); i++) {
					for (int j = 0; j < ((Matrix) o).colCount(); j++) {
						if (value[i][j] == 1.0) {
							count++;
						}
					}
				}
				final Expression[] values = new Expression[count];
				int k = 0;
				for (int i = 0; i < ((Matrix) o).rowCount(); i++) {
					for (int j = 0; j < ((Matrix) o).colCount(); j++) {
						if (value[i][j] == 1.0) {
							values[k] = m.cell(i, j);
							k++;
						}
					}
				}
				return new RangeIndex(new Vector2(values));
			} else if (o instanceof Vector2) {
				// Linear positions are 1-based and column-major. (p - 1) / rc is integer division,
				// giving 0-based coordinates: with rc = 3, p = 5 gives row 1, column 1, which is
				// the second row of the second column.
				int[] r = new int[((Vector2) o).size()];
				int[] c = new int[((Vector2) o).size()];
				for (int j = 0; j < ((Vector2) o).size(); j++) {
					final Expression e = ((Vector2) o).getElement(j);
					if (!(e instanceof NumericValue) || !((NumericValue) e).isReal()) {
						throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex]
								+ ": " + Integer.toString(Operation.currentId())
								+ " ->  Not a legal index: " + e);
					}
					final int p = ((NumericValue) e).getRank();
					final double r2 = (p - 1) - rc * truncate((p - 1) / rc);
					final double c2 = Math.floor((p - 1) / rc);
					r[j] = (int) r2;
					c[j] = (int) c2;
				}
				// An empty index vector gives null.
				if (r.length == 0) {
					return null;
				}
				final Expression[] values = new Expression[r.length];
				for (int j = 0; j < r.length; j++) {
					values[j] = m.cell(r[j], c[j]);
				}
				return new RangeIndex(new Vector2(values));
			} else if (":".equals(o)) {
				final Expression[] m2 = new Expression[rc * cc];
				int k = 0;
				for (int c = 0; c < cc; c++) {
					for (int r = 0; r < rc; r++) {
						m2[k] = m.cell(r, c);
						k++;
					}
				}
				final int r[] = range(1, rc);
				final int c[] = range(1, cc);
				return new RangeIndex(r, c);
			} else {
				// This is the same column-major mapping in floating point, but with 1-based
				// results. With rc = 3 and index 5, 4 / 3 = 1.33 truncates to 1, so r = 5 - 3 = 2
				// and c = floor(1.33) + 1 = 2. toIndices then rejects a zero or negative r or c.
				final double index = toInt(o);
				final double r = index - 1 + 1 - rc * truncate((index - 1) / rc);
				final double c = Math.floor((index - 1) / rc) + 1;
				final int[] r2 = toIndices(new RealNumber(r));
				final int[] c2 = toIndices(new RealNumber(c));
				return (r2.length == 0 || c2.length == 0) ? null : new RangeIndex(r2, c2);
			}
		} else if ((m.rowCount() > 1) && (m.colCount() == 1)) {
			final Object o = stack.pop(); // row range
			if ((o instanceof Matrix) && (((Matrix) o).rowCount() == 0)) {
				return null;
			}
			final int[] r = { 1 };
			final int[] c;
			if (":".equals(o)) {
				c = range(1, m.rowCount());
			} else if (o instanceof Matrix) {
				// Only the first column of a matrix index is read, taken as row 0 of its
				// transpose.
				final Matrix mc = ((Matrix) o).transpose();
				final Expression[] sd = new Expression[mc.colCount()];
				for (int i = 0; i < mc.colCount(); i++) {
					sd[i] = mc.cell(0, i);
				}
				c = toIndices(new Vector2(sd));
			} else {
				c = toIndices((Expression) o);
			}
			// The second argument is popped and discarded, since the vector has a single column.
			if (argCount > 1) {
				stack.pop(); // column range (one value: 1)
			}
			// The positions are passed as the first constructor argument, so they become rows and
			// {1} becomes cols.
			return (c.length == 0) ? null : new RangeIndex(c, r);
		} else {
			Object o1;
			final int[] r;
			if (argCount > 1) {
				o1 = stack.pop(); // row range
				if ((o1 instanceof Matrix) && (((Matrix) o1).rowCount() == 0)) {
					return null;
				}
				if (":".equals(o1)) {
					r = range(1, m.rowCount());
				} else {
					r = toIndices((Expression) o1);
				}
				o1 = stack.pop(); // column range
			} else {
				o1 = stack.pop(); // column range
				// With a single argument the row is fixed at 1 and the argument picks columns.
				r = new int[] { 1 };
			}
			if ((o1 instanceof Matrix) && (((Matrix) o1).rowCount() == 0)) {
				return null;
			}
			final int[] c;
			if (":".equals(o1)) {
				c = range(1, m.colCount());
			} else {
				c = toIndices((Expression) o1);
			}
			return (r.length == 0 || c.length == 0) ? null : new RangeIndex(r, c);
		}
	}

	/**
	 * Both ends are included: range(1, 3) gives {1, 2, 3}. end = start - 1 gives an empty array,
	 * and a smaller end throws NegativeArraySizeException.
	 */
	static int[] range(final int start, final int end) {
		final int[] range = new int[end + 1 - start];
		for (int i = 0; i < range.length; i++) {
			range[i] = start + i;
		}
		return range;
	}

	/**
	 * A scalar must be at least 1, but vector elements are not range-checked. The scalar path
	 * clears Interpreter2.suspended before reporting.
	 */
	static int[] toIndices(final Expression o) throws DebugException, ReportedException {
		if (o instanceof NumericValue && ((NumericValue) o).isReal()) {
			final int[] indices = new int[1];
			indices[0] = ((NumericValue) o).getRank();
			if (indices[0] < 0) {
				Interpreter2.suspended = false;
				throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex] + ": "
						+ Integer.toString(Operation.currentId())
						+ " ->  Not a legal index, negative number: " + o);
			}
			if (indices[0] == 0) {
				Interpreter2.suspended = false;
				throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex] + ": "
						+ Integer.toString(Operation.currentId())
						+ " ->  Not a legal index, zero: " + o);
			}
			return indices;
		} else if (o instanceof Vector2) {
			final int[] indices = new int[((Vector2) o).size()];
			for (int i = 0; i < indices.length; i++) {
				final Expression e = ((Vector2) o).getElement(i);
				if (e instanceof NumericValue && ((NumericValue) e).isReal()) {
					indices[i] = ((NumericValue) e).getRank();
				} else {
					throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex] + ": "
							+ Integer.toString(Operation.currentId())
							+ " ->  Not a legal index: " + e);
				}
			}
			return indices;
		}
		throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex] + ": "
				+ Integer.toString(Operation.currentId())
				+ " ->  Not a legal index: " + o);
	}

	/**
	 * Several single-argument forms read the selected values from m themselves, push them onto the
	 * stack and return new RangeIndex(null). That marker has fromList set and no source. The
	 * remaining forms return row and column arrays, as parseIndex does.
	 */
	public static RangeIndex assignIndex(final Stack stack, final Matrix m) throws DebugException, ReportedException {
		final int argCount = Operation.argCount(stack);
		if ((m.rowCount() > 1) && (m.colCount() > 1)) {
			// With two or more arguments this block does nothing, and control continues at the
			// column-vector check below.
			if (argCount == 1) {
				final int rc = m.rowCount();
				final int cc = m.colCount();
				final Object o = stack.pop();
				if (o instanceof Matrix) {
					final int rows = ((Matrix) o).rowCount();
					final int cols = ((Matrix) o).colCount();
					if (rows == 0) {
						return null;
					}
					final Expression[][] values = new Expression[rows][cols];
					final double[][] value = ((Matrix) o).values();
					for (int i = 0; i < ((Matrix) o).rowCount(); i++) {
						for (int j = 0; j < ((Matrix) o).colCount(); j++) {
							final double a = value[i][j];
							// Each value a is a 1-based column-major position: with 3 rows, a = 5
							// gives r = 2 and c = 2, read from cell(1, 1). The pushed Matrix has
							// the shape of the index matrix.
							final double r = (a - 1) + 1 - m.rowCount() * truncate((a - 1) / m.rowCount());
							final double c = Math.floor((a - 1) / m.rowCount()) + 1;
							values[i][j] = m.cell((int) r - 1, (int) c - 1);
						}
					}
					stack.push(new Matrix(values)); // returns a matrix not a vector
					return new RangeIndex(null);
				} else if (o instanceof Vector2) {
					final int[] r = new int[((Vector2) o).size()];
					final int[] c = new int[((Vector2) o).size()];
					for (int j = 0; j < ((Vector2) o).size(); j++) {
						final Expression e = ((Vector2) o).getElement(j);
						if (!(e instanceof NumericValue) || !((NumericValue) e).isReal()) {
							throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex]
									+ ": " + Integer.toString(Operation.currentId())
									+ " ->  Not a legal index: " + e);
						}
						final int p = ((NumericValue) e).getRank();
						final double r1 = (p - 1) - rc * truncate((p - 1) / rc);
						final double c1 = Math.floor((p - 1) / rc);
						r[j] = (int) r1;
						c[j] = (int) c1;
					}
					// This branch has no emptiness check, so an empty index vector pushes an empty
					// Vector2.
					final Expression[] values = new Expression[((Vector2) o).size()];
					for (int j = 0; j < ((Vector2) o).size(); j++) {
						values[j] = m.cell(r[j], c[j]);
					}
					stack.push(new Vector2(values)); // returns a vector, not a matrix
					return new RangeIndex(null);
				} else if (":".equals(o)) {
					// m is flattened column by column; a 3×2 matrix gives cells (0,0), (1,0),
					// (2,0), (0,1) and so on. The transpose of a Matrix built from that list is
					// then pushed.
					final Expression[] m2 = new Expression[rc * cc];
					int k = 0;
					for (int c = 0; c < cc; c++) {
						for (int r = 0; r < rc; r++) {
							m2[k] = m.cell(r, c);
							k++;
						}
					}
					final Vector2 av = new Vector2(m2);
					stack.push(new Matrix(av).transpose());
					return new RangeIndex(null);
				} else {
					// This uses the same 1-based mapping as parseIndex, and nothing is pushed.
					final double index = toInt(o);
					final double r = index - 1 + 1 - rc * truncate((index - 1) / rc);
					final double c = Math.floor((index - 1) / rc) + 1;
					final int[] r2 = toIndices(new RealNumber(r));
					final int[] c2 = toIndices(new RealNumber(c));
					return (r2.length == 0 || c2.length == 0) ? null : new RangeIndex(r2, c2);
				}
			}
		} else if (m.rowCount() == 1 && m.colCount() > 1 && argCount == 1) {
			// This case is a row vector with one argument.
			final Object o = stack.pop();
			if (":".equals(o)) {
				stack.push(m.transpose());
				return new RangeIndex(null);
			} else if (o instanceof Matrix) {
				final int rows = ((Matrix) o).rowCount();
				final int cols = ((Matrix) o).colCount();
				if (rows == 0) {
					return null;
				}
				final Expression[][] values = new Expression[rows][cols];
				final double[][] value = ((Matrix) o).values();
				for (int i = 0; i < ((Matrix) o).rowCount(); i++) {
					for (int j = 0; j < ((Matrix) o).colCount(); j++) {
						final double a = value[i][j];
						// With one row the mapping reduces to column a: a = 3 gives r = 1 and c =
						// 3, which reads cell(0, 2).
						final double r = (a - 1) + 1 - m.rowCount() * truncate((a - 1) / m.rowCount());
						final double c = Math.floor((a - 1) / m.rowCount()) + 1;
						values[i][j] = m.cell((int) r - 1, (int) c - 1);
					}
				}
				stack.push(new Matrix(values)); // returns a matrix not a vector
				return new RangeIndex(null);
			} else {
				// Any other argument is pushed back, so the general branch below pops it again as
				// the column argument.
				stack.push(o);
			}
		}
		if ((m.rowCount() > 1) && (m.colCount() == 1)) {
			final Object o = stack.pop(); // row range
			if ((o instanceof Matrix) && (((Matrix) o).rowCount() == 0)) {
				return null;
			}
			final int[] r = { 1 };
			final int[] c;
			if (":".equals(o)) {
				c = range(1, m.rowCount());
			} else if (o instanceof Matrix) {
				final Matrix mc = ((Matrix) o).transpose();
				final Expression[] sd = new Expression[mc.colCount()];
				for (int i = 0; i < mc.colCount(); i++) {
					sd[i] = mc.cell(0, i);
				}
				c = toIndices(new Vector2(sd));
			} else {
				c = toIndices((Expression) o);
			}
			if (argCount > 1) {
				// The vector has one column, so the second argument is discarded.
				stack.pop(); // column range (only one value: 1(0))
			}
			return (c.length == 0) ? null : new RangeIndex(c, r);
		} else {
			Object o1;
			final int[] r;
			if (argCount > 1) {
				o1 = stack.pop(); // row range
				// A non-empty matrix argument is converted with transpose().asVector() before
				// toIndices reads it; an empty one gives null.
				if (o1 instanceof Matrix) {
					if (((Matrix) o1).rowCount() == 0) {
						return null;
					}
					o1 = ((Matrix) o1).transpose().asVector();
				}
				if (":".equals(o1)) {
					r = range(1, m.rowCount());
				} else {
					r = toIndices((Expression) o1);
				}
				o1 = stack.pop(); // column range
			} else {
				o1 = stack.pop(); // column range
				r = new int[] { 1 };
			}
			if (o1 instanceof Matrix) {
				if (((Matrix) o1).rowCount() == 0) {
					return null;
				}
				o1 = ((Matrix) o1).transpose().asVector();
			}
			final int[] c;
			if (":".equals(o1)) {
				c = range(1, m.colCount());
			} else {
				c = toIndices((Expression) o1);
			}
			return (r.length == 0 || c.length == 0) ? null : new RangeIndex(r, c);
		}
	}

	/**
	 * Only rows and columns are printed; slices and source are left out.
	 */
	@Override
	public final String toString() {
		String s = "Index = \n";
		s += "Rows: ";
		for (int i = 0; i < rows.length; i++) {
			s += "  " + rows[i];
		}
		s += "\nColumns: ";
		for (int i = 0; i < cols.length; i++) {
			s += "  " + cols[i];
		}
		return s;
	}

}
