package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * sprintf (builtin SPRINTF): the text of a printf format with the values put in (the format
 * repeats while values remain), as a string.
 */
class SprintfFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        if (n == 0)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: sprintf(format,x,y,...)");
        Object f = stack.pop();
        if (!(f instanceof String))
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  sprintf: the format must be a string");
        java.util.Vector values = new java.util.Vector();
        for (int k = 1; k < n; k++)
        {
            Object a = stack.pop();
            if (a instanceof String)
                values.add(((String) a).substring(1));
            else
            {
                // a matrix gives its elements row by row
                double[][] d = new Matrix((Expression) a).values();
                for (double[] row : d)
                    for (double v : row) values.add(v);
            }
        }
        stack.push(" " + new com.calnodor.TextFormatter(((String) f).substring(1)).format(values.toArray()));
        return 0;
    }
}
