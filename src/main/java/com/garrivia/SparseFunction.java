package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * sparse (builtin SPARSE): the matrix in sparse form, which keeps only its nonzero elements
 * (full turns it back).
 */
class SparseFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: sparse(x)");
        Matrix x = popMatrix(stack);
        stack.push(x instanceof Matrix3 ? x : new Matrix3(x));
        return 0;
    }
}
