package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * strcat (builtin STRCAT): the strings joined, each without its trailing blanks; a number
 * joins as its text.
 */
class StrCatFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        if (n == 0)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: strcat(s1,s2,...)");
        StringBuilder r = new StringBuilder(" ");
        // the first argument is on top
        for (int k = 0; k < n; k++)
        {
            Object a = stack.pop();
            // strings are held with a leading space: " abc"
            String s = a instanceof String ? ((String) a).substring(1) : a.toString();
            r.append(s.replaceAll("[ \\t]+$", ""));
        }
        stack.push(r.toString());
        return 0;
    }
}
