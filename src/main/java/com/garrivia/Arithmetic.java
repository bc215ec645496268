package com.garrivia;

/**
 * Polynomial helpers of the algebra: degree and coefficients in a variable, division with
 * remainder, greatest common divisor (polyDivide) and exact quotient (polyRemainder).
 */
final class Arithmetic {

	private Arithmetic() {
	}

	static Expression multiply(Expression a, Expression b) throws DebugException {
		return a.multiply(b);
	}

	static Expression[] copy(Expression[] a) {
		return a == null ? null : a.clone();
	}

	/** e as a polynomial in v (null when e is not one in v with v-free coefficients). */
	private static FunctionApplication in(Expression e, Variable v) {
		if (e instanceof FunctionApplication && ((FunctionApplication) e).variable.equals(v)) return (FunctionApplication) e;
		return null;
	}

	static int degree(Expression e, Variable v) {
		FunctionApplication p = in(e, v);
		return p == null ? 0 : p.args.length - 1;
	}

	static Expression coefficient(Expression e, Variable v, int k) {
		FunctionApplication p = in(e, v);
		if (p == null) return k == 0 ? e : NumericValue.ZERO;
		return k < p.args.length ? p.args[k] : NumericValue.ZERO;
	}

	/** Main variable of a or b, or null when both are constants. */
	private static Variable mainVariable(Expression a, Expression b) {
		if (a instanceof FunctionApplication) return ((FunctionApplication) a).variable;
		if (b instanceof FunctionApplication) return ((FunctionApplication) b).variable;
		return null;
	}

	/** {quotient, remainder} of a / b in v. */
	static Expression[] divmod(Expression a, Expression b, Variable v) throws DebugException {
		int da = degree(a, v), db = degree(b, v);
		Expression lead = coefficient(b, v, db);
		Expression q = NumericValue.ZERO, r = a;
		FunctionApplication x = new FunctionApplication(v);
		while (!FunctionApplication.isZero(r) && (da = degree(r, v)) >= db) {
			Expression t = coefficient(r, v, da).divide(lead);
			if (da > db) t = t.multiply(x.pow(new RealNumber(da - db)));
			q = q.add(t);
			Expression nr = r.subtract(t.multiply(b));
			if (degree(nr, v) >= da && !FunctionApplication.isZero(nr)) {
				// the top term did not cancel (rounding): drop it
				Expression[] c = ((FunctionApplication) nr).args.clone();
				c[c.length - 1] = NumericValue.ZERO;
				nr = FunctionApplication.build(v, c);
			}
			r = nr;
			if (da == 0) break;
		}
		return new Expression[]{q, r};
	}

	/** arr = {a, b} becomes {quotient, remainder} of a / b. */
	static void sortByDegree(Expression[] arr, Variable v) throws DebugException {
		Expression[] qr = divmod(arr[0], arr[1], v);
		arr[0] = qr[0];
		arr[1] = qr[1];
	}

	static void divideWithVar(Expression[] arr, Variable v) throws DebugException {
		sortByDegree(arr, v);
	}

	static Expression divide(Expression a, Expression b) throws DebugException {
		Variable v = mainVariable(a, b);
		return v == null ? a.divide(b) : divmod(a, b, v)[0];
	}

	private static boolean small(Expression e) {
		return e instanceof NumericValue ? e.magnitude() < 1e-10 : FunctionApplication.isZero(e);
	}

	/** Greatest common divisor (monic in the main variable; 1 when there is none). */
	static Expression polyDivide(Expression a, Expression b) throws DebugException {
		Variable v = mainVariable(a, b);
		if (v == null || degree(a, v) == 0 || degree(b, v) == 0) return NumericValue.ONE;
		Expression x = a, y = b;
		while (!small(y) && degree(y, v) > 0) {
			Expression r = divmod(x, y, v)[1];
			x = y;
			y = r;
		}
		if (!small(y)) return NumericValue.ONE;
		int d = degree(x, v);
		if (d == 0) return NumericValue.ONE;
		return x.divide(coefficient(x, v, d));
	}

	/** Exact quotient a / g of a polynomial by a divisor of it. */
	static Expression polyRemainder(Expression a, Expression g) throws DebugException {
		Variable v = mainVariable(a, g);
		if (v == null || degree(g, v) == 0) return a.divide(g);
		return divmod(a, g, v)[0];
	}
}
