package com.garrivia;

/**
 * isvector (builtin ISVECTOR): see IsStringFunction.
 */
class IsVectorFunction extends IsStringFunction
{
    public IsVectorFunction()
    {
        test = 1;
    }
}
