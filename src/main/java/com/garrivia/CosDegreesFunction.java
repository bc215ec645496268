/*
 * Computes the cosine of an argument given in degrees. A real argument is converted to radians and
 * passed to Math.cos. A complex argument has each part converted to radians and is evaluated
 * through the exponential form stored in complexForm. Symbolic zero simplifies to one.
 */
package com.garrivia;

class CosDegreesFunction extends FunctionCommand
{
    //-----------------------------------------------------------------------------
    public CosDegreesFunction()
    {
        derivative = "-pi/180*sind(x)";
        integral = "180/pi*sind(x)";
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
            x = Math.cos(Math.toRadians(t.real));
            // Results within 1e-15 of zero are set to exactly 0, so cosd(90) gives 0 and not the
            // double result of about 6e-17.
            if (x < 1e-15 && x > -1e-15) x = 0;
            return new RealNumber(x);
        }
        else
        {
            t = new RealNumber(Math.toRadians(t.real), Math.toRadians(t.imag));
            return (NumericValue) evaluateComplexForm(complexForm, t);
        }
    }
}
