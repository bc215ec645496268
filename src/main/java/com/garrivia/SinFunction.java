package com.garrivia;

/**
 * sin for real and complex arguments, with symbolic derivative, integral and Euler form in x.
 */
class SinFunction extends FunctionCommand
{
    public SinFunction()
    {
        derivative = "cos(x)";
        integral = "-cos(x)";
        complexForm = "-i/2*(exp(i*x)-exp(-i*x))";
    }

    @Override
    final Expression evaluateUnary(Expression a)
    {
        // sin(0) stays the exact 0; null leaves other arguments to evaluate or to a symbolic sin.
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
            double x = Math.sin(t.real);
            // sin(pi) is about 1.2e-16 in doubles and is returned as 0.
            if (x < 1e-15 && x > -1e-15) x = 0;
            return new RealNumber(x);
        }
        return (NumericValue) evaluateComplexForm(complexForm, t);
    }
}
