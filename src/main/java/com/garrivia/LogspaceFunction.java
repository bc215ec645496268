package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * logspace (builtin LOGSPACE): logspace(a, b, n) gives n points from 10^a to 10^b spaced
 * evenly in the exponent (50 without n).
 */
class LogspaceFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        if (n != 2 && n != 3)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: logspace(a,b,n)");
        double a = toNumber(stack.pop()), b = toNumber(stack.pop());
        int count = n == 3 ? popInt(stack) : 50;
        double[] r = new double[Math.max(count, 1)];
        for (int k = 0; k < r.length; k++) r[k] = Math.pow(10, count == 1 ? b : a + (b - a) * k / (count - 1));
        stack.push(r.length == 1 ? new RealNumber(r[0]) : new Vector2(r));
        return 0;
    }
}
