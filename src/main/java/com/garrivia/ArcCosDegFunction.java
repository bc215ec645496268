package com.garrivia;

/**
 * acosd (builtin ACOSD): arccosine in degrees; real for arguments in [-1, 1], else the complex
 * value of -i*log(x+i*sqrt(1-x^2)) turned into degrees.
 */
class ArcCosDegFunction extends FunctionCommand
{
    public ArcCosDegFunction()
    {
        derivative = "-180/pi/sqrt(1-x^2)";
        integral = "x*acosd(x)-180/pi*sqrt(1-x^2)";
        complexForm = "-i*log(x+i*sqrt(1-x^2))";
    }

    @Override
    final Expression evaluateUnary(Expression a)
    {
        if (a.equals(NumericValue.ONE))
            return NumericValue.ZERO;
        return null;
    }

    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        RealNumber t = a.asReal();
        if (t.imag == 0 && t.real >= -1 && t.real <= 1)
        {
            double x = Math.toDegrees(Math.acos(t.real));
            if (x < 1e-15 && x > -1e-15) x = 0;
            return new RealNumber(x);
        }
        return (NumericValue) evalFormula(complexForm, t).multiply(new RealNumber(180 / Math.PI));
    }
}
