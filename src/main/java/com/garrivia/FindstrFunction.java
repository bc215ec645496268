package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * findstr (builtin FINDSTR): the positions (from 1) where the shorter of two strings starts in
 * the longer; an empty matrix when it is not there.
 */
class FindstrFunction extends Operation
{
    /** strfind: the first string is searched for the second, never the other way. */
    boolean ordered;

    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: findstr(s1,s2)");
        Object a = stack.pop(), b = stack.pop();
        if (!(a instanceof String) || !(b instanceof String))
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  findstr: arguments must be strings");
        // strings are held with a leading space: " abc"
        String s = ((String) a).substring(1), t = ((String) b).substring(1);
        if (!ordered && s.length() < t.length())
        {
            String u = s; s = t; t = u;
        }
        java.util.Vector found = new java.util.Vector();
        for (int k = t.length() == 0 ? -1 : s.indexOf(t); k >= 0; k = s.indexOf(t, k + 1))
            found.add(new RealNumber(k + 1));
        stack.push(found.isEmpty() ? new Matrix(0, 0) : new Vector2((Expression[]) found.toArray(new Expression[0])));
        return 0;
    }
}
