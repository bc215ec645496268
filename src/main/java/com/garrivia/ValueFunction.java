/*
 * Pops one expression and pushes the result of simplify in its place, so value(e) yields e in
 * reduced form.
 */
package com.garrivia;

import java.util.Stack;

class ValueFunction extends Operation
{
    //-----------------------------------------------------------------------------
    @Override
    public final int evaluate(Stack stackToTest) throws DebugException
    {
        countArgs(stackToTest);

        Expression e = popExpression(stackToTest);

        stackToTest.push(e.simplify());
        return 0; //ok - value(
    }
}
