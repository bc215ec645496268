package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * table (builtin TABLE): table(v1, v2, ...) puts vectors of one length side by side as the
 * columns of a table (a cell array, which istable tells).
 */
class TableFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        if (n == 0)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: table(v1,v2,...)");
        Object[][] cols = new Object[n][];
        for (int k = 0; k < n; k++)
        {
            Object a = stack.pop();
            cols[k] = a instanceof Expression ? new Matrix((Expression) a).asVector().elements : new Object[]{a};
            if (cols[k].length != cols[0].length)
                throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  table: the columns must have the same length");
        }
        Object[][] data = new Object[cols[0].length][n];
        for (int i = 0; i < data.length; i++)
            for (int k = 0; k < n; k++) data[i][k] = cols[k][i];
        stack.push(new Matrix2(data));
        return 0;
    }
}
