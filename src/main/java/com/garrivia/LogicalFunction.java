package com.garrivia;

/**
 * logical (builtin LOGICAL): 1 for each nonzero element, 0 for each zero.
 */
class LogicalFunction extends UnaryNumericFunction
{
    @Override
    final double apply(double a)
    {
        return a != 0 ? 1 : 0;
    }
}
