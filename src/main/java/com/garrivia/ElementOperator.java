package com.garrivia;

import java.util.Stack;

/**
 * Base of the operators that work element by element: two scalars meet directly, a scalar meets
 * every element of a matrix, and two matrices of the same size meet element by element. The right
 * operand is on top of the stack, as for the other operators.
 */
abstract class ElementOperator extends Operation {

    abstract Expression apply(Expression a, Expression b) throws DebugException;

    /** The left operand of the one-argument form (-x is 0-x); null when there is none. */
    Expression unaryLeft() {
        return null;
    }

    @Override
    public int execute(Stack stack) throws DebugException, ReportedException {
        int n = argCount(stack);
        Expression b = popExpression(stack);
        Expression a = n == 1 ? unaryLeft() : popExpression(stack);
        if (a == null || n > 2) {
            throw new DebugException(where() + "Wrong number of arguments.");
        }
        if (a.isScalar() && b.isScalar()) {
            stack.push(apply(a, b));
            return 0;
        }
        Matrix ma = new Matrix(a), mb = new Matrix(b);
        boolean sa = a.isScalar(), sb = b.isScalar();
        if (!sa && !sb && (ma.rows() != mb.rows() || ma.cols() != mb.cols())) {
            throw new DebugException(where() + "Matrix dimensions must agree.");
        }
        int rows = sa ? mb.rows() : ma.rows(), cols = sa ? mb.cols() : ma.cols();
        Expression[][] out = new Expression[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                out[i][j] = apply(sa ? a : ma.get(i, j), sb ? b : mb.get(i, j));
            }
        }
        stack.push(new Matrix(out).toExpression());
        return 0;
    }

    static Expression truth(boolean b) {
        return b ? NumericValue.ONE : NumericValue.ZERO;
    }
}
