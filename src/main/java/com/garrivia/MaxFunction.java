package com.garrivia;

/**
 * max (builtin MAX): the largest element of a vector, the largest of each column of a matrix,
 * or max(a, b) element by element. [m, k] = max(x) gives the index k of the largest too.
 */
class MaxFunction extends MinFunction
{
    public MaxFunction()
    {
        largest = true;
    }
}
