package com.garrivia;

/**
 * imag (builtin IMAG): the imaginary part of a number, element by element.
 */
class ImagPartFunction extends FunctionCommand
{
    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        return new RealNumber(a.asReal().imag);
    }
}
