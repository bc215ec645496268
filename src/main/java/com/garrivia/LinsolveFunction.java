package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * linsolve builtin: linsolve(A, b) solves A x = b. A square A is solved exactly (Gauss-Jordan on
 * the entries, so exact and symbolic entries stay so); an overdetermined A in the least squares
 * sense through the normal equations A'A x = A'b. A row b is read as a column.
 */
class LinsolveFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: linsolve(A,b)");
        Matrix a = popMatrix(stack);
        Matrix b = popMatrix(stack);
        if (b.rows() == 1 && a.rows() > 1) b = b.transpose();
        if (a.rows() != b.rows() || a.rows() < a.cols())
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Wrong matrix dimension.");
        if (a.rows() > a.cols())
        {
            Matrix at = a.transpose();
            b = new Matrix(at.multiply(b));
            a = new Matrix(at.multiply(a));
        }
        stack.push(new Matrix(a.inverse().multiply(b)).toExpression());
        return 0;
    }
}
