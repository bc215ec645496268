package com.garrivia;

/**
 * isscalar (builtin ISSCALAR): see IsStringFunction.
 */
class IsScalarFunction extends IsStringFunction
{
    public IsScalarFunction()
    {
        test = 2;
    }
}
