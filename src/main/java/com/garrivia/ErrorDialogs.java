package com.garrivia;

/**
 * Discrete Fourier transform of a vector, or of each column of a matrix (IFFT builtin).
 */
final class ErrorDialogs {

	private ErrorDialogs() {
	}

	private static Expression[] transform(Expression[] x, boolean forward) throws DebugException {
		int n = x.length;
		double[] re = new double[n], im = new double[n];
		for (int k = 0; k < n; k++) {
			RealNumber v = Operation.toConstant(x[k]).asReal();
			re[k] = v.real;
			im[k] = v.imag;
		}
		Expression[] r = new Expression[n];
		double sign = forward ? -1.0 : 1.0, scale = forward ? 1.0 : 1.0 / n;
		for (int j = 0; j < n; j++) {
			double sr = 0.0, si = 0.0;
			for (int k = 0; k < n; k++) {
				double a = sign * 2.0 * Math.PI * j * k / n, c = Math.cos(a), s = Math.sin(a);
				sr += re[k] * c - im[k] * s;
				si += re[k] * s + im[k] * c;
			}
			r[j] = new RealNumber(sr * scale, si * scale);
		}
		return r;
	}

	static Expression inverseFft(Vector2 v, boolean forward) throws DebugException {
		return new Vector2(transform(v.elements, forward));
	}

	static Expression inverseFft(Matrix m, boolean forward) throws DebugException {
		Matrix r = new Matrix(m.rows(), m.cols());
		for (int j = 0; j < m.cols(); j++) {
			Expression[] col = new Expression[m.rows()];
			for (int i = 0; i < col.length; i++) col[i] = m.get(i, j);
			col = transform(col, forward);
			for (int i = 0; i < col.length; i++) r.data[i][j] = col[i];
		}
		return r;
	}
}
