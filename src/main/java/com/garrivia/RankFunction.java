/*
 * rank command: exactly one argument is allowed, otherwise Interpreter2.running is cleared and a
 * usage error is raised. The popped expression is wrapped in a Matrix and its rank() result is
 * pushed.
 */
package com.garrivia;


import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

class RankFunction extends Operation {
    @Override
    public final int execute(Stack stack) throws DebugException {
        int n = argCount(stack);
        if (n == 0 || n > 1) {
            Interpreter2.running = false;
            throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  usage: rank(matrix)");
        }
        stack.push(new Matrix(popExpression(stack)).rank());
        return 0;
    }
}
