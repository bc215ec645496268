package com.garrivia;

/** a .^ b. */
class ElementPowOperator extends ElementOperator {
    @Override
    Expression apply(Expression a, Expression b) throws DebugException {
        return a.pow(b);
    }
}
