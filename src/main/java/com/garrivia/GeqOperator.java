package com.garrivia;

/** a >= b: one or zero. */
class GeqOperator extends ElementOperator {
    @Override
    Expression apply(Expression a, Expression b) throws DebugException {
        return truth(toNumber(a) >= toNumber(b));
    }
}
