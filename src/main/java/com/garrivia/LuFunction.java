package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * lu (builtin LU): LU factorization with partial pivoting of a square matrix a.
 * [l, u, p] = lu(a) gives p*a = l*u with l unit lower triangular; [l, u] = lu(a) gives l as p'*l,
 * so a = l*u; y = lu(a) gives l and u in one matrix (l - eye + u).
 */
class LuFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: [l,u,p]=lu(a)");
        double[][] u = new Matrix(popExpression(stack)).values();
        int n = u.length;
        if (n == 0 || u[0].length != n)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  lu: square matrix expected");
        double[][] l = new double[n][n], p = new double[n][n];
        int[] perm = new int[n];
        for (int i = 0; i < n; i++) perm[i] = i;
        for (int k = 0; k < n; k++)
        {
            int m = k;
            for (int i = k + 1; i < n; i++)
                if (Math.abs(u[i][k]) > Math.abs(u[m][k])) m = i;
            double[] t = u[k]; u[k] = u[m]; u[m] = t;
            t = l[k]; l[k] = l[m]; l[m] = t;
            int q = perm[k]; perm[k] = perm[m]; perm[m] = q;
            for (int i = k + 1; i < n; i++)
            {
                double f = u[k][k] == 0 ? 0 : u[i][k] / u[k][k];
                l[i][k] = f;
                for (int j = k; j < n; j++) u[i][j] -= f * u[k][j];
                u[i][k] = 0;
            }
        }
        for (int i = 0; i < n; i++)
        {
            l[i][i] = 1;
            p[i][perm[i]] = 1;
        }
        int outputs = MinFunction.outputCount(stack);
        // the assignment gives the value on top to the first name: the last output goes in first
        if (outputs >= 3)
        {
            stack.push(new Matrix(p));
            stack.push(new Matrix(u));
            stack.push(new Matrix(l));
        } else if (outputs == 2)
        {
            double[][] pl = new double[n][n];
            for (int i = 0; i < n; i++) pl[perm[i]] = l[i];
            stack.push(new Matrix(u));
            stack.push(new Matrix(pl));
        } else
        {
            for (int i = 0; i < n; i++)
                for (int j = 0; j < i; j++) u[i][j] = l[i][j];
            stack.push(new Matrix(u));
        }
        return 0;
    }
}
