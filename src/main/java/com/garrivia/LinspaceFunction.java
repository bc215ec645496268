package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * linspace builtin: linspace(a, b, n) is the row vector of n equally spaced values from a to b
 * (n = 100 when left out).
 */
class LinspaceFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int ac = argCount(stack);
        if (ac < 2 || ac > 3)
            throw new DebugException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + currentIndex() + " ->  Usage: linspace(a, b), linspace(a, b, n)");
        double a = toNumber(popExpression(stack));
        double b = toNumber(popExpression(stack));
        int n = ac == 3 ? popInt(stack) : 100;
        if (n < 1)
            throw new DebugException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + currentIndex() + " ->  Number of points must be positive.");
        Expression[] r = new Expression[n];
        for (int i = 0; i < n; i++)
            r[i] = new RealNumber(n == 1 ? b : a + (b - a) * i / (n - 1));
        stack.push(new Vector2(r).unwrapSingle());
        return 0;
    }
}
