package com.garrivia;

/**
 * exp (builtin EXP): e^x for real and complex arguments, e^(a+ib) = e^a (cos b + i sin b).
 */
class ExpFunction extends FunctionCommand
{
    public ExpFunction()
    {
        derivative = "exp(x)";
        integral = "exp(x)";
    }

    @Override
    final Expression evaluateUnary(Expression a)
    {
        if (a.equals(NumericValue.ZERO))
            return NumericValue.ONE;
        return null;
    }

    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        RealNumber t = a.asReal();
        double r = Math.exp(t.real);
        if (t.imag == 0)
            return new RealNumber(r);
        return new RealNumber(r * Math.cos(t.imag), r * Math.sin(t.imag));
    }
}
