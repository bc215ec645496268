package com.garrivia;

import java.util.Vector;

/**
 * Dense matrix of expressions, data[row][column]. A scalar reads as 1x1, a vector as one row.
 * Results go back to a scalar or a row vector through toExpression.
 */
public class Matrix extends Expression {

	public Expression[][] data;

	public Matrix() {
		data = new Expression[0][0];
	}

	public Matrix(int rows, int cols) {
		data = new Expression[rows][cols];
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++) data[i][j] = NumericValue.ZERO;
	}

	public Matrix(Expression[][] d) {
		data = d;
	}

	public Matrix(double[][] d) {
		data = new Expression[d.length][d.length == 0 ? 0 : d[0].length];
		for (int i = 0; i < data.length; i++)
			for (int j = 0; j < data[i].length; j++) data[i][j] = new RealNumber(d[i][j]);
	}

	public Matrix(Expression e) {
		if (e instanceof Matrix) {
			Matrix m = (Matrix) e;
			data = new Expression[m.rows()][m.cols()];
			for (int i = 0; i < data.length; i++)
				for (int j = 0; j < data[i].length; j++) data[i][j] = m.get(i, j);
		} else if (e instanceof Vector2) {
			Vector2 v = (Vector2) e;
			data = new Expression[1][v.size()];
			for (int j = 0; j < v.size(); j++) data[0][j] = v.elements[j];
		} else data = new Expression[][]{{e}};
		name = e == null ? null : e.name;
	}

	public static Matrix fromVector(Vector v) {
		Expression[][] d = new Expression[1][v.size()];
		for (int j = 0; j < v.size(); j++) d[0][j] = (Expression) v.elementAt(j);
		return new Matrix(d);
	}

	/** A vector as a column. */
	public static Matrix fromVector(Vector2 v) {
		return new Matrix(v).transpose();
	}

	public static Matrix fromVector2(Vector2 v) {
		return fromVector(v);
	}

	// sizes
	public int rowCount() { return data.length; }
	public int rows() { return rowCount(); }
	public int getRows() { return rows(); }
	public int getRowCount() { return rows(); }
	public int colCount() { return data.length == 0 ? 0 : data[0].length; }
	public int cols() { return colCount(); }
	public int columnCount() { return cols(); }
	public int columns() { return cols(); }
	public int getCols() { return cols(); }
	public int getColumns() { return cols(); }

	// entries, 0-based
	public Expression get(int i, int j) { return data[i][j]; }
	public Expression getElement(int i, int j) { return get(i, j); }
	public Expression getCell(int i, int j) { return get(i, j); }
	public Expression elementAt(int i, int j) { return get(i, j); }
	public Expression entryAt(int i, int j) { return get(i, j); }
	public Expression getAt(int i, int j) { return get(i, j); }
	public Expression getElementAt(int i, int j) { return get(i, j); }
	public Expression cell(int i, int j) { return get(i, j); }

	public Expression getEntry(int i, int j) { return get(i, j); }

	/** 1-based index in column order. */
	public Expression get(int k) {
		return get((k - 1) % rows(), (k - 1) / rows());
	}
	public Expression getElement(int k) { return get(k); }
	public Expression elementAt(int k) { return get(k); }
	public Expression entryAt(int k) { return get(k); }
	public Expression getElementAt(int k) { return get(k); }

	/** Column j / row i (1-based). */
	public Matrix getColumn(int j) {
		Expression[][] r = new Expression[rows()][1];
		for (int i = 0; i < r.length; i++) r[i][0] = get(i, j - 1);
		return new Matrix(r);
	}

	public Matrix getRow(int i) {
		return new Matrix(new Expression[][]{data[i - 1].clone()});
	}

	/** Smallest / largest real part of each column. */
	public Expression minValues() throws DebugException {
		return columnBound(true);
	}

	public Expression maxValues() throws DebugException {
		return columnBound(false);
	}

	private Vector2 columnBound(boolean min) throws DebugException {
		double[][] v = values();
		Expression[] r = new Expression[cols()];
		for (int j = 0; j < r.length; j++) {
			double b = v[0][j];
			for (double[] row : v) b = min ? Math.min(b, row[j]) : Math.max(b, row[j]);
			r[j] = new RealNumber(b);
		}
		return new Vector2(r);
	}

	/** The numeric value of each element. */
	public static Vector2 evaluate(Vector2 v) throws DebugException {
		return (Vector2) new Evaluator().evaluate(v);
	}

	/** The entries in column order as a vector. */
	public Vector2 asVector() {
		Expression[] r = new Expression[rows() * cols()];
		for (int k = 0; k < r.length; k++) r[k] = get(k + 1);
		return new Vector2(r);
	}
	public Vector2 toVector() { return asVector(); }
	public Expression toRowVector() { return asVector().unwrapSingle(); }

	public void set(int i, int j, Expression e) {
		data[i][j] = e;
	}

	public double[][] values() throws DebugException {
		double[][] r = new double[rows()][cols()];
		for (int i = 0; i < r.length; i++)
			for (int j = 0; j < r[i].length; j++) {
				Expression e = get(i, j);
				if (!(e instanceof NumericValue)) e = new Evaluator().evaluate(e);
				if (!(e instanceof NumericValue)) throw new DebugException(err() + "Not a number: " + e);
				r[i][j] = ((NumericValue) e).asReal().real;
			}
		return r;
	}
	public double[][] toArray() throws DebugException { return values(); }
	public double[][] toDoubleArray() throws DebugException { return values(); }
	public double[][] toDoubleGrid() throws DebugException { return values(); }
	public double[][] toDoubleMatrix() throws DebugException { return values(); }

	/** 1x1 gives the entry, one row a Vector2, else the matrix itself. */
	public Expression toExpression() {
		if (rows() == 1 && cols() == 1) return get(0, 0);
		if (rows() == 1) {
			Expression[] r = new Expression[cols()];
			for (int j = 0; j < r.length; j++) r[j] = get(0, j);
			return new Vector2(r);
		}
		return this;
	}
	public Expression unwrap() { return toExpression(); }
	public Expression compact() { return toExpression(); }

	@Override
	public Expression unwrapSingle() {
		return rows() == 1 && cols() == 1 ? get(0, 0) : this;
	}

	private static DebugException dimension() {
		return new DebugException(err() + "Wrong matrix dimension.");
	}

	@Override
	public Expression add(Expression e) throws DebugException {
		Matrix b = new Matrix(e);
		boolean scalar = e.isScalar() && !(e instanceof Matrix && (b.rows() != 1 || b.cols() != 1));
		if (!scalar && (b.rows() != rows() || b.cols() != cols())) throw dimension();
		Expression[][] r = new Expression[rows()][cols()];
		for (int i = 0; i < r.length; i++)
			for (int j = 0; j < r[i].length; j++) r[i][j] = get(i, j).add(scalar ? b.get(0, 0) : b.get(i, j));
		return new Matrix(r);
	}

	@Override
	public Expression multiply(Expression e) throws DebugException {
		if (e.isScalar() && !(e instanceof Matrix)) {
			Expression[][] r = new Expression[rows()][cols()];
			for (int i = 0; i < r.length; i++)
				for (int j = 0; j < r[i].length; j++) r[i][j] = get(i, j).multiply(e);
			return new Matrix(r);
		}
		Matrix b = new Matrix(e);
		if (b.rows() == 1 && b.cols() == 1) return multiply(b.get(0, 0));
		if (rows() == 1 && cols() == 1) return b.multiply(get(0, 0));
		if (cols() != b.rows()) throw dimension();
		Expression[][] r = new Expression[rows()][b.cols()];
		for (int i = 0; i < r.length; i++)
			for (int j = 0; j < r[i].length; j++) {
				Expression s = NumericValue.ZERO;
				for (int k = 0; k < cols(); k++) s = s.add(get(i, k).multiply(b.get(k, j)));
				r[i][j] = s;
			}
		return new Matrix(r);
	}

	/** Right division: this / b = this · inv(b); a scalar divides each entry. */
	@Override
	public Expression divide(Expression e) throws DebugException {
		Matrix b = new Matrix(e);
		if (b.rows() == 1 && b.cols() == 1) {
			Expression[][] r = new Expression[rows()][cols()];
			for (int i = 0; i < r.length; i++)
				for (int j = 0; j < r[i].length; j++) r[i][j] = get(i, j).divide(b.get(0, 0));
			return new Matrix(r);
		}
		if (cols() != b.cols()) throw dimension();
		return multiply(b.inverse());
	}

	/** this^n by repeated products; a negative n uses the inverse. */
	public Expression power(int n) throws DebugException {
		if (rows() != cols()) throw dimension();
		Matrix b = n < 0 ? inverse() : this;
		Expression r = new Matrix(rows(), cols());
		for (int i = 0; i < rows(); i++) ((Matrix) r).data[i][i] = NumericValue.ONE;
		for (int k = Math.abs(n); k > 0; k--) r = r.multiply(b);
		return r;
	}

	@Override
	public Matrix transpose() {
		Expression[][] r = new Expression[cols()][rows()];
		for (int i = 0; i < rows(); i++)
			for (int j = 0; j < cols(); j++) r[j][i] = get(i, j);
		return new Matrix(r);
	}

	/** Row of the best pivot in column k at or below row k, or -1 when all are zero. */
	private static int pivot(Expression[][] a, int k) {
		int p = -1;
		double best = 0.0;
		for (int i = k; i < a.length; i++) {
			double m = a[i][k].magnitude();
			if (a[i][k] instanceof NumericValue ? m > best : !a[i][k].equals(NumericValue.ZERO) && p < 0) {
				best = a[i][k] instanceof NumericValue ? m : Double.MAX_VALUE;
				p = i;
			}
		}
		return p;
	}

	private Expression[][] copy() {
		Expression[][] a = new Expression[rows()][];
		for (int i = 0; i < a.length; i++) a[i] = data[i].clone();
		return a;
	}

	/** Gauss-Jordan with partial pivoting. */
	@Override
	public Matrix inverse() throws DebugException {
		int n = rows();
		if (n != cols()) throw dimension();
		Expression[][] a = copy();
		Expression[][] r = new Matrix(n, n).data;
		for (int i = 0; i < n; i++) r[i][i] = NumericValue.ONE;
		for (int k = 0; k < n; k++) {
			int p = pivot(a, k);
			if (p < 0) throw new DebugException(err() + "Matrix is singular.");
			Expression[] t = a[k]; a[k] = a[p]; a[p] = t;
			t = r[k]; r[k] = r[p]; r[p] = t;
			Expression d = a[k][k];
			for (int j = 0; j < n; j++) { a[k][j] = a[k][j].divide(d); r[k][j] = r[k][j].divide(d); }
			for (int i = 0; i < n; i++) {
				if (i == k || a[i][k].equals(NumericValue.ZERO)) continue;
				Expression f = a[i][k];
				for (int j = 0; j < n; j++) {
					a[i][j] = a[i][j].subtract(f.multiply(a[k][j]));
					r[i][j] = r[i][j].subtract(f.multiply(r[k][j]));
				}
			}
		}
		return new Matrix(r);
	}

	public Expression determinant() throws DebugException {
		int n = rows();
		if (n != cols()) throw dimension();
		Expression[][] a = copy();
		Expression det = NumericValue.ONE;
		for (int k = 0; k < n; k++) {
			int p = pivot(a, k);
			if (p < 0) return NumericValue.ZERO;
			if (p != k) { Expression[] t = a[k]; a[k] = a[p]; a[p] = t; det = det.negate(); }
			det = det.multiply(a[k][k]);
			for (int i = k + 1; i < n; i++) {
				if (a[i][k].equals(NumericValue.ZERO)) continue;
				Expression f = a[i][k].divide(a[k][k]);
				for (int j = k; j < n; j++) a[i][j] = a[i][j].subtract(f.multiply(a[k][j]));
			}
		}
		return det;
	}

	/** Number of independent rows (elimination with a relative tolerance). */
	public Expression rank() throws DebugException {
		double[][] a = values();
		int r = 0, m = rows(), n = cols();
		double scale = 0.0;
		for (double[] row : a) for (double d : row) scale = Math.max(scale, Math.abs(d));
		for (int c = 0; c < n && r < m; c++) {
			int p = r;
			for (int i = r + 1; i < m; i++) if (Math.abs(a[i][c]) > Math.abs(a[p][c])) p = i;
			if (Math.abs(a[p][c]) <= 1e-10 * scale) continue;
			double[] t = a[r]; a[r] = a[p]; a[p] = t;
			for (int i = r + 1; i < m; i++) {
				double f = a[i][c] / a[r][c];
				for (int j = c; j < n; j++) a[i][j] -= f * a[r][j];
			}
			r++;
		}
		return new RealNumber(r);
	}

	/** Roots of the characteristic polynomial (Faddeev-LeVerrier), as a column. */
	public Expression eigenvalues() throws DebugException {
		int n = rows();
		if (n != cols()) throw dimension();
		Matrix a = new Matrix(values()), mk = new Matrix(n, n);
		Expression[] c = new Expression[n + 1];
		c[n] = NumericValue.ONE;
		for (int k = 1; k <= n; k++) {
			Matrix next = (Matrix) a.multiply(mk);
			if (k > 1) for (int i = 0; i < n; i++) next.data[i][i] = next.data[i][i].add(c[n - k + 1]);
			else for (int i = 0; i < n; i++) next.data[i][i] = NumericValue.ONE;
			mk = next;
			Matrix amk = (Matrix) a.multiply(mk);
			Expression tr = NumericValue.ZERO;
			for (int i = 0; i < n; i++) tr = tr.add(amk.get(i, i));
			c[n - k] = tr.divide(new RealNumber(-k));
		}
		return new Matrix(new Matrix(new FunctionApplication(new NamedSymbol("x"), c).coefficients()).transpose().data);
	}

	/** The rows and columns the 1-based index lists pick. */
	public Matrix subMatrix(RangeIndex index) throws DebugException {
		Expression[][] r = new Expression[index.rows.length][index.cols.length];
		for (int i = 0; i < r.length; i++)
			for (int j = 0; j < r[i].length; j++) {
				int ri = index.rows[i] - 1, cj = index.cols[j] - 1;
				if (ri < 0 || ri >= rows() || cj < 0 || cj >= cols()) throw new DebugException(err() + "Index out of bounds.");
				r[i][j] = get(ri, cj);
			}
		return new Matrix(r);
	}

	/** Writes m at the 1-based index lists, growing the matrix with zeros when needed. */
	public void setSubMatrix(Matrix m, RangeIndex index) throws DebugException {
		if (index.rowMax > rows() || index.colMax > cols()) {
			Matrix g = new Matrix(Math.max(index.rowMax, rows()), Math.max(index.colMax, cols()));
			for (int i = 0; i < rows(); i++)
				for (int j = 0; j < cols(); j++) g.data[i][j] = data[i][j];
			data = g.data;
		}
		boolean scalar = m.rows() == 1 && m.cols() == 1;
		if (!scalar && (m.rows() != index.rows.length || m.cols() != index.cols.length)) {
			if (m.rows() * m.cols() != index.rows.length * index.cols.length) throw new DebugException(err() + "Wrong index dimension.");
			if (m.rows() == index.cols.length && m.cols() == index.rows.length) m = m.transpose();
			else {
				Expression[][] s = new Expression[index.rows.length][index.cols.length];
				for (int k = 0; k < index.rows.length * index.cols.length; k++) s[k % index.rows.length][k / index.rows.length] = m.get(k + 1);
				m = new Matrix(s);
			}
		}
		for (int i = 0; i < index.rows.length; i++)
			for (int j = 0; j < index.cols.length; j++)
				data[index.rows[i] - 1][index.cols[j] - 1] = scalar ? m.data[0][0] : m.data[i][j];
	}

	@Override
	public Expression simplify() throws DebugException {
		Expression[][] r = new Expression[rows()][cols()];
		for (int i = 0; i < r.length; i++)
			for (int j = 0; j < r[i].length; j++) r[i][j] = get(i, j).simplify();
		return new Matrix(r);
	}

	@Override
	public Expression reduce() {
		return toExpression();
	}

	@Override
	public Expression mapFunction(FunctionCommand f) throws DebugException {
		Expression[][] r = new Expression[rows()][cols()];
		for (int i = 0; i < r.length; i++)
			for (int j = 0; j < r[i].length; j++) r[i][j] = f.evaluate(get(i, j));
		return new Matrix(r);
	}

	@Override
	public Expression evaluateWith(FunctionCommand f, Expression arg) throws DebugException {
		Matrix b = arg == null ? null : new Matrix(arg);
		boolean one = b != null && b.rows() == 1 && b.cols() == 1;
		if (b != null && !one && (b.rows() != rows() || b.cols() != cols())) throw dimension();
		Expression[][] r = new Expression[rows()][cols()];
		for (int i = 0; i < r.length; i++)
			for (int j = 0; j < r[i].length; j++)
				r[i][j] = get(i, j).apply(f, b == null ? null : one ? b.get(0, 0) : b.get(i, j));
		return new Matrix(r);
	}

	@Override
	public Expression derivative(Variable x) throws DebugException {
		Expression[][] r = new Expression[rows()][cols()];
		for (int i = 0; i < r.length; i++)
			for (int j = 0; j < r[i].length; j++) r[i][j] = get(i, j).derivative(x);
		return new Matrix(r);
	}

	@Override
	public Expression substitute(Variable x, Expression with) throws DebugException {
		Expression[][] r = new Expression[rows()][cols()];
		for (int i = 0; i < r.length; i++)
			for (int j = 0; j < r[i].length; j++) r[i][j] = get(i, j).substitute(x, with);
		return new Matrix(r);
	}

	@Override
	public boolean containsVariable(Variable x) {
		for (Expression[] row : data) for (Expression e : row) if (e.containsVariable(x)) return true;
		return false;
	}

	@Override
	public double magnitude() {
		double s = 0.0;
		for (Expression[] row : data) for (Expression e : row) s += e.magnitude() * e.magnitude();
		return Math.sqrt(s);
	}

	@Override
	public boolean isScalar() {
		return false;
	}

	@Override
	public boolean isConstant() {
		for (Expression[] row : data) for (Expression e : row) if (!e.isConstant()) return false;
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Matrix)) return false;
		Matrix m = (Matrix) o;
		if (m.rows() != rows() || m.cols() != cols()) return false;
		for (int i = 0; i < rows(); i++)
			for (int j = 0; j < cols(); j++) if (!get(i, j).equals(m.get(i, j))) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return rows() * 31 + cols();
	}

	/** "[ 1  2 ; 3  4 ]" */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("[ ");
		for (int i = 0; i < rows(); i++) {
			if (i > 0) b.append(" ; ");
			for (int j = 0; j < cols(); j++) {
				if (j > 0) b.append("  ");
				b.append(ExprUtils.stripOuterParentheses(get(i, j).toString()));
			}
		}
		return b.append(" ]").toString();
	}
}
