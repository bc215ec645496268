/*
 * Evaluates one expression, then walks it with this visitor, zeroing negligible numeric parts. The
 * 1e-8 tolerance is replaced by a positive algepsilon option and, being a field, stays for later
 * calls on this instance.
 */
package com.garrivia;

import java.util.Stack;

class SimplifyFunction extends FunctionCommand {
    double epsilon = 1.e-8;

    @Override
    public final int execute(Stack evalStack) throws DebugException {
	countArgs(evalStack);
	Expression e = popExpression(evalStack);

	NumericValue nv = Operation.interpreter.symbols.getOption("algepsilon");
	if (nv != null) {
	    double ep = nv.asReal().real;
	    if (ep > 0)
		epsilon = ep;
	}
	e = new Evaluator().apply(e);

	evalStack.push(e.acceptVisitor(this));
	return 0;
    }

    @Override
    final Expression evaluateUnary(Expression arg) throws DebugException {
	return arg.acceptVisitor(this);
    }

    @Override
    final NumericValue evaluate(NumericValue value) {
	RealNumber real = value.asReal();
	if (!real.equals(NumericValue.ZERO)) {
	    RealNumber r = (RealNumber) real.simplifyValue();
	    double d = real.real;

	    // Both parts are measured against the real part of simplifyValue(): real 1e-10 over 1 is
	    // below 1e-8, so it becomes 0.
	    if (Math.abs(d / r.real) < epsilon) {
		d = 0.;
	    }
	    double im = real.imag;
	    if (Math.abs(im / r.real) < epsilon) {
		im = 0.;
	    }
	    real = new RealNumber(d, im);
	}
	return real;
    }

}
