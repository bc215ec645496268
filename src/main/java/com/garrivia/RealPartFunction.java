package com.garrivia;

/**
 * real (builtin REAL): the real part of a number, element by element.
 */
class RealPartFunction extends FunctionCommand
{
    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        return new RealNumber(a.asReal().real);
    }
}
