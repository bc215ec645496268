package com.garrivia;

/**
 * tan (builtin TAN) for real and complex arguments, with symbolic derivative, integral and
 * Euler form in x.
 */
class TanDerivative extends FunctionCommand
{
    public TanDerivative()
    {
        derivative = "1+tan(x)^2";
        integral = "-log(cos(x))";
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
            double x = Math.tan(t.real);
            if (x < 1e-15 && x > -1e-15) x = 0;
            return new RealNumber(x);
        }
        return (NumericValue) evaluateComplexForm(complexForm, t);
    }
}
