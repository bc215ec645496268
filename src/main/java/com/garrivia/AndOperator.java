package com.garrivia;

/** a & b: one when both are nonzero, else zero. */
class AndOperator extends ElementOperator {
    @Override
    Expression apply(Expression a, Expression b) throws DebugException {
        return truth(toNumber(a) != 0 && toNumber(b) != 0);
    }
}
