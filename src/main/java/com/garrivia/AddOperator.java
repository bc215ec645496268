package com.garrivia;

/** a + b. */
class AddOperator extends ElementOperator {
    @Override
    Expression apply(Expression a, Expression b) throws DebugException {
        return a.add(b);
    }
}
