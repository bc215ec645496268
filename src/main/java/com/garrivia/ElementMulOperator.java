package com.garrivia;

/** a .* b. */
class ElementMulOperator extends ElementOperator {
    @Override
    Expression apply(Expression a, Expression b) throws DebugException {
        return a.multiply(b);
    }
}
