package com.garrivia;

/**
 * round (builtin ROUND): the nearest integer, halves away from zero (round(-2.5) is -3).
 */
class RoundFunction extends UnaryNumericFunction
{
    @Override
    final double apply(double a)
    {
        return Math.signum(a) * Math.floor(Math.abs(a) + 0.5);
    }
}
