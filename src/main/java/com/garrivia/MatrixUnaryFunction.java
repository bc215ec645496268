/*
 * Builds a Matrix from the popped expression and pushes its transpose; the argument count is read
 * but not checked.
 */
package com.garrivia;

import java.util.Stack;

class MatrixUnaryFunction extends Operation {
    @Override
    public final int execute(Stack stack) throws DebugException {
        argCount(stack);
        stack.push(new Matrix(popExpression(stack)).transpose());
        return 0;
    }
}
