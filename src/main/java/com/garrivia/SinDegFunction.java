package com.garrivia;

/**
 * sind (builtin SIND): sine of an angle in degrees, for real and complex arguments, with symbolic
 * derivative and integral in x.
 */
class SinDegFunction extends FunctionCommand
{
    public SinDegFunction()
    {
        derivative = "pi/180*cosd(x)";
        integral = "-180/pi*cosd(x)";
        complexForm = "-i/2*(exp(i*x)-exp(-i*x))";
    }

    @Override
    final Expression evaluateUnary(Expression a)
    {
        if (a.equals(NumericValue.ZERO))
            return NumericValue.ZERO;
        return null;
    }

    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        RealNumber t = a.asReal();
        if (t.imag == 0)
        {
            // sind(180) is about 1.2e-16 in doubles and is returned as 0.
            double x = Math.sin(Math.toRadians(t.real));
            if (x < 1e-15 && x > -1e-15) x = 0;
            return new RealNumber(x);
        }
        // the complex formula works in radians
        return (NumericValue) evaluateComplexForm(complexForm, new RealNumber(Math.toRadians(t.real), Math.toRadians(t.imag)));
    }
}
