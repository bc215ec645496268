/*
 * Takes one polynomial, given either as an expression or as a coefficient vector, and pushes a
 * vector built from the coefficients of its normalized terms. A DebugException is thrown when
 * there is no argument or when the argument is not a function application.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;
import java.util.Vector;

class RootsFunction extends BuiltinFunction {
	@Override
	public final int evaluate(Stack s) throws DebugException {
    	if (countArguments (s) == 0)
    		throw new DebugException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": "
    				+ Integer.toString(BuiltinFunction.getErrorPosition()) + " ->  roots function expect arguments");   
    	
		Expression x = popExpression (s);
		if (x instanceof Vector2) {
			// A vector is read as coefficients: it is reversed and applied to the symbol x to form
			// a polynomial.
			x = new FunctionApplication (new NamedSymbol ("x"), ((Vector2) x).reverse());
		}
		if (x instanceof FunctionApplication) {
			x = ((FunctionApplication) x).simplified();
			
			FunctionApplication fx = (FunctionApplication) x;
			
			Expression[] terms = fx.normalizeArgs(fx.args);
			Vector v = new Vector ();
			for (int i = 0; i < terms.length; i++) {
				// Terms that are not function applications add nothing to the result.
				if (terms[i] instanceof FunctionApplication) {
					Vector2 c = ((FunctionApplication) terms[i]).getPolynomial().coefficients();
					// Each coefficient is added once more than the term's index: a term at index 2
					// with coefficients a and b adds a, a, a, b, b, b.
					for (int j = 0; j < c.size(); j++)
						for (int k = 0; k <= i; k++)
							v.addElement (c.getElement(j));
				}
			}		
			
			s.push (Vector2.fromVector(v));
			return 0;
		}
		else {
			throw new DebugException (FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " 
					+ Integer.toString(getErrorPosition())
					+ " ->  Argument to roots must be polynomial.");
		}
	}
}
