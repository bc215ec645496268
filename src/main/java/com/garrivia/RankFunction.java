package com.garrivia;

import com.garrivia.LanguageIndex;
import com.garrivia.Messages;
import com.garrivia.Solver;

import java.util.Stack;

class RankFunction extends Operation {
    @Override
    public final int execute(Stack stack) throws DebugException {
        int n = argCount(stack);
        if (n == 0 || n > 1) {
            Solver.running = false;
            throw new DebugException(String.valueOf(Messages.errorPrefixes[LanguageIndex.current]) + ": " + Integer.toString(currentPosition()) + " ->  usage: rank(matrix)");
        }
        stack.push(new Matrix(popExpression(stack)).rank());
        return 0;
    }
}
