package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * meshgrid (builtin MESHGRID): [X, Y] = meshgrid(x, y) gives the grid of the vectors x and y
 * (X repeats x in each row, Y repeats y in each column); meshgrid(x) is meshgrid(x, x).
 */
class MeshgridFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        if (n != 1 && n != 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: [X,Y]=meshgrid(x,y)");
        Expression[] x = new Matrix(popExpression(stack)).asVector().elements;
        Expression[] y = n == 2 ? new Matrix(popExpression(stack)).asVector().elements : x;
        Expression[][] gx = new Expression[y.length][x.length], gy = new Expression[y.length][x.length];
        for (int i = 0; i < y.length; i++)
            for (int j = 0; j < x.length; j++)
            {
                gx[i][j] = x[j];
                gy[i][j] = y[i];
            }
        // the assignment gives the value on top to the first name: Y goes in first
        if (MinFunction.outputCount(stack) >= 2) stack.push(new Matrix(gy).toExpression());
        stack.push(new Matrix(gx).toExpression());
        return 0;
    }
}
