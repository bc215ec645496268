package com.garrivia;

/**
 * fix (builtin FIX): rounds toward zero (fix(-2.7) is -2).
 */
class FixFunction extends UnaryNumericFunction
{
    @Override
    final double apply(double a)
    {
        return a < 0 ? Math.ceil(a) : Math.floor(a);
    }
}
