/*
 * Builds row and column index arrays for a Matrix2. They come either from a start cell plus the
 * shape of a value, or from index arguments popped off an interpreter stack. rowMax and colMax
 * cache the largest entry of each array.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/*
 * IndexPair represents a range of cells in a matrix, given as an array of row
 * indices and an array of column indices.
 */
public final class IndexPair {
	int[] rows;
	int[] cols;
	int rowMax;
	int colMax;

	public IndexPair() {
	}
	
	/**
	 * The range starts at (i, j) and spans the shape of o. A Vector2 covers one row and size()
	 * columns, a Matrix2 covers its data rows and columns, and anything else covers one cell. For
	 * example, i = 1 and j = 2 with a 2×3 Matrix2 give rows {1, 2} and cols {2, 3, 4}.
	 */
	public IndexPair(int i, int j, Object o) {
		if (o instanceof Vector2) {
			final Vector2 av = (Vector2) o;
			final int size = av.size();
			rows = range(i, i + 1 - 1);
			cols = range(j, j + size - 1);
		} else if (o instanceof Matrix2) {
			final int rc = ((Matrix2) o).data.length;
			final int cc = ((Matrix2) o).data[0].length;
			rows = range(i, i + rc - 1);
			cols = range(j, j + cc - 1);
		} else {
			rows = range(i, i + 1 - 1);
			cols = range(j, j + 1 - 1);
		}
		rowMax = max(rows);
		colMax = max(cols);
	}

	private IndexPair(int[] rows, int[] cols) {
		this.rows = rows;
		this.cols = cols;
		rowMax = max(rows);
		colMax = max(cols);
	}

	/**
	 * The array must be non-empty, because a[0] is read first.
	 */
	private static int max(int[] a) {
		int m = a[0];
		for (int i = 1; i < a.length; i++) {
			if (a[i] > m) {
				m = a[i];
			}
		}
		return m;
	}

	/**
	 * The row argument sits on top of the stack and is popped before the column argument; with one
	 * argument the row defaults to 1. A ':' selects 1 through the row or column count of m.
	 */
	public static IndexPair parseIndex(final Stack stack, final Matrix2 m) throws DebugException, ReportedException {
		Object o1;
		final int[] r;
		if (Operation.argCount(stack) > 1) {
			o1 = stack.pop(); // row range
			if (":".equals(o1)) {
				r = range(1, m.data.length);
			} else {
				r = toIndices(o1);
			}
			o1 = stack.pop(); // column range
		} else {
			o1 = stack.pop(); // column range
			r = new int[] { 1 };
		}
		final int[] c;
		if (":".equals(o1)) {
			c = range(1, m.data[0].length);
		} else {
			c = toIndices(o1);
		}
		return new IndexPair(r, c);
	}

	/**
	 * Both ends are included: range(2, 4) gives {2, 3, 4}, and end = start - 1 gives an empty
	 * array.
	 */
	private static int[] range(int start, int end) {
		final int[] range = new int[end + 1 - start];
		for (int i = 0; i < range.length; i++) {
			range[i] = start + i;
		}
		return range;
	}

	/**
	 * A real NumericValue gives a one-element array, and a Vector2 gives one entry per real
	 * element. Any other value or element raises a ReportedException. Entries are not
	 * range-checked.
	 */
	private static int[] toIndices(final Object o) throws DebugException, ReportedException {
		if (o instanceof NumericValue && ((NumericValue) o).isReal()) {
			final int[] indices = new int[1];
			indices[0] = ((NumericValue) o).getRank();
			return indices;
		} else if (o instanceof Vector2) {
			final int[] indices = new int[((Vector2) o).size()];
			for (int i = 0; i < indices.length; i++) {
				final Expression e = ((Vector2) o).getElement(i);
				if (e instanceof NumericValue && ((NumericValue) e).isReal()) {
					indices[i] = ((NumericValue) e).getRank();
				} else {
					throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex] + ": "
							+ Integer.toString(Operation.currentId()) + " ->  Not a legal index: " + e);
				}
			}
			return indices;
		}
		throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex] + ": "
				+ Integer.toString(Operation.currentId()) + " ->  Not a legal index: " + o);
	}

	@Override
	public final String toString() {
		String s = "Index2 = \n";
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
