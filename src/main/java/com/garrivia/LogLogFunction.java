package com.garrivia;

import java.util.Stack;

/**
 * loglog builtin: plot with both axes in log scale (GraphPlotter scale mode 3).
 */
public class LogLogFunction extends PlotFunction {
    @Override
    public int execute(Stack stack) throws DebugException {
        return run(3, stack);
    }
}
