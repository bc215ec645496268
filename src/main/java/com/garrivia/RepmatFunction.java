/*
 * repmat command: tiles a scalar, vector or matrix into a larger Matrix, or into a Tensor3 when a
 * third repeat count is given. execute pops the source first and turns scalars and vectors into a
 * Matrix. It then reads the repeat counts either as separate integers or from one vector, and
 * passes them to tile for two dimensions or to tile3 for three. Any other source type raises the
 * usage error.
 */
package com.garrivia;


import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.lang.reflect.Array;
import java.util.Stack;

class RepmatFunction extends Operation {
    /**
     * Builds a (rows times rrep) by (cols times crep) array in which each block is a copy of m,
     * filled row by row. i1 and i2 advance once per copied element, so block (p, q) starts at row
     * p*m1 and column q*n1.
     */
    public static Matrix tile(Matrix m, int rrep, int crep) throws DebugException {
        int[] iArr = new int[2];
        int m1 = m.rows();
        int n1 = m.cols();
        iArr[0] = m1 * rrep;
        iArr[1] = n1 * crep;
        Expression[][] A = (Expression[][]) Array.newInstance(Expression.class, iArr);
        for (int a = 0; a < A.length; a++) {
            int i1 = 0;
            for (int p = 0; p < rrep; p++) {
                int k = 0;
                while (k < m1) {
                    int i2 = 0;
                    for (int q = 0; q < crep; q++) {
                        int l = 0;
                        while (l < n1) {
                            // e.g. a 2 by 2 m with rrep 2 and crep 3 gives a 4 by 6 result, and
                            // A[3][5] is m.get(1, 1), since row 3 is p 1, k 1 and column 5 is q 2,
                            // l 1.
                            A[i1][i2] = m.get(k, l);
                            l++;
                            i2++;
                        }
                    }
                    k++;
                    i1++;
                }
            }
        }
        return new Matrix(A);
    }

    /**
     * Same layout as tile, with the whole tiled plane written again into each of the zrep slices
     * of the third index.
     */
    private static Tensor3 tile3(Matrix m, int rrep, int crep, int zrep) throws DebugException {
        int[] iArr = new int[3];
        int m1 = m.rows();
        int n1 = m.cols();
        iArr[0] = m1 * rrep;
        iArr[1] = n1 * crep;
        iArr[2] = zrep;
        Expression[][][] a = (Expression[][][]) Array.newInstance(Expression.class, iArr);
        for (int z = 0; z < zrep; z++) {
            for (int i = 0; i < a.length; i++) {
                int i1 = 0;
                for (int p = 0; p < rrep; p++) {
                    int k = 0;
                    while (k < m1) {
                        int i2 = 0;
                        for (int q = 0; q < crep; q++) {
                            int l = 0;
                            while (l < n1) {
                                a[i1][i2][z] = m.get(k, l);
                                l++;
                                i2++;
                            }
                        }
                        k++;
                        i1++;
                    }
                }
            }
        }
        return new Tensor3(a);
    }

    @Override
    public final int execute(Stack stack) throws DebugException, ReportedException {
        int i;
        int m;
        int n;
        int m2;
        int n2;
        int p2;
        Matrix n4;
        int nargs = argCount(stack);
        Object o2;
        // With four arguments the counts are popped as row, column and slice repeats, in that
        // order.
        if (nargs == 4) {
            o2 = stack.pop();
            // The negated test is true only for an Expression that is neither a Vector2 nor a
            // Matrix, i.e. a scalar, which is wrapped into a Matrix. Values that are not
            // Expressions fall through to the usage error.
            if (!((o2 instanceof Vector2) || (o2 instanceof Matrix) || !(o2 instanceof Expression))) {
                o2 = new Matrix((Expression) o2);
            }
            if (o2 instanceof Vector2) {
                o2 = new Matrix((Vector2) o2);
            }
            if (o2 instanceof Matrix) {
                m2 = popInt(stack);
                n2 = popInt(stack);
                p2 = popInt(stack);
                stack.push(tile3((Matrix) o2, m2, n2, p2).unwrap());
            } else {
                throw new ReportedException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  usage: repmat(a, m, n)  with a is scalar, vector or matrix");
            }
        } else if (nargs < 2 || nargs > 4) {
            throw new ReportedException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  usage: repmat(a, m, n) or repmat(a, m, n, z) with a is scalar, vector or matrix");
        } else {
            o2 = stack.pop();
            if (!((o2 instanceof Vector2) || (o2 instanceof Matrix) || !(o2 instanceof Expression))) {
                o2 = new Matrix((Expression) o2);
            }
            if (o2 instanceof Vector2) {
                o2 = new Matrix((Vector2) o2);
            }
            if (o2 instanceof Matrix) {
                // Three arguments: row repeats are popped before column repeats.
                if (nargs != 2) {
                    m2 = popInt(stack);
                    n2 = popInt(stack);
                    stack.push(tile((Matrix) o2, m2, n2).unwrap());
                } else {
                    Object reps = stack.pop();
                    if (reps instanceof Vector2) {
                        n4 = new Matrix((Expression) reps);
                        m = n4.cols();
                        n = n4.rows();
                        // A reps vector with three columns selects the 3D tiling, e.g. [2 3 4]
                        // tiles 2 by 3 in-plane across 4 slices.
                        if (m == 3) {
                            m2 = (int) n4.get(0, 0).doubleValue();
                            n2 = (int) n4.get(0, 1).doubleValue();
                            int k = (int) n4.get(0, 2).doubleValue();
                            stack.push(tile3((Matrix) o2, m2, n2, k).unwrap());
                        } else {
                            m2 = 0;
                            p2 = 0;
                            boolean first = true;
                            // For a two-element reps such as [2 3], the first element goes to p2
                            // and the second to m2, giving tile(a, 2, 3).
                            for (i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    if (first) {
                                        p2 = (int) n4.data[i][j].doubleValue();
                                        first = false;
                                    } else {
                                        m2 = (int) n4.data[i][j].doubleValue();
                                        break;
                                    }
                                }
                            }
                            stack.push(tile((Matrix) o2, p2, m2).unwrap());
                        }
                    } else {
                        // A single scalar count: return it to the stack so popInt reads it.
                        stack.push(reps);
                        n2 = popInt(stack);
                        // One scalar count repeats in both directions, so repmat(a, 3) is a 3 by 3
                        // grid of copies.
                        stack.push(tile((Matrix) o2, n2, n2).unwrap());
                    }
                }
            } else {
                throw new ReportedException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  usage: repmat(a, m, n) or repmat(a, m, n, z) with a is scalar, vector or matrix");
            }
        }
        return 0;
    }
}
