/*
 * Runs by looking up the operator registered as "-" and passing its implementation and the stack
 * to AssignCommand.assign, returning that int.
 */
package com.garrivia;

import java.io.Serializable;
import java.util.Stack;

class UnaryMinusOperator extends Operation implements Serializable
{

    @Override
    public final int execute(Stack stack) throws DebugException {
        final Operator operator = Operator.findOperator("-");


        return AssignCommand.assign(stack, operator.getImplementation());
    }
}
