package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * numel (builtin NUMEL): the number of elements of a matrix, vector or cell array, the number of
 * characters of a string, 1 for a scalar.
 */
class NumelFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: numel(x)");
        Object a = stack.pop();
        int n;
        if (a instanceof String)
            // strings are held with a leading space: " abc"
            n = ((String) a).length() - 1;
        else if (a instanceof Matrix2)
            n = ((Matrix2) a).data.length == 0 ? 0 : ((Matrix2) a).data.length * ((Matrix2) a).data[0].length;
        else if (a instanceof Tensor3)
            n = ((Tensor3) a).data.length * ((Tensor3) a).data[0].length * ((Tensor3) a).data[0][0].length;
        else if (a instanceof Expression)
            n = new Matrix((Expression) a).rows() * new Matrix((Expression) a).cols();
        else
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Invalid argument: " + a);
        stack.push(new RealNumber(n));
        return 0;
    }
}
