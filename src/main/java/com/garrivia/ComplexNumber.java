package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

/**
 * Double complex number (real, imag). Results of its arithmetic are RealNumbers (the subclass
 * the builtins cast to), so every computed number is one class.
 */
public class ComplexNumber extends NumericValue {

	/** Flags the editors clear before a run. */
	public static boolean used, complex;

	public double real, imag;

	ComplexNumber() {
	}

	public ComplexNumber(double real) {
		this(real, 0.0);
	}

	public ComplexNumber(double real, double imag) {
		this.real = real;
		this.imag = imag;
	}

	static RealNumber make(double re, double im) {
		return new RealNumber(re, im);
	}

	private static ComplexNumber of(Expression e) {
		return e instanceof ComplexNumber ? (ComplexNumber) e : ((ExactNumber) e).toComplex();
	}

	@Override
	public Expression add(Expression e) throws DebugException {
		if (!(e instanceof NumericValue)) return e.add(this);
		if (e instanceof ExactNumber) return e.add(this);
		ComplexNumber c = of(e);
		return make(real + c.real, imag + c.imag);
	}

	@Override
	public Expression multiply(Expression e) throws DebugException {
		if (!(e instanceof NumericValue) || e instanceof ExactNumber) return e.multiply(this);
		ComplexNumber c = of(e);
		// two real numbers multiply as reals: Inf*0 in the imaginary part would make it NaN
		if (imag == 0.0 && c.imag == 0.0) return make(real * c.real, 0.0);
		return make(real * c.real - imag * c.imag, real * c.imag + imag * c.real);
	}

	@Override
	public Expression divide(Expression e) throws DebugException {
		if (!(e instanceof NumericValue)) return divideBy(this, e);
		ComplexNumber c = of(e);
		double d = c.real * c.real + c.imag * c.imag;
		if (d == 0.0 && RealNumber.divByZero)
			throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " + Operation.lineNumber + " ->  Division by zero.");
		// two real numbers divide as reals (the formula below squares the divisor, and Inf*0 is NaN)
		if (c.imag == 0.0 && imag == 0.0) return make(real / c.real, 0.0);
		return make((real * c.real + imag * c.imag) / d, (imag * c.real - real * c.imag) / d);
	}

	/** A number over a polynomial or a quotient. */
	static Expression divideBy(NumericValue n, Expression e) throws DebugException {
		if (e instanceof FunctionApplication) return new VariableExpr(n, (FunctionApplication) e).normalize();
		if (e instanceof VariableExpr) return ((VariableExpr) e).denominator.multiply(n).divide(((VariableExpr) e).numerator);
		return e.inverse().multiply(n);
	}

	@Override
	public Expression negate() throws DebugException {
		return make(-real, -imag);
	}

	public Expression pow(Expression e) throws DebugException {
		ComplexNumber c = of(e instanceof NumericValue ? e : ((Constant) e));
		if (imag == 0.0 && c.imag == 0.0 && (real >= 0.0 || c.real == Math.rint(c.real)))
			return make(Math.pow(real, c.real), 0.0);
		if (real == 0.0 && imag == 0.0) return make(0.0, 0.0);
		double lr = Math.log(Math.hypot(real, imag)), th = Math.atan2(imag, real);
		double er = Math.exp(c.real * lr - c.imag * th), ang = c.imag * lr + c.real * th;
		return make(er * Math.cos(ang), er * Math.sin(ang));
	}

	/** Real part, and the imaginary part negated, as exact numbers (simplify adds them back with -i). */
	@Override
	public Expression numerator() {
		return new ExactNumber(real, 0.0);
	}

	@Override
	public Expression conjugate() {
		return new ExactNumber(-imag, 0.0);
	}

	@Override
	public Expression simplifyValue() {
		return make(real, imag);
	}

	@Override
	public double magnitude() {
		return Math.hypot(real, imag);
	}

	@Override
	public Expression toComplex() {
		return new ExactNumber(real, imag);
	}

	@Override
	public boolean isComplex() {
		return imag != 0.0;
	}

	@Override
	public boolean isReal() {
		return imag == 0.0;
	}

	@Override
	public int getRank() {
		return toInt();
	}

	@Override
	public int toInt() {
		return (int) real;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ExactNumber) o = ((ExactNumber) o).toComplex();
		return o instanceof ComplexNumber && ((ComplexNumber) o).real == real && ((ComplexNumber) o).imag == imag;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(real) * 31 + Double.hashCode(imag);
	}

	@Override
	public String toString() {
		if (imag == 0.0) return AppState2.numberFormat.format(real);
		if (real == 0.0) return AppState2.numberFormat.format(imag) + "*i";
		return "(" + AppState2.numberFormat.format(real) + (imag < 0 ? "-" : "+") + AppState2.numberFormat.format(Math.abs(imag)) + "*i)";
	}
}
