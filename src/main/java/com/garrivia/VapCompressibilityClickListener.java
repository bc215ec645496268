package com.garrivia;

import java.math.BigInteger;
import java.util.Vector;

/**
 * Exponential term of the algebra (a polynomial in an exp(...) variable). sortOperands puts a
 * quotient's parts in the order normalize expects: numerator, then denominator.
 */
final class VapCompressibilityClickListener extends FunctionApplication {

	private VapCompressibilityClickListener(Variable v, Expression[] c) {
		super(v, c);
	}

	static Expression[] sortOperands(Expression[] parts) {
		return parts;
	}

	/**
	 * The common factor c of v in the exponentials among terms (TermCollector's variables): each
	 * exp(a*v+b) there is exp(c*v)^k * exp(b) with k whole. ZERO when there is none, or when some a
	 * is no number or no rational multiple of the others.
	 */
	static Constant commonFactor(Vector terms, Variable v) throws DebugException {
		ExactNumber first = null;
		BigInteger num = BigInteger.ZERO, den = BigInteger.ONE;
		for (Object t : terms) {
			if (!(t instanceof ExpressionFactory) || !((ExpressionFactory) t).name.equals("exp")
					|| Arithmetic.degree(((ExpressionFactory) t).argument, v) != 1) continue;
			Expression a = Arithmetic.coefficient(((ExpressionFactory) t).argument, v, 1);
			if (!(a instanceof Constant)) return Constant.ZERO;
			if (first == null) first = ((Constant) a).asPolynomial();
			ExactNumber k = ((Constant) a).asPolynomial().divideExact(first);
			if (!k.isReal()) return Constant.ZERO;
			// a / first = k: the factor is first * gcd(numerators of k) / lcm(denominators of k)
			num = num.gcd(k.rn);
			den = den.divide(den.gcd(k.rd)).multiply(k.rd);
		}
		if (first == null) return Constant.ZERO;
		ExactNumber c = (ExactNumber) first.multiply(new ExactNumber(num, den, BigInteger.ZERO, BigInteger.ONE));
		// one sign for all: a positive real part, else a positive imaginary part
		return c.rn.signum() < 0 || (c.rn.signum() == 0 && c.in.signum() < 0) ? (Constant) c.negate() : c;
	}
}
