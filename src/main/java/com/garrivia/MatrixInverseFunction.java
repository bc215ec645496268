/*
 * Implements inv: it takes exactly one argument, wraps it in a Matrix and pushes that matrix's
 * inverse.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;

import java.util.Stack;

class MatrixInverseFunction extends Operation
{
    @Override
    public final int evaluate(Stack paramStack)
            throws DebugException
    {
        int currentLine = countArguments(paramStack);
        if ((currentLine == 0) || (currentLine > 1))
        {
            // Any count other than one clears Interpreter2.suspended and throws DebugException
            // with the usage text.
            Interpreter2.suspended = false;
            throw new DebugException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) +
                                     " ->  usage: inv(matrix)");
        }
        paramStack.push(new Matrix(popArgument(paramStack)).inverse());

        return 0;
    }
}
