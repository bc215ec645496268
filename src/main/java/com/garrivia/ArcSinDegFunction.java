/*
 * Computes the inverse sine in degrees: real arguments in [-1, 1] use Math.asin scaled to degrees,
 * and any other argument evaluates the complex form and multiplies it by a fixed factor.
 */
package com.garrivia;

class ArcSinDegFunction extends FunctionCommand {
    public ArcSinDegFunction() {
        this.derivative = "180/pi/sqrt(1-x^2)";
        this.integral = "x*asind(x)+180/pi*sqrt(1-x^2)";
        this.complexForm = "-i*log(i*x+sqrt(1-x^2))";
    }

    @Override // com.garrivia.FunctionCommand
    final com.garrivia.NumericValue evaluate(com.garrivia.NumericValue x) throws com.garrivia.DebugException {
        RealNumber xr = x.asReal();
        if (xr.imag == 0.0 && xr.real >= -1.0 && xr.real <= 1.0) {
            double re = Math.asin(xr.real) * 180.0d / Math.PI;
            // Results with magnitude below 1e-15 become exactly 0.
            if (!(re >= 1.0E-15d || re <= -1.0E-15d)) {
                re = 0.0d;
            }
            return new RealNumber(re);
        }
        return (NumericValue) evalFormula(this.complexForm, xr).multiply(new RealNumber(57.29577951308232d));
    }
}
