/*
 * Computes the cosine of an argument in radians. A real argument goes straight to Math.cos, and
 * results within 1e-15 of zero are set to 0. A complex argument is evaluated through the
 * exponential form stored in complexForm, and symbolic zero simplifies to one.
 */
package com.garrivia;

class CosFunction extends FunctionCommand
{
    //-----------------------------------------------------------------------------
    public CosFunction()
    {
        derivative = "-sin(x)";
        integral = "sin(x)";
        complexForm = "1/2 *(exp(i*x)+exp(-i*x))";
    }
    //-----------------------------------------------------------------------------------------
    @Override
    final Expression evaluateUnary(Expression a)
    {
        if (a.equals(NumericValue.ZERO))
            return NumericValue.ONE;
        else
            return null;
    }

    //-----------------------------------------------------------------------------------------
    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        double x;
        RealNumber t;
        a = a.asReal();
        t = (RealNumber) a;

        if (t.imag == 0)
        {
            x = Math.cos(t.real);
            if (x < 1e-15 && x > -1e-15) x = 0;
            return new RealNumber(x);
        }
        else
             return (NumericValue) evaluateComplexForm(complexForm, t);
    }

}
