/*
 * Computes the inverse sine in radians: a real argument in [-1, 1] uses Math.asin, and any other
 * argument is evaluated through the complex-form formula.
 */
package com.garrivia;

class ArcSinFunction extends FunctionCommand {
    public ArcSinFunction() {
        this.derivative = "1/sqrt(1-x^2)";
        this.integral = "x*asin(x)+sqrt(1-x^2)";
        this.complexForm = "-i*log(i*x+sqrt(1-x^2))";
    }

    @Override // com.garrivia.FunctionCommand
    final com.garrivia.NumericValue evaluate(com.garrivia.NumericValue x) throws com.garrivia.DebugException {
        RealNumber xr = x.asReal();
        if (xr.imag == 0.0 && xr.real >= -1.0 && xr.real <= 1.0) {
            double re = Math.asin(xr.real);
            // Results with magnitude below 1e-15 become exactly 0.
            if (!(re >= 1.0E-15d || re <= -1.0E-15d)) {
                re = 0.0d;
            }
            return new RealNumber(re);
        }
        // Input with a nonzero imaginary part, or real outside [-1, 1], uses the complex formula.
        return (NumericValue) evalFormula(this.complexForm, xr);
    }
}
