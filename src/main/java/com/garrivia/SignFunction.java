package com.garrivia;

/**
 * sign: -1, 0 or 1 for a real number; x/abs(x) for a complex one.
 */
class SignFunction extends FunctionCommand
{
    public SignFunction()
    {
        derivative = "0";
        integral = "abs(x)";
    }

    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        RealNumber t = a.asReal();
        if (t.imag == 0)
            return new RealNumber(Math.signum(t.real));
        double m = Math.hypot(t.real, t.imag);
        return new RealNumber(t.real / m, t.imag / m);
    }
}
