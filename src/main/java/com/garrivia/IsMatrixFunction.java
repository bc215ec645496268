/*
 * Implements ismatrix: it pops one argument and pushes 1 only when it is a Matrix, else 0.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.util.Stack;

class IsMatrixFunction extends Operation
{
    @Override
    public final int evaluate(Stack stack) throws ReportedException
    {
        int i = countArguments(stack);
        if (i != 1) {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  ismatrix function expects one argument");
        }
        Object exp = stack.pop();
        // Vector2 and Matrix2 values give 0 here, since only the Matrix type is tested.
        int value = (exp instanceof Matrix) ? 1 : 0;

        stack.push(new RealNumber(value));

        return 0;
    }
}
