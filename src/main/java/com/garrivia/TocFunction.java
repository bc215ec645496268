package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * toc (builtin TOC): the seconds since the last tic.
 */
class TocFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        argCount(stack);
        if (TicFunction.start == 0)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  toc: call tic first");
        stack.push(new RealNumber((System.nanoTime() - TicFunction.start) / 1e9));
        return 0;
    }
}
