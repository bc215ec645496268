package com.garrivia;

import java.util.Vector;

/**
 * Gathers the variables an expression is built from into a vector, each once: the symbols, and
 * the functions (exp(..), sin(..), sqrt(..) ...) with the variables of their arguments.
 */
final class TermCollector {

	final Vector terms;

	TermCollector(Vector terms) {
		this.terms = terms;
	}

	void collect(Expression e) {
		if (e instanceof VariableExpr) {
			collect(((VariableExpr) e).numerator);
			collect(((VariableExpr) e).denominator);
		} else if (e instanceof FunctionApplication) {
			Variable v = ((FunctionApplication) e).variable;
			if (!terms.contains(v)) terms.add(v);
			if (v instanceof ExpressionFactory) collect(((ExpressionFactory) v).argument);
			for (Expression a : ((FunctionApplication) e).args) collect(a);
		}
	}
}
