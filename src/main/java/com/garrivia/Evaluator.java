package com.garrivia;

/**
 * Numeric approximation: numbers become doubles, named constants and functions of numbers get
 * their values; what stays symbolic is rebuilt with approximated coefficients.
 */
public class Evaluator extends FunctionCommand {

	@Override
	public Expression evaluate(Expression e) throws DebugException {
		if (e instanceof NumericValue) return ((NumericValue) e).asReal();
		if (e instanceof FunctionApplication) {
			FunctionApplication p = (FunctionApplication) e;
			Expression v = p.variable.computeValue();
			if (v == null) v = new FunctionApplication(p.variable);
			Expression r = NumericValue.ZERO;
			for (int k = p.args.length - 1; k >= 0; k--) r = r.multiply(v).add(evaluate(p.args[k]));
			return r;
		}
		if (e instanceof VariableExpr) return e.acceptVisitor(this);
		return e.mapFunction(this);
	}

	@Override
	Expression evaluateUnary(Expression e) throws DebugException {
		return evaluate(e);
	}

	public Expression apply(Expression e) throws DebugException {
		return evaluate(e);
	}

	public Expression evaluateVector(Vector2 v) throws DebugException {
		return evaluate(v);
	}
}
