package com.garrivia;

/**
 * bitand (builtin BITAND): bitwise and of nonnegative integers, element by element.
 */
class BitAndFunction extends BinaryNumericFunction
{
    @Override
    final double apply(double a, double b) throws DebugException
    {
        return whole(a) & whole(b);
    }
}
