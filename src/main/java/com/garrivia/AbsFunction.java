package com.garrivia;

/**
 * abs: the absolute value of a real number, the modulus of a complex one.
 */
class AbsFunction extends FunctionCommand
{
    public AbsFunction()
    {
        derivative = "sign(x)";
        integral = "x*abs(x)/2";
    }

    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        RealNumber t = a.asReal();
        return new RealNumber(t.imag == 0 ? Math.abs(t.real) : Math.hypot(t.real, t.imag));
    }
}
