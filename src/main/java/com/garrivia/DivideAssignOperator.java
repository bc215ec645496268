package com.garrivia;

import java.io.Serializable;
import java.util.Stack;

class DivideAssignOperator extends Operation implements Serializable {

    @Override
    public final int execute(Stack stack) throws DebugException {
        // /= reuses the implementation registered for the / operator.
        return AssignCommand.assign(stack, Operator.findOperator("/").getImplementation());
    }
}
