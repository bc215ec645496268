package com.garrivia;

/**
 * isreal (builtin ISREAL): see IsStringFunction.
 */
class IsRealFunction extends IsStringFunction
{
    public IsRealFunction()
    {
        test = 4;
    }
}
