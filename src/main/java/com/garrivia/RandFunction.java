/*
 * Random-number command whose every element is a fresh Math.random value in [0, 1). With no
 * arguments it pushes one such value. With one vector argument it takes the row count from the
 * first element and the column count from the last. With one scalar the result is square, and with
 * two scalars the first popped gives rows and the second columns. More than two arguments raise a
 * usage error.
 */
package com.garrivia;


import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.lang.reflect.Array;
import java.util.Stack;

class RandFunction extends Operation {
    @Override
    public final int execute(Stack stack) throws DebugException, ReportedException {
        int n = argCount(stack);
        int[] nn;
        int m;
        int i;
        int j;
        Expression[][] mm;
        if (n == 0) {
            stack.push(new RealNumber(Math.random()));
            return 0;
        } else if (n <= 0 || n > 2) {
            throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  Usage: rand( nr, nc ).");
        } else {
            if (n == 1) {
                Object arg = stack.pop();
                if (arg instanceof Vector2) {
                    nn = new int[2];
                    // getRank of the first and last elements gives the shape, e.g. [2 3] gives a 2
                    // by 3 matrix; any middle elements are ignored.
                    m = ((NumericValue) ((Vector2) arg).getElement(0)).getRank();
                    n = ((NumericValue) ((Vector2) arg).getElement(((Vector2) arg).size() - 1)).getRank();
                    nn[0] = m;
                    nn[1] = n;
                    mm = (Expression[][]) Array.newInstance(Expression.class, nn);
                    for (i = 0; i < m; i++) {
                        for (j = 0; j < n; j++) {
                            mm[i][j] = new RealNumber(Math.random());
                        }
                    }
                    stack.push(new Matrix(mm).unwrap());
                    return 0;
                }
                // A non-vector argument goes back on the stack so popInt can read it.
                stack.push(arg);
            }
            i = popInt(stack);
            // With one count, j equals i, so rand(3) is 3 by 3.
            j = n > 1 ? popInt(stack) : i;
            Expression[][][] arr;
            if (n == 3) {
                int[] nn3 = new int[3];
                nn3[0] = i;
                nn3[1] = j;
                int k = popInt(stack);
                nn3[2] = k;
                arr = (Expression[][][]) Array.newInstance(Expression.class, nn3);
                for (m = 0; m < i; m++) {
                    for (n = 0; n < j; n++) {
                        for (int p = 0; p < k; p++) {
                            arr[m][n][p] = new RealNumber(Math.random());
                        }
                    }
                }
                stack.push(new Tensor3(arr).unwrap());
                return 0;
            }
            nn = new int[2];
            nn[0] = i;
            nn[1] = j;
            mm = (Expression[][]) Array.newInstance(Expression.class, nn);
            for (int r = 0; r < i; r++) {
                for (int c = 0; c < j; c++) {
                    mm[r][c] = new RealNumber(Math.random());
                }
            }
            stack.push(new Matrix(mm).unwrap());
            return 0;
        }
    }
}
