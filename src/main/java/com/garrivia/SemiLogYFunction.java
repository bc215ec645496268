package com.garrivia;

import java.util.Stack;

/**
 * semilogy builtin: plot with the y axis in log scale (GraphPlotter scale mode 2).
 */
public class SemiLogYFunction extends PlotFunction {
    @Override
    public int execute(Stack stack) throws DebugException {
        return run(2, stack);
    }
}
