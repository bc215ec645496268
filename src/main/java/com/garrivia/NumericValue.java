package com.garrivia;

/**
 * A number (double complex or exact rational): the constants the tools and builtins share.
 * Comparison: equalsValue(c) is true when this number's real part is greater than c's.
 */
public abstract class NumericValue extends Constant {

	public static NumericValue ZERO = new RealNumber(0.0), ONE = new RealNumber(1.0),
			TWO = new RealNumber(2.0), MINUS_ONE = new RealNumber(-1.0),
			IMAGINARY_UNIT = new RealNumber(0.0, 1.0), PI = new RealNumber(Math.PI);

	public abstract int toInt();

	@Override
	public boolean equalsValue(Constant c) {
		return asReal().real > c.asReal().real;
	}

	@Override
	public boolean isNumeric() {
		return true;
	}
}
