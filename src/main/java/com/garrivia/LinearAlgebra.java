package com.garrivia;

/**
 * Linear systems on expression matrices.
 */
final class LinearAlgebra {

	private LinearAlgebra() {
	}

	/** x with a·x = b, b a column given as a vector. */
	static Vector2 solve(Matrix a, Vector2 b) throws DebugException {
		Matrix x = (Matrix) a.inverse().multiply(new Matrix(b).transpose());
		Expression[] r = new Expression[x.rows()];
		for (int i = 0; i < r.length; i++) r[i] = x.get(i, 0);
		return new Vector2(r);
	}
}
