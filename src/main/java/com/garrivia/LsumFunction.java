package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * lsum (builtin LSUM): lsum(f, x, list) is the sum of f with x replaced by each element of the
 * list in turn.
 */
class LsumFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 3)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: lsum(f,x,list)");
        Expression f = popExpression(stack);
        Variable x = popVariableRef(stack).variable;
        Matrix list = new Matrix(popExpression(stack));
        Expression r = NumericValue.ZERO;
        for (Expression[] row : list.data)
            for (Expression v : row) r = r.add(f.substitute(x, v));
        stack.push(r);
        return 0;
    }
}
