package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.util.Stack;

/**
 * Only a Matrix gives 1. Vectors, tables and scalars give 0.
 */
class IsMatrixFunction extends Operation
{
    @Override
    public final int evaluate(Stack paramStack) throws ReportedException
    {
        int i = countArguments(paramStack);
        if (i != 1) {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  ismatrix function expects one argument");
        }
        Object exp = paramStack.pop();
        int value = (exp instanceof Matrix) ? 1 : 0;

        paramStack.push(new RealNumber(value));

        return 0;
    }
}
