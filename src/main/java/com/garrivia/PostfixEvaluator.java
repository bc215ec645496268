/*
 * Evaluator that passes the stack to AssignCommand.incrementOrDecrement with the flags true and
 * false and returns its result.
 */
package com.garrivia;

import java.io.Serializable;
import java.util.Stack;

class PostfixEvaluator extends BuiltinFunction implements Serializable {
    @Override
    public final int evaluate(Stack evaluationStack) throws DebugException {
        return AssignCommand.incrementOrDecrement(evaluationStack, true, false);
    }
}
