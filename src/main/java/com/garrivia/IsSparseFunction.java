package com.garrivia;

/**
 * issparse (builtin ISSPARSE): see IsStringFunction.
 */
class IsSparseFunction extends IsStringFunction
{
    public IsSparseFunction()
    {
        test = 5;
    }
}
