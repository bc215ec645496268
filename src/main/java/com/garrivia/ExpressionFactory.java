package com.garrivia;

/**
 * A function of an expression, such as exp(x) or sin(x+1), used as the variable of a polynomial.
 * create/make give the number when the argument is a number, else the polynomial in f(arg).
 */
public class ExpressionFactory extends Variable {

	public final String name;
	public final Expression argument;

	ExpressionFactory(String name, Expression argument) {
		this.name = name;
		this.argument = argument;
	}

	public static Expression create(String name, Expression argument) throws DebugException {
		Object f = ScriptParser.createBuiltin(name);
		if (f instanceof FunctionCommand) {
			Expression r = ((FunctionCommand) f).evaluateUnary(argument);
			if (r != null) return r;
			if (argument instanceof NumericValue) return ((FunctionCommand) f).evaluate((NumericValue) argument);
		}
		return new FunctionApplication(new ExpressionFactory(name, argument));
	}

	public static Expression make(String name, Expression argument) throws DebugException {
		return create(name, argument);
	}

	@Override
	public boolean isCompatibleWith(Variable other) {
		// functions come after every symbol; among themselves in text order
		return other instanceof ExpressionFactory && toString().compareTo(other.toString()) < 0;
	}

	@Override
	public Expression replace(Variable x, Expression with) throws DebugException {
		return create(name, argument.substitute(x, with));
	}

	/** Chain rule with the builtin's derivative formula in x. */
	@Override
	public Expression derivative(Variable x) throws DebugException {
		Expression inner = argument.derivative(x);
		if (inner.equals(NumericValue.ZERO)) return NumericValue.ZERO;
		Object f = ScriptParser.createBuiltin(name);
		if (!(f instanceof FunctionCommand) || ((FunctionCommand) f).derivative == null)
			throw new DebugException(Expression.err() + "Can not differentiate " + this);
		return Operation.parseAndApply(((FunctionCommand) f).derivative, argument).multiply(inner);
	}

	@Override
	public boolean dependsOn(Variable x) {
		return argument.containsVariable(x);
	}

	@Override
	Expression computeValue() throws DebugException {
		Expression a = new Evaluator().evaluate(argument);
		return a instanceof NumericValue ? create(name, a) : null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ExpressionFactory && ((ExpressionFactory) o).name.equals(name) && ((ExpressionFactory) o).argument.equals(argument);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name + "(" + ExprUtils.stripOuterParentheses(argument.toString()) + ")";
	}
}
