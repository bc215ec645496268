package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * path (builtin PATH): the script path as a string, folders apart by ":": the program's own
 * scripts (/m) and the folders addpath added.
 */
class PathFunction extends Operation
{
    static java.util.Vector folders = new java.util.Vector();

    @Override
    public final int execute(Stack stack)
    {
        argCount(stack);
        StringBuilder r = new StringBuilder(" /m");
        for (Object f : folders) r.append(':').append(f);
        stack.push(r.toString());
        return 0;
    }
}
