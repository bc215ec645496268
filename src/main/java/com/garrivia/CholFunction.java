package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * chol (builtin CHOL): the Cholesky factor of a symmetric positive definite matrix a, the upper
 * triangular r with r'*r = a.
 */
class CholFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: chol(a)");
        double[][] a = new Matrix(popExpression(stack)).values();
        int n = a.length;
        if (n == 0 || a[0].length != n)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  chol: square matrix expected");
        double[][] r = new double[n][n];
        for (int j = 0; j < n; j++)
        {
            double d = a[j][j];
            for (int k = 0; k < j; k++) d -= r[k][j] * r[k][j];
            if (d <= 0 || asymmetric(a, j))
                throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  chol: matrix must be symmetric positive definite");
            r[j][j] = Math.sqrt(d);
            for (int i = j + 1; i < n; i++)
            {
                double s = a[j][i];
                for (int k = 0; k < j; k++) s -= r[k][j] * r[k][i];
                r[j][i] = s / r[j][j];
            }
        }
        stack.push(new Matrix(r).toExpression());
        return 0;
    }

    private static boolean asymmetric(double[][] a, int j)
    {
        for (int k = 0; k < j; k++)
            if (Math.abs(a[j][k] - a[k][j]) > 1e-12 * (Math.abs(a[j][k]) + 1))
                return true;
        return false;
    }
}
