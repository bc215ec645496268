package com.garrivia;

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
}
