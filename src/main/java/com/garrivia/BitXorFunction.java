package com.garrivia;

/**
 * bitxor (builtin BITXOR): bitwise exclusive or of nonnegative integers, element by element.
 */
class BitXorFunction extends BinaryNumericFunction
{
    @Override
    final double apply(double a, double b) throws DebugException
    {
        return whole(a) ^ whole(b);
    }
}
