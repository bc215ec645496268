package com.garrivia;

/**
 * super-class of constant expressions
 */

public abstract class Constant extends Expression
{
	/**
	 * basic constants required by several classes, only built once 
	 */

	public static Constant
					HALF = new ComplexNumber(0.5),
					ONE = new ComplexNumber(1.0),
					TWO = new ComplexNumber(2.0),
					THREE = new ComplexNumber(3.0),
					MINUS_ONE = new ComplexNumber(-1.0),
					ZERO = new ComplexNumber(0.0),
					IMAGINARY_UNIT = new ComplexNumber(0.0, 1.0),
					MINUS_IMAGINARY_UNIT = new ComplexNumber(0.0, -1.0);

	/**
	 * a few named constants we refer to elsewhere
	 */

	public static FunctionApplication PI = new FunctionApplication(new CvClickListener("pi", Math.PI));

	/**
	 * Built once at class load. These reference ZERO and ONE, so those must stay declared above;
	 * static initialisers run in textual order.
	 */
	public static Expression ROOTS_MINUS_TWO =
																						new FunctionApplication(
																										new PolyRoot(
																														new Vector2(
																																		new Expression[]{new ComplexNumber(-2.0), Constant.ZERO, Constant.ONE}))),

																		ROOTS_MINUS_THREE =
																						new FunctionApplication(
																										new PolyRoot(
																														new Vector2(
																																		new Expression[]{new ComplexNumber(-3.0), Constant.ZERO, Constant.ONE})));

	@Override
	public final Expression simplify() throws DebugException
	{
		return numerator().add(this.conjugate().dotProduct(Constant.MINUS_IMAGINARY_UNIT));
	}

	/**
	 * pass self for evaluation
	 */

	@Override
	public final Expression mapFunction(FunctionCommand engine) throws DebugException
	{
		return engine.evaluate(this);
	}

	/**
	 * derivative of a constant is zero
	 */

	@Override
	public final Expression derive(Variable x)
	{
		// Returns the shared ZERO instance.
		return Constant.ZERO;
	}

	/**
	 * return same expression
	 */

	@Override
	public final Expression substitute(Variable x, Expression with)
	{
		// A constant holds no variable, so it is returned unchanged.
		return this;
	}

	public abstract boolean equalsValue(Constant c);

	/**
	 * evaluate array of expressions against a given external argument (variable)
	 */

	public Expression[] applyWithArgs(Expression partialMap, Expression[] args) throws DebugException
	{
		return this.asPolynomial().applyWithArgs(partialMap, args);
	}

	/**
	 * integral of a constant with respect to the variable
	 */

	@Override
	public final Expression integrate(Variable x) throws DebugException
	{
		// Zero integrates to itself. Any other constant c gives the variable, wrapped in
		// FunctionApplication, times c.
		return !this.equals(Constant.ZERO) ? (new FunctionApplication(x)).dotProduct(this) : this;
	}

	public final Constant divideBy(Constant x) throws DebugException
	{
		// The greatest common divisor of the real parts as ExactNumbers: the gcd of the
		// numerators over the lcm of the denominators (12 and 18 give 6).
		ExactNumber a = this.asPolynomial(), b = x.asPolynomial();
		return new ExactNumber(a.rn.gcd(b.rn), a.rd.divide(a.rd.gcd(b.rd)).multiply(b.rd), java.math.BigInteger.ZERO, java.math.BigInteger.ONE);
	}

	@Override
	public final boolean isConstant()
	{
		return true;
	}

	public abstract boolean isReal();

	public abstract int getRank();

	/**
	 * convert complex number to ExactNumber (for math)
	 */

	public final ExactNumber asPolynomial()
	{
		// Any Constant that is not an ExactNumber is cast to ComplexNumber. Another subclass would
		// raise ClassCastException.
		return this instanceof ExactNumber ? (ExactNumber) this :
						new ExactNumber(((ComplexNumber) this).real, ((ComplexNumber) this).imag);
	}

	/**
	 * convert exact number to complex (for display)
	 */

	public final RealNumber asReal()
	{
		// Mirror of asPolynomial: anything not a ComplexNumber must be an ExactNumber.
		return this instanceof RealNumber ? (RealNumber) this : this instanceof ComplexNumber ?
						ComplexNumber.make(((ComplexNumber) this).real, ((ComplexNumber) this).imag) :
						((ExactNumber) this).toComplex();
	}

}
