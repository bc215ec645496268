package com.garrivia;

/** a ./ b. */
class ElementDivOperator extends ElementOperator {
    @Override
    Expression apply(Expression a, Expression b) throws DebugException {
        return a.divide(b);
    }
}
