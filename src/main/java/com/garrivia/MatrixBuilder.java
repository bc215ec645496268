package com.garrivia;

import java.util.Stack;

/**
 * The matrix literal [a b; c d] (builtin MATRIX): the parser pushes each row's elements, its last
 * element first, then the row's element count, last row first, then the row count. Elements may
 * themselves be matrices or vectors, joined side by side within a row and rows stacked; strings
 * in a row are joined into one string.
 */
class MatrixBuilder extends Operation {

    @Override
    public final int execute(Stack stack) throws DebugException, ReportedException {
        int rows = argCount(stack);
        Expression[][] result = new Expression[0][];
        String text = null;
        for (int r = 0; r < rows; r++) {
            int n = argCount(stack);
            Expression[][] row = null;
            for (int k = 0; k < n; k++) {
                Object o = stack.pop();
                if (o instanceof String) {
                    text = (text == null ? "" : text) + ((String) o).substring(1);
                    continue;
                }
                Expression[][] e = toGrid(o);
                row = row == null ? e : joinColumns(row, e);
            }
            if (row != null && row.length > 0) {
                result = joinRows(result, row);
            }
        }
        if (text != null) {
            stack.push(" " + text);
        } else {
            stack.push(result.length == 0 ? new Matrix(0, 0) : new Matrix(result).toExpression());
        }
        return 0;
    }

    private static Expression[][] toGrid(Object o) throws DebugException {
        if (!(o instanceof Expression)) {
            throw new DebugException(where() + "Invalid matrix element: " + o);
        }
        Matrix m = new Matrix((Expression) o);
        Expression[][] g = new Expression[m.rows()][m.cols()];
        for (int i = 0; i < g.length; i++) {
            for (int j = 0; j < g[i].length; j++) {
                g[i][j] = m.get(i, j);
            }
        }
        return g;
    }

    private static Expression[][] joinColumns(Expression[][] a, Expression[][] b) throws DebugException {
        if (a.length == 0 || b.length == 0) {
            return a.length == 0 ? b : a;
        }
        if (a.length != b.length) {
            throw new DebugException(where() + "Dimensions of matrices being concatenated are not consistent.");
        }
        Expression[][] g = new Expression[a.length][a[0].length + b[0].length];
        for (int i = 0; i < a.length; i++) {
            System.arraycopy(a[i], 0, g[i], 0, a[i].length);
            System.arraycopy(b[i], 0, g[i], a[i].length, b[i].length);
        }
        return g;
    }

    private static Expression[][] joinRows(Expression[][] a, Expression[][] b) throws DebugException {
        if (a.length > 0 && a[0].length != b[0].length) {
            throw new DebugException(where() + "Dimensions of matrices being concatenated are not consistent.");
        }
        Expression[][] g = new Expression[a.length + b.length][];
        System.arraycopy(a, 0, g, 0, a.length);
        System.arraycopy(b, 0, g, a.length, b.length);
        return g;
    }
}
