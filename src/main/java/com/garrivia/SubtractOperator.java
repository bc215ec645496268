package com.garrivia;

/** a - b; with one argument, -b. */
class SubtractOperator extends ElementOperator {
    @Override
    Expression apply(Expression a, Expression b) throws DebugException {
        return a.subtract(b);
    }

    @Override
    Expression unaryLeft() {
        return NumericValue.ZERO;
    }
}
