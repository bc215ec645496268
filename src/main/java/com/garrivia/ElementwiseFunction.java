/*
 * Pops one expression and pushes its elementwise() result; the argument count is read but not
 * checked.
 */
package com.garrivia;

import java.util.Stack;

class ElementwiseFunction extends Operation {
    @Override
    public final int execute(Stack stack) throws DebugException {
        argCount(stack);
        stack.push(popExpression(stack).elementwise());
        return 0;
    }
}
