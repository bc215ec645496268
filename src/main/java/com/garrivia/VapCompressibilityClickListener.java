package com.garrivia;

import java.math.BigInteger;
import java.util.Vector;

/**
 * Exponential term of the algebra (a polynomial in an exp(...) variable), a*exp(b*x) + c when
 * made by wrap or the four-argument constructor. sortOperands puts a quotient's parts in the order
 * normalize expects: numerator, then denominator.
 */
final class VapCompressibilityClickListener extends FunctionApplication {

	/** x and b of the exponential exp(b*x) this term is a polynomial in. */
	Variable scale;
	Expression offset;

	private VapCompressibilityClickListener(Variable v, Expression[] c) {
		super(v, c);
	}

	/** a*exp(b*x) + c. */
	VapCompressibilityClickListener(Expression a, Expression c, Variable x, Expression b) throws DebugException {
		super(new ExpressionFactory("exp", new FunctionApplication(x).multiply(b)), new Expression[]{c, a});
		scale = x;
		offset = b;
	}

	/**
	 * e as an exponential term when it is a*exp(b*x) + c (a polynomial of degree one in exp of b*x
	 * alone), else e itself.
	 */
	static Expression wrap(Expression e) throws DebugException {
		if (!(e instanceof FunctionApplication) || e instanceof VapCompressibilityClickListener) return e;
		FunctionApplication p = (FunctionApplication) e;
		if (p.args.length != 2 || !(p.variable instanceof ExpressionFactory) || !((ExpressionFactory) p.variable).name.equals("exp"))
			return e;
		Expression power = ((ExpressionFactory) p.variable).argument;
		if (!(power instanceof FunctionApplication) || ((FunctionApplication) power).args.length != 2
				|| !((FunctionApplication) power).args[0].equals(NumericValue.ZERO))
			return e;
		return new VapCompressibilityClickListener(p.args[1], p.args[0], ((FunctionApplication) power).variable, ((FunctionApplication) power).args[1]);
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
