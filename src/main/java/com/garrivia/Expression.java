package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

/**
 * Base of every algebraic value: numbers, polynomials, quotients, vectors and matrices.
 * The subclasses override each operation under one of several names; the names of one operation
 * call each other in a ring, so a call under any name reaches the subclass's override:
 * multiply ≡ dotProduct, derivative ≡ derive ≡ differentiate, substitute ≡ substituteWith,
 * mapFunction ≡ acceptVisitor ≡ map, simplify ≡ simplifyValue, magnitude ≡ doubleValue ≡
 * sumValues, evaluateWith ≡ apply, containsVariable ≡ dependsOn.
 */
public abstract class Expression {

	/** The variable the value was last assigned to (AssignCommand), null for an unnamed result. */
	public String name;

	static String err() {
		return FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " + Operation.lineNumber + " ->  ";
	}

	public abstract Expression add(Expression e) throws DebugException;

	public Expression subtract(Expression e) throws DebugException {
		return add(e.negate());
	}

	public Expression negate() throws DebugException {
		return multiply(NumericValue.MINUS_ONE);
	}

	public Expression multiply(Expression e) throws DebugException { return dotProduct(e); }
	public Expression dotProduct(Expression e) throws DebugException { return multiply(e); }

	public Expression multiplyBy(Expression e) throws DebugException {
		return multiply(e);
	}

	public Expression divide(Expression e) throws DebugException {
		return multiply(e.inverse());
	}

	public Expression inverse() throws DebugException {
		throw new DebugException(err() + "Can not divide by " + this);
	}

	/** divide's remainder: p1.divideBy(q*p2) is p1 - q*p2. */
	public Expression divideBy(Expression e) throws DebugException {
		return subtract(e);
	}

	/** Integer powers by repeated multiplication; other exponents only for numbers. */
	public Expression pow(Expression e) throws DebugException {
		if (this instanceof NumericValue && e instanceof NumericValue) return ((ComplexNumber) ((NumericValue) this).asReal()).pow(e);
		if (e instanceof NumericValue && ((NumericValue) e).isReal() && ((NumericValue) e).asReal().real == Math.rint(((NumericValue) e).asReal().real)) {
			int n = (int) ((NumericValue) e).asReal().real;
			Expression r = NumericValue.ONE, b = n < 0 ? inverse() : this;
			for (int i = Math.abs(n); i > 0; i--) r = r.multiply(b);
			return r;
		}
		throw new DebugException(err() + "Can not raise " + this + " to " + e);
	}

	public Expression pow(int n) throws DebugException {
		return pow(new RealNumber(n));
	}

	public Expression derivative(Variable x) throws DebugException { return derive(x); }
	public Expression derive(Variable x) throws DebugException { return differentiate(x); }
	public Expression differentiate(Variable x) throws DebugException { return derivative(x); }

	public Expression substitute(Variable x, Expression with) throws DebugException { return substituteWith(x, with); }
	public Expression substituteWith(Variable x, Expression with) throws DebugException { return substitute(x, with); }

	public Expression substitute(Variable x) throws DebugException {
		return this;
	}

	public Expression integrate(Variable x) throws DebugException {
		throw new DebugException(err() + "Can not integrate " + this);
	}

	public Expression mapFunction(FunctionCommand f) throws DebugException { return acceptVisitor(f); }
	public Expression acceptVisitor(FunctionCommand f) throws DebugException { return map(f); }
	public Expression map(FunctionCommand f) throws DebugException { return mapFunction(f); }

	public Expression simplify() throws DebugException { return simplifyValue(); }
	public Expression simplifyValue() throws DebugException { return simplify(); }

	public Expression normalize() throws DebugException {
		return this;
	}

	public Expression reduce() throws DebugException {
		return this;
	}

	public double magnitude() { return doubleValue(); }
	public double doubleValue() { return sumValues(); }
	public double sumValues() { return magnitude(); }

	public Expression apply(FunctionCommand f, Expression arg) throws DebugException { return evaluateWith(f, arg); }

	public Expression evaluateWith(Variable x, Expression value) throws DebugException {
		return substitute(x, value);
	}

	/**
	 * Applies a builtin function: with arg null the unary form, else the binary form with this as
	 * first argument.
	 */
	public Expression evaluateWith(FunctionCommand f, Expression arg) throws DebugException {
		if (arg != null) {
			Expression r = f.evaluateBinary(this, arg);
			if (r == null) throw new DebugException(err() + "Wrong arguments: " + this + ", " + arg);
			return r;
		}
		Expression r = f.evaluateUnary(this);
		if (r != null) return r;
		if (this instanceof NumericValue) return f.evaluate((NumericValue) this);
		return ExpressionFactory.create(f.functionName(), this);
	}

	/** Pairs this first argument with a second before a binary function runs: a scalar takes
	 * the shape of a vector or matrix. */
	public Expression combine(Expression other) throws DebugException {
		return isScalar() ? broadcastTo(other) : this;
	}

	public Expression broadcastTo(Expression shape) throws DebugException {
		if (shape instanceof Vector2) {
			Expression[] r = new Expression[((Vector2) shape).size()];
			java.util.Arrays.fill(r, this);
			return new Vector2(r);
		}
		if (shape instanceof Matrix) {
			Expression[][] r = new Expression[((Matrix) shape).rows()][((Matrix) shape).cols()];
			for (Expression[] row : r) java.util.Arrays.fill(row, this);
			return new Matrix(r);
		}
		return this;
	}

	public Expression unwrapSingle() {
		return this;
	}

	/** Real part and negated imaginary part of a number, exact; simplify puts them back together. */
	public Expression numerator() {
		return this;
	}

	public Expression conjugate() {
		return NumericValue.ZERO;
	}

	public Expression unwrap() {
		return unwrapSingle();
	}

	public Expression toExpression() {
		return unwrap();
	}

	public Expression broadcastOver(Expression shape) throws DebugException {
		return broadcastTo(shape);
	}

	/** This scalar repeated in the shape of t. */
	public Expression applyTo(Tensor3 t) throws DebugException {
		Tensor3 r = new Tensor3(t.data.length, t.data[0].length, t.getDepth());
		for (Expression[][] a : r.data) for (Expression[] b : a) java.util.Arrays.fill(b, this);
		return r;
	}

	public Expression applyTo(FunctionCommand f, Expression arg) throws DebugException {
		return apply(f, arg);
	}

	public Expression withOperand(Expression other) throws DebugException {
		return combine(other);
	}

	/** Real and imaginary part, element by element (angle hands them to atan2). */
	public Expression firstComponent() throws DebugException {
		return new RealPartFunction().evaluate(this);
	}

	public Expression secondComponent() throws DebugException {
		return new ImagPartFunction().evaluate(this);
	}

	public Expression elementwise() throws DebugException {
		return this;
	}

	public Expression toComplex() throws DebugException {
		return this;
	}

	public Expression transpose() throws DebugException {
		return this;
	}

	public boolean containsVariable(Variable x) { return false; }
	public boolean dependsOn(Variable x) { return containsVariable(x); }

	public boolean isLinearIn(Variable x) {
		return !containsVariable(x);
	}

	public boolean isAllTrue() {
		return true;
	}

	public boolean isConstant() {
		return false;
	}

	public boolean isScalar() {
		return true;
	}

	public boolean isComplex() {
		return false;
	}

	public boolean isNumeric() {
		return false;
	}

	/** Holds a symbolic variable (not a number). */
	public boolean isSymbolic() {
		return !isConstant();
	}

	public boolean isUnknown() {
		return isSymbolic();
	}

	public boolean isEvaluated() {
		return isSymbolic();
	}

	public boolean isVariable() {
		return false;
	}

	public boolean isConstantVector() {
		return false;
	}
}
