package com.garrivia;

/**
 * tand (builtin TAND): tangent of an angle in degrees, for real and complex arguments, with
 * symbolic derivative and integral in x.
 */
class TanDegDerivative extends FunctionCommand
{
    public TanDegDerivative()
    {
        derivative = "pi/180*(1+tand(x)^2)";
        integral = "-180/pi*log(cosd(x))";
        complexForm = "-i*(exp(i*x)-exp(-i*x))/(exp(i*x)+exp(-i*x))";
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
            double x = Math.tan(Math.toRadians(t.real));
            if (x < 1e-15 && x > -1e-15) x = 0;
            return new RealNumber(x);
        }
        return (NumericValue) evaluateComplexForm(complexForm, new RealNumber(Math.toRadians(t.real), Math.toRadians(t.imag)));
    }
}
