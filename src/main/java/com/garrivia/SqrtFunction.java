package com.garrivia;

/**
 * sqrt (builtin SQRT): the principal square root; a negative number gives i*sqrt(-x).
 */
class SqrtFunction extends FunctionCommand
{
    public SqrtFunction()
    {
        derivative = "1/(2*sqrt(x))";
        integral = "2/3*x*sqrt(x)";
    }

    @Override
    final Expression evaluateUnary(Expression a)
    {
        if (a.equals(NumericValue.ZERO) || a.equals(NumericValue.ONE))
            return a;
        return null;
    }

    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        RealNumber t = a.asReal();
        if (t.imag == 0)
            return t.real >= 0 ? new RealNumber(Math.sqrt(t.real)) : new RealNumber(0, Math.sqrt(-t.real));
        // sqrt(r e^(i p)) = sqrt(r) e^(i p/2)
        double r = Math.sqrt(Math.hypot(t.real, t.imag)), p = Math.atan2(t.imag, t.real) / 2;
        return new RealNumber(r * Math.cos(p), r * Math.sin(p));
    }
}
