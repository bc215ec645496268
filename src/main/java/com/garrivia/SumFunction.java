/*
 * Multiplies elements: for a matrix it pushes a vector holding the product of each column,
 * otherwise it pushes the product of all elements. A scalar that is not a constant vector raises
 * an unknown-dimension error.
 */
package com.garrivia;


import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class SumFunction extends Operation {
    @Override
    public final int execute(Stack stack) throws DebugException {
        argCount(stack);
        Expression e = popExpression(stack);
        if (e.isScalar() && !e.isConstantVector()) {
            throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  Unknown variable dimension: " + e);
        } else if (e instanceof Matrix) {
            Matrix m = new Matrix(e);
            Expression[] result = new Expression[m.cols()];
            NumericValue sum = new RealNumber(1.0d);
            for (int i = 0; i < m.cols(); i++) {
                Expression acc = m.get(0, i);
                // e.g. [1 2; 3 4] gives the column products 1*3 and 2*4, so [3 8].
                for (int j = 1; j < m.rows(); j++) {
                    acc = acc.multiply(m.get(j, i));
                }
                result[i] = acc;
            }
            stack.push(new Vector2(result).unwrap());
            return 0;
        } else {
            Matrix m = new Matrix(e);
            // Elements are read with 1-based indices from 1 to cols(), e.g. [2 3 4] gives 24.
            Expression acc = m.get(1);
            for (int i = 2; i <= m.cols(); i++) {
                acc = acc.multiply(m.get(i));
            }
            stack.push(acc);
            return 0;
        }
    }
}
