package com.garrivia;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Back from the complex form that simplify works in (UserFunctionSubstitutor's formulas, the
 * exponentials made powers of one by ExponentialSimplifier): a power exp(c*x)^n becomes
 * cos(n*k*x)+i*sin(n*k*x) when c = i*k is imaginary, else exp(n*c*x). A quotient comes back when
 * those exponentials form one term of its denominator (E^n*F^m), whose powers are taken from
 * those of the numerator's terms.
 */
final class TrigForm {

	private TrigForm() {
	}

	/** v is exp(c*x) with c a number. */
	private static boolean turns(Variable v) {
		if (!(v instanceof ExpressionFactory) || !((ExpressionFactory) v).name.equals("exp")
				|| !(((ExpressionFactory) v).argument instanceof FunctionApplication)) return false;
		Expression[] u = ((FunctionApplication) ((ExpressionFactory) v).argument).args;
		return u.length == 2 && FunctionApplication.isZero(u[0]) && u[1] instanceof NumericValue;
	}

	/** exp(c*x)^n: cos(-i*c*n*x) + i*sin(-i*c*n*x) for c imaginary, the angle's factor made positive. */
	private static Expression power(ExpressionFactory v, int n) throws DebugException {
		if (n == 0) return NumericValue.ONE;
		RealNumber c = ((NumericValue) ((FunctionApplication) v.argument).args[1]).asReal();
		if (c.real != 0.0) return ExpressionFactory.create("exp", v.argument.multiply(new RealNumber(n)));
		double k = c.imag * n;
		int s = k < 0 ? -1 : 1;
		Expression angle = v.argument.multiply(new ExactNumber(BigInteger.ZERO, BigInteger.ONE, BigInteger.valueOf(-(long) n * s), BigInteger.ONE));
		Expression i = new ExactNumber(BigInteger.ZERO, BigInteger.ONE, BigInteger.valueOf(s), BigInteger.ONE);
		return ExpressionFactory.create("cos", angle).add(ExpressionFactory.create("sin", angle).multiply(i));
	}

	/** The powers of those exponentials in d when they form one term, else null. */
	private static Map<Variable, Integer> powers(Expression d) {
		if (!(d instanceof FunctionApplication)) return new HashMap<>();
		FunctionApplication p = (FunctionApplication) d;
		Map<Variable, Integer> r = null;
		for (int j = 0; j < p.args.length; j++) {
			if (FunctionApplication.isZero(p.args[j])) continue;
			Map<Variable, Integer> q = powers(p.args[j]);
			if (q == null || (r != null && (turns(p.variable) || !r.equals(q)))) return null;
			if (turns(p.variable)) q.put(p.variable, j);
			r = q;
		}
		return r == null ? new HashMap<>() : r;
	}

	/** e over the term with the powers shift: the powers left at a number are taken from 0. */
	private static Expression convert(Expression e, Map<Variable, Integer> shift) throws DebugException {
		if (!(e instanceof FunctionApplication)) {
			for (Map.Entry<Variable, Integer> m : shift.entrySet()) e = e.multiply(power((ExpressionFactory) m.getKey(), -m.getValue()));
			return e;
		}
		FunctionApplication p = (FunctionApplication) e;
		Integer s = shift.remove(p.variable);
		Expression r = NumericValue.ZERO;
		for (int j = p.args.length - 1; j >= 0; j--) {
			if (FunctionApplication.isZero(p.args[j])) continue;
			Expression t = turns(p.variable) ? power((ExpressionFactory) p.variable, j - (s == null ? 0 : s))
					: new FunctionApplication(p.variable).pow(new RealNumber(j));
			r = r.add(convert(p.args[j], new HashMap<>(shift)).multiply(t));
		}
		if (s != null) shift.put(p.variable, s);
		return r;
	}

	/** No imaginary number in e (in its coefficients and its functions' arguments). */
	private static boolean real(Expression e) {
		if (e instanceof NumericValue) return ((NumericValue) e).asReal().imag == 0.0;
		if (e instanceof VariableExpr) return real(((VariableExpr) e).numerator) && real(((VariableExpr) e).denominator);
		if (!(e instanceof FunctionApplication)) return true;
		Variable v = ((FunctionApplication) e).variable;
		if (v instanceof ExpressionFactory && !real(((ExpressionFactory) v).argument)) return false;
		for (Expression a : ((FunctionApplication) e).args) if (!real(a)) return false;
		return true;
	}

	/**
	 * e with its exponentials as above; null when a quotient can not come back, or when an
	 * exponential of an imaginary argument is left.
	 */
	static Expression back(Expression e) throws DebugException {
		Expression r;
		if (!(e instanceof VariableExpr)) r = convert(e, new HashMap<>());
		else {
			Map<Variable, Integer> shift = powers(((VariableExpr) e).denominator);
			if (shift == null) return null;
			r = convert(((VariableExpr) e).numerator, shift).divide(convert(((VariableExpr) e).denominator, new HashMap<>(shift)));
		}
		java.util.Vector terms = new java.util.Vector();
		new TermCollector(terms).collect(r);
		for (Object t : terms)
			if (t instanceof ExpressionFactory && ((ExpressionFactory) t).name.equals("exp") && !real(((ExpressionFactory) t).argument)) return null;
		return r;
	}
}
