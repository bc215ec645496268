/*
 * reshape command: pops the source and then the target shape. The shape is given either as one
 * vector whose first and last entries are rows and columns, or as two separate counts. A matrix or
 * vector source is read column by column and refilled column by column into the new shape, after
 * checking that the element count is unchanged. Any other source is pushed back as it was.
 */
package com.garrivia;


import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.lang.reflect.Array;
import java.util.Stack;

class ReshapeFunction extends Operation {
    /**
     * Lists elements in column-major order, e.g. [1 2 3; 4 5 6] gives 1, 4, 2, 5, 3, 6.
     */
    private static Expression[] flatten(Matrix m) throws DebugException {
        int dim = m.rows() * m.cols();
        Expression[] Ae0 = new Expression[dim];
        int idx = 0;
        for (int j = 0; j < m.cols(); j++) {
            for (int i = 0; i < m.rows(); i++) {
                Ae0[idx] = m.get(i, j);
                idx++;
            }
        }
        return Ae0;
    }

    @Override
    public final int execute(Stack stack) throws DebugException, ReportedException {
        int i;
        argCount(stack);
        Object A = stack.pop();
        Object n2 = stack.pop();
        int aRows;
        int i2;
        int j;
        Expression[][] Ae;
        Expression[] Ae0;
        if (n2 instanceof Vector2) {
            Matrix dims = Matrix.fromVector((Vector2) n2);
            aRows = ((NumericValue) dims.get(0, 0)).getRank();
            i2 = ((NumericValue) dims.get(dims.rows() - 1, 0)).getRank();
        } else if (!(n2 instanceof NumericValue) || !((NumericValue) n2).isReal()) {
            throw new ReportedException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  Expected integer, got " + n2);
        } else {
            aRows = ((NumericValue) n2).getRank();
            i2 = popInt(stack);
        }
        if (A instanceof Vector2) {
            A = Matrix.fromVector((Vector2) A);
        }
        if (A instanceof Matrix) {
            int rows = ((Matrix) A).rows();
            // e.g. a 2 by 3 source can become 3 by 2 or 1 by 6, but not 2 by 2.
            if (((Matrix) A).cols() * rows != i2 * aRows) {
                throw new ReportedException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  New matrix must be of same area as old matix");
            }
            Ae = (Expression[][]) Array.newInstance(Expression.class, new int[]{aRows, i2});
            Ae0 = flatten((Matrix) A);
            int idx = 0;
            // Refilling column by column keeps column-major order, so the 2 by 3 example reshaped
            // to 3 by 2 has columns 1, 4, 2 and 5, 3, 6.
            for (j = 0; j < i2; j++) {
                for (i = 0; i < aRows; i++) {
                    Ae[i][j] = Ae0[idx];
                    idx++;
                }
            }
            stack.push(new Matrix(Ae).unwrap());
        } else {
            stack.push(A);
        }
        return 0;
    }
}
