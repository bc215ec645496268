package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * size builtin: size(a) gives the row vector [rows cols] ([rows cols slices] for a 3-D array);
 * size(a, k) the size along dimension k (1 rows, 2 columns, 3 slices).
 */
class SizeOfFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int ac = argCount(stack);
        if (ac < 1 || ac > 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: size(a), size(a,dim)");
        Object a = stack.pop();
        int rows, cols, depth = 1;
        if (a instanceof String) { rows = 1; cols = ((String) a).length() - 1; }
        else if (a instanceof Tensor3) { Tensor3 t = (Tensor3) a; rows = t.data.length; cols = t.data[0].length; depth = t.getDepth(); }
        else if (a instanceof Expression) { Matrix m = new Matrix((Expression) a); rows = m.rows(); cols = m.cols(); }
        else throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Invalid argument: " + a);
        if (ac == 2)
        {
            int k = popInt(stack);
            stack.push(new RealNumber(k == 1 ? rows : k == 2 ? cols : k == 3 ? depth : 1));
        }
        else if (depth > 1)
            stack.push(new Vector2(new Expression[]{new RealNumber(rows), new RealNumber(cols), new RealNumber(depth)}));
        else
            stack.push(new Vector2(new Expression[]{new RealNumber(rows), new RealNumber(cols)}));
        return 0;
    }
}
