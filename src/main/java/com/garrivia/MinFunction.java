package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * min (builtin MIN): the smallest element of a vector, the smallest of each column of a matrix,
 * or min(a, b) element by element. [m, k] = min(x) gives the index k of the smallest too.
 */
class MinFunction extends BinaryNumericFunction
{
    /** true for max. */
    boolean largest;

    @Override
    final double apply(double a, double b)
    {
        return largest ? Math.max(a, b) : Math.min(a, b);
    }

    /**
     * The number of names an assignment waits for: the "$name" entries the parser put below the
     * call's arguments ([a, b] = f(x) puts two). At least 1.
     */
    static int outputCount(Stack stack)
    {
        int n = 0;
        for (int k = stack.size() - 1; k >= 0 && stack.get(k) instanceof String && ((String) stack.get(k)).startsWith("$"); k--) n++;
        return Math.max(n, 1);
    }

    @Override
    public int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        if (n == 2)
        {
            stack.push(Integer.valueOf(2));
            return super.execute(stack);
        }
        if (n != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: " + name() + "(x), " + name() + "(a,b)");
        double[][] a = new Matrix(popExpression(stack)).values();
        if (a.length == 1 && a[0].length > 0) a = new double[][]{a[0]};
        else if (a.length > 1 && a[0].length == 1)
        {
            double[] c = new double[a.length];
            for (int i = 0; i < c.length; i++) c[i] = a[i][0];
            a = new double[][]{c};
        } else
            a = new Matrix(new Matrix(a).transpose()).values();
        // each row of a is now one vector (a column of the matrix)
        double[] best = new double[a.length], index = new double[a.length];
        for (int i = 0; i < a.length; i++)
        {
            int k = 0;
            for (int j = 1; j < a[i].length; j++)
                if (largest ? a[i][j] > a[i][k] : a[i][j] < a[i][k]) k = j;
            best[i] = a[i].length == 0 ? 0 : a[i][k];
            index[i] = k + 1;
        }
        push(stack, new Matrix(new double[][]{best}).toExpression(), new Matrix(new double[][]{index}).toExpression());
        return 0;
    }

    /**
     * Pushes the value, and its index when the assignment waits for two: the assignment gives the
     * value on top to the first name, so the index goes in first.
     */
    void push(Stack stack, Expression value, Expression index)
    {
        if (outputCount(stack) >= 2) stack.push(index);
        stack.push(value);
    }
}
