package com.garrivia;

/**
 * istable (builtin ISTABLE): see IsStringFunction.
 */
class IsTableFunction extends IsStringFunction
{
    public IsTableFunction()
    {
        test = 3;
    }
}
