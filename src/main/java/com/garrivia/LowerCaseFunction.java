package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * lower (builtin LOWER): the string in lower case.
 */
class LowerCaseFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: lower(s)");
        Object a = stack.pop();
        if (!(a instanceof String))
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  lower function expects string as argument");
        stack.push(((String) a).toLowerCase());
        return 0;
    }
}
