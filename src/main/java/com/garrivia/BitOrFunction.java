package com.garrivia;

/**
 * bitor (builtin BITOR): bitwise or of nonnegative integers, element by element.
 */
class BitOrFunction extends BinaryNumericFunction
{
    @Override
    final double apply(double a, double b) throws DebugException
    {
        return whole(a) | whole(b);
    }
}
