package com.garrivia;

/** a == b: one when the values are equal, else zero. */
class EquOperator extends ElementOperator {
    @Override
    Expression apply(Expression a, Expression b) throws DebugException {
        return truth(toNumber(a) == toNumber(b));
    }
}
