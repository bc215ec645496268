package com.garrivia;

import java.util.Stack;

/**
 * semilogx builtin: plot with the x axis in log scale (GraphPlotter scale mode 1).
 */
public class SemiLogXFunction extends PlotFunction {
    @Override
    public int execute(Stack stack) throws DebugException {
        return run(1, stack);
    }
}
