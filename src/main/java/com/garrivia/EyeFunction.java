package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * eye (builtin EYE): the identity matrix, eye(n), eye(n, m) or eye([n m]).
 */
class EyeFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack), rows, cols;
        if (n == 1)
        {
            double[][] d = new Matrix(popExpression(stack)).values();
            rows = (int) d[0][0];
            cols = d[0].length > 1 ? (int) d[0][1] : d.length > 1 ? (int) d[1][0] : rows;
        } else if (n == 2)
        {
            rows = popInt(stack);
            cols = popInt(stack);
        } else
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: eye(n), eye(n,m)");
        double[][] r = new double[Math.max(rows, 0)][Math.max(cols, 0)];
        for (int i = 0; i < Math.min(rows, cols); i++) r[i][i] = 1;
        stack.push(new Matrix(r).toExpression());
        return 0;
    }
}
