package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * title (builtin TITLE): title('text') sets the title drawn above the current graph.
 */
class TitleFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: title('text')");
        Object t = stack.pop();
        String s = t instanceof String ? ((String) t).substring(1) : t.toString();
        if (GraphPlotter.instance2 != null) GraphPlotter.instance2.headerText = s;
        return 0;
    }
}
