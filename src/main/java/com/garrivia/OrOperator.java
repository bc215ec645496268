package com.garrivia;

/** a | b: one when either is nonzero, else zero. */
class OrOperator extends ElementOperator {
    @Override
    Expression apply(Expression a, Expression b) throws DebugException {
        return truth(toNumber(a) != 0 || toNumber(b) != 0);
    }
}
