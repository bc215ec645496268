package com.garrivia;

/**
 * conj (builtin CONJ): the complex conjugate of a number, element by element.
 */
class ConjFunction extends FunctionCommand
{
    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException
    {
        RealNumber t = a.asReal();
        return ComplexNumber.make(t.real, -t.imag);
    }
}
