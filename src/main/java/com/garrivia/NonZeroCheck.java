/*
 * Implements an "any"-style test: it pushes 1 if some element of its argument is nonzero and 0
 * otherwise. A vector or single-column argument gives one scalar, while a multi-column matrix
 * gives one result per column, returned as a vector. A call with no arguments clears
 * Interpreter2.suspended before raising an error.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

class NonZeroCheck extends Operation {

    @Override
    public final int execute(Stack s) throws DebugException {
        boolean isMatrix;
        if (argumentCount(s) == 0) {
            Interpreter2.suspended = false;
            throw new DebugException(FittingToolHelp.errorMessages[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLineNumber()) + " ->  any function expect arguments");
        }
        Expression o = popArgument(s);

        // Vectors are converted to a matrix and only column 0 is scanned, giving a scalar.
        if (o instanceof Vector2) {
            Vector2 v = (Vector2) o;
            boolean found = false;
            Matrix m = Matrix.fromVector(v);
            for (int i = 0; i < m.rowCount(); i++) {
                if (!((NumericValue) m.getAt(i, 0)).equals(NumericValue.ZERO)) {
                    found = true;
                    break;
                }
            }
            s.push(new RealNumber(found ? 1 : 0));
            return 0;
        }

        Matrix m = new Matrix(o);
        // For [[0,3],[0,0]] the columns give 0 and 1, so the vector [0;1] is pushed.
        isMatrix = (m.columnCount() > 1);
        if (isMatrix) {
            Matrix m2 = new Matrix(m.columnCount(), 1);
            for (int i = 1; i <= m.columnCount(); i++) {
                boolean nonZero = false;
                for (int r = 0; r < m.rowCount(); r++) {
                    if (!((NumericValue) m.getAt(r, i - 1)).equals(NumericValue.ZERO)) {
                        nonZero = true;
                        break;
                    }
                }
                // Each column's flag goes into its own row of the columnCount×1 result.
                m2.data[i - 1][0] = new RealNumber(nonZero ? 1 : 0);
            }
            s.push(m2.toVector());
            return 0;
        }

        boolean found = false;
        // getElementAt is 1-based here. With zero rows the loop never runs and 0 is pushed.
        for (int i = 1; i <= m.rowCount(); i++) {
            if (!((NumericValue) m.getElementAt(i)).equals(NumericValue.ZERO)) {
                found = true;
                break;
            }
        }
        s.push(new RealNumber(found ? 1 : 0));
        return 0;
    }
}
