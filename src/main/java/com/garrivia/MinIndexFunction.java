package com.garrivia;

import java.util.Stack;

/**
 * minindex (builtin MININDEX): the index of the smallest element of a vector (of each column of
 * a matrix), counted from 1.
 */
class MinIndexFunction extends MinFunction
{
    @Override
    final void push(Stack stack, Expression value, Expression index)
    {
        stack.push(index);
    }
}
