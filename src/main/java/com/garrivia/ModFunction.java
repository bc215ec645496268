package com.garrivia;

/**
 * mod (builtin MOD): a - floor(a/b)*b element by element, with the sign of b; mod(a, 0) is a.
 */
class ModFunction extends BinaryNumericFunction
{
    @Override
    final double apply(double a, double b)
    {
        if (b == 0) return a;
        double r = a - Math.floor(a / b) * b;
        // a multiple of b within rounding gives 0
        return Math.abs(r - b) < 1e-14 * Math.abs(b) ? 0 : r;
    }
}
