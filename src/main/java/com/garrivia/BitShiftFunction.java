package com.garrivia;

/**
 * bitshift (builtin BITSHIFT): bitshift(a, n) shifts the bits of a nonnegative integer a by n
 * places, to the left for positive n, to the right for negative n.
 */
class BitShiftFunction extends BinaryNumericFunction
{
    @Override
    final double apply(double a, double n) throws DebugException
    {
        long v = whole(a);
        int k = (int) n;
        return k >= 0 ? v << k : v >> -k;
    }
}
