package com.garrivia;

/**
 * A symbolic variable of a polynomial (FunctionApplication). Variables are ordered: a polynomial
 * in x keeps as coefficients the polynomials in the variables that precede x.
 * precedes ≡ isCompatibleWith.
 */
public abstract class Variable {

	public boolean precedes(Variable other) { return isCompatibleWith(other); }
	public boolean isCompatibleWith(Variable other) { return precedes(other); }

	/** This variable with x replaced by with, as an expression. */
	public Expression replace(Variable x, Expression with) throws DebugException {
		return equals(x) ? with : new FunctionApplication(this);
	}

	public Expression evaluateEquals(Variable x) {
		return equals(x) ? Constant.ONE : Constant.ZERO;
	}

	/** d(this)/dx. */
	public Expression derivative(Variable x) throws DebugException {
		return evaluateEquals(x);
	}

	public boolean dependsOn(Variable x) {
		return equals(x);
	}

	/** Numeric value, or null when the variable has none. */
	Expression computeValue() throws DebugException {
		return null;
	}

	public FunctionApplication asPolynomial() {
		return new FunctionApplication(this);
	}
}
