package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * strcmp (builtin STRCMP): 1 when both arguments are strings and equal, else 0.
 */
class StrcmpFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: strcmp(s1,s2)");
        Object a = stack.pop(), b = stack.pop();
        stack.push(new RealNumber(a instanceof String && a.equals(b) ? 1 : 0));
        return 0;
    }
}
