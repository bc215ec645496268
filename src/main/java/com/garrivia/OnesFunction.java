package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * ones builtin: ones(n) an n x n matrix of ones, ones(nrow, ncol), ones([nrow ncol]).
 */
class OnesFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int ac = argCount(stack);
        if (ac < 1 || ac > 2)
            throw new DebugException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + currentIndex() + " ->  Usage: ones(n), ones( nrow, ncol ) , ones([nrow ncol])");
        int n, m;
        Expression first = popExpression(stack);
        if (ac == 1 && first instanceof Vector2 && ((Vector2) first).size() == 2)
        {
            n = toConstant(((Vector2) first).getElement(0)).asReal().toInt();
            m = toConstant(((Vector2) first).getElement(1)).asReal().toInt();
        }
        else
        {
            n = toConstant(first).asReal().toInt();
            // the first value popped is the row count; a second argument sets the columns
            m = ac > 1 ? popInt(stack) : n;
        }
        Matrix r = new Matrix(Math.max(n, 0), Math.max(m, 0));
        for (int i = 0; i < r.rows(); i++)
            for (int j = 0; j < r.cols(); j++) r.data[i][j] = NumericValue.ONE;
        stack.push(r.toExpression());
        return 0;
    }
}
