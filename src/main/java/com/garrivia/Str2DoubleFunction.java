package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * str2double (builtin STR2DOUBLE): the number a string writes; NaN when it writes none.
 */
class Str2DoubleFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: str2double(s)");
        Object a = stack.pop();
        try
        {
            stack.push(new RealNumber(Double.parseDouble(((String) a).trim())));
        } catch (RuntimeException e)
        {
            // not a string, or no number in it: NaN
            stack.push(new UndefinedValue(new NamedSymbol("NaN")));
        }
        return 0;
    }
}
