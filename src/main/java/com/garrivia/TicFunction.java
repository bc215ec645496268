package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * tic (builtin TIC): starts the stopwatch toc reads.
 */
class TicFunction extends Operation
{
    /** System.nanoTime at the last tic; 0 before the first. */
    static long start;

    @Override
    public final int execute(Stack stack)
    {
        argCount(stack);
        start = System.nanoTime();
        return 0;
    }
}
