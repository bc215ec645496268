package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * svd (builtin SVD): s = svd(a) gives the singular values of a as a column, largest first;
 * [u, s, v] = svd(a) gives a = u*s*v' with s diagonal (economy size: u has min(m, n) columns).
 * One-sided Jacobi rotations on the columns of a.
 */
class SvdFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: svd(a), [u,s,v]=svd(a)");
        Matrix a = new Matrix(popExpression(stack));
        // a wide matrix: the factors of a' swapped
        boolean wide = a.rows() < a.cols();
        double[][] u = (wide ? a.transpose() : a).values();
        int m = u.length, n = m == 0 ? 0 : u[0].length;
        double[][] v = new double[n][n];
        for (int i = 0; i < n; i++) v[i][i] = 1;
        for (int sweep = 0; sweep < 60; sweep++)
        {
            boolean rotated = false;
            for (int p = 0; p < n - 1; p++)
                for (int q = p + 1; q < n; q++)
                {
                    double alpha = 0, beta = 0, gamma = 0;
                    for (int i = 0; i < m; i++)
                    {
                        alpha += u[i][p] * u[i][p];
                        beta += u[i][q] * u[i][q];
                        gamma += u[i][p] * u[i][q];
                    }
                    if (Math.abs(gamma) <= 1e-15 * Math.sqrt(alpha * beta)) continue;
                    rotated = true;
                    double zeta = (beta - alpha) / (2 * gamma);
                    double t = (zeta >= 0 ? 1 : -1) / (Math.abs(zeta) + Math.sqrt(1 + zeta * zeta));
                    double c = 1 / Math.sqrt(1 + t * t), s = c * t;
                    rotate(u, p, q, c, s);
                    rotate(v, p, q, c, s);
                }
            if (!rotated) break;
        }
        // singular values: the column norms, largest first
        double[] sv = new double[n];
        Integer[] order = new Integer[n];
        for (int j = 0; j < n; j++)
        {
            for (int i = 0; i < m; i++) sv[j] += u[i][j] * u[i][j];
            sv[j] = Math.sqrt(sv[j]);
            order[j] = j;
        }
        java.util.Arrays.sort(order, (x, y) -> Double.compare(sv[y], sv[x]));
        double[][] us = new double[m][n], s = new double[n][n], vs = new double[n][n], col = new double[n][1];
        for (int k = 0; k < n; k++)
        {
            int j = order[k];
            s[k][k] = sv[j];
            col[k][0] = sv[j];
            for (int i = 0; i < m; i++) us[i][k] = sv[j] == 0 ? 0 : u[i][j] / sv[j];
            for (int i = 0; i < n; i++) vs[i][k] = v[i][j];
        }
        if (MinFunction.outputCount(stack) < 3)
        {
            stack.push(new Matrix(col).toExpression());
            return 0;
        }
        // the assignment gives the value on top to the first name: v goes in first
        stack.push(new Matrix(wide ? us : vs));
        stack.push(new Matrix(s));
        stack.push(new Matrix(wide ? vs : us));
        return 0;
    }

    private static void rotate(double[][] a, int p, int q, double c, double s)
    {
        for (double[] row : a)
        {
            double x = row[p], y = row[q];
            row[p] = c * x - s * y;
            row[q] = s * x + c * y;
        }
    }
}
