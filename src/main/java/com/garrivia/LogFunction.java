package com.garrivia;

/**
 * log: the natural logarithm. Negative and complex arguments give the principal complex value
 * ln|x| + i arg(x); log(0) is -Inf.
 */
class LogFunction extends FunctionCommand
{
    public LogFunction()
    {
        derivative = "1/x";
        integral = "x*log(x)-x";
    }

    @Override
    final Expression evaluateUnary(Expression a)
    {
        // log(1) stays the exact 0.
        if (a.equals(NumericValue.ONE))
            return NumericValue.ZERO;
        return null;
    }

    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        RealNumber t = a.asReal();
        if (t.imag == 0 && t.real >= 0)
            return new RealNumber(Math.log(t.real));
        return new RealNumber(Math.log(Math.hypot(t.real, t.imag)), Math.atan2(t.imag, t.real));
    }
}
