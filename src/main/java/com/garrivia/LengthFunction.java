package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * length builtin: the largest dimension of a matrix or cell array, the element count of a vector, the character
 * count of a string, 1 for a scalar and 0 for an empty matrix.
 */
class LengthFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: length(x)");
        Object a = stack.pop();
        int n;
        if (a instanceof String)
            // strings are held with a leading space: " abc"
            n = ((String) a).length() - 1;
        else if (a instanceof Vector2)
            n = ((Vector2) a).size();
        else if (a instanceof Matrix)
            n = ((Matrix) a).rows() == 0 || ((Matrix) a).cols() == 0 ? 0 : Math.max(((Matrix) a).rows(), ((Matrix) a).cols());
        else if (a instanceof Matrix2)
            n = ((Matrix2) a).data.length == 0 ? 0 : Math.max(((Matrix2) a).data.length, ((Matrix2) a).data[0].length);
        else if (a instanceof Expression)
            n = 1;
        else
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Invalid argument: " + a);
        stack.push(new RealNumber(n));
        return 0;
    }
}
