package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * toascii (builtin TOASCII): the character codes of a string, as a row.
 */
class ToAsciiFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: toascii(s)");
        Object a = stack.pop();
        if (!(a instanceof String))
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  toascii: argument must be a string");
        // strings are held with a leading space: " abc"
        String s = ((String) a).substring(1);
        double[] r = new double[s.length()];
        for (int k = 0; k < r.length; k++) r[k] = s.charAt(k);
        stack.push(r.length == 1 ? new RealNumber(r[0]) : new Vector2(r));
        return 0;
    }
}
