package com.garrivia;

/**
 * acos: real for arguments in [-1, 1], else the complex value -i*log(x+i*sqrt(1-x^2)).
 */
class ArcCosFunction extends FunctionCommand
{
    public ArcCosFunction()
    {
        derivative = "-1/sqrt(1-x^2)";
        integral = "x*acos(x)-sqrt(1-x^2)";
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
            double x = Math.acos(t.real);
            if (x < 1e-15 && x > -1e-15) x = 0;
            return new RealNumber(x);
        }
        return (NumericValue) evaluateComplexForm(complexForm, t);
    }
}
