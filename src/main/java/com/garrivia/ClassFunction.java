package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * class (builtin CLASS): the kind of a value: "double" (numbers, matrices), "char" (strings),
 * "sym" (symbolic expressions), "cell" (cell arrays), "function_handle".
 */
class ClassFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: class(x)");
        Object a = stack.pop();
        String c;
        if (a instanceof String) c = "char";
        else if (a instanceof Matrix2) c = "cell";
        else if (a instanceof Operation) c = "function_handle";
        else if (a instanceof Expression && ((Expression) a).isConstant()) c = "double";
        else if (a instanceof Expression) c = "sym";
        else c = a.getClass().getSimpleName();
        stack.push(" " + c);
        return 0;
    }
}
