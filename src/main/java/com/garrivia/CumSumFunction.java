/*
 * Computes cumulative sums for the stack-based interpreter. It pops its arguments, builds running
 * totals as RealNumber entries, and pushes one Matrix or Vector2 in their place. With one
 * argument, a matrix is summed down each column and a vector along its length. A second argument
 * picks dimension 1 (down columns) or 2 (along rows). Entries are read through double arrays, so
 * the results are plain numbers. Any other argument combination ends in the usage error.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class CumSumFunction extends Operation
{
    //-----------------------------------------------------------------------------
    @Override
    public final int evaluate(Stack stackToTest) throws DebugException, ReportedException
    {
        Expression a;
        int args, i, j, k;

        // A count of 0 is rejected at once, and counts other than 1 or 2 reach the usage error at
        // the end.
        args = countArgs(stackToTest);

        if (args == 0)
            throw new DebugException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(getPosition()) + " ->  sum function expect arguments");

        if (args == 2)
        {
            // The first pop yields the data and the second pop yields the dimension.
            a = popExpression(stackToTest);
            k = popDimension(stackToTest);
            if (k > 2)
                throw new DebugException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(getPosition()) + " ->  dimension must not exceed 2");

            // Dimension 1 sums each column from the top, so a column 1, 2, 3 becomes 1, 3, 6. k is
            // reused as the inner loop index after this test.
            if (k == 1)
            {
                Matrix matrix = new Matrix(a);
                Expression[][] data = new Expression[matrix.rowCount()][matrix.colCount()];
                double[][] table = matrix.toDoubleMatrix();
                for (j = 0; j < matrix.colCount(); j++)
                {
                    for (i = 0; i < matrix.rowCount(); i++)
                    {
                        double total = 0;
                        // Each total restarts from zero and re-adds rows 0 to i, so the work grows
                        // with the square of the row count.
                        for (k = 0; k <= i; k++)
                            total += table[k][j];
                        data[i][j] = new RealNumber(total);
                    }
                }
                stackToTest.push(new Matrix(data));
                return 0;
            }
            else
                if (k == 2)
                {
                    Matrix matrix = new Matrix(a);
                    Expression[][] data = new Expression[matrix.rowCount()][matrix.colCount()];
                    double[][] table = matrix.toDoubleMatrix();
                    for (i = 0; i < matrix.rowCount(); i++)
                    {
                        for (j = 0; j < matrix.colCount(); j++)
                        {
                            double total = 0;
                            for (k = 0; k <= j; k++)
                                total += table[i][k];
                            data[i][j] = new RealNumber(total);
                        }                        
                    }
                    stackToTest.push(new Matrix(data));
                    return 0;
                }
        }

        if (args == 1)
        {
            a = popExpression(stackToTest);

            // Nothing known?
            if (a.isUnknown() && !a.isConstant())
                throw new DebugException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(getPosition()) + " ->  Unknown variable dimension: " + a);

            // A single matrix defaults to column-wise sums, the same as dimension 1.
            if (a instanceof Matrix)
            {
                Matrix matrix = new Matrix(a);
                Expression[][] data = new Expression[matrix.rowCount()][matrix.colCount()];
                double[][] table = matrix.toDoubleMatrix();
                for (j = 0; j < matrix.colCount(); j++)
                {
                    for (i = 0; i < matrix.rowCount(); i++)
                    {
                        double total = 0;
                        for (k = 0; k <= i; k++)
                            total += table[k][j];
                        data[i][j] = new RealNumber(total);
                    }
                }
                stackToTest.push(new Matrix(data));
                return 0;
            }
            else
                if (a instanceof Vector2)
                {
                    Expression[] data = new Expression[((Vector2) a).size()];
                    double[] table = ((Vector2) a).toDoubleArray();
                    for (j = 0; j < ((Vector2) a).size(); j++)
                    {
                        {
                            double total = 0;
                            for (k = 0; k <= j; k++)
                                total += table[k];
                            data[j] = new RealNumber(total);
                        }                        
                    }
                    stackToTest.push(new Vector2(data));
                    return 0;
                }
        }

        // This is reached by a single argument that is neither a matrix nor a vector, by a
        // dimension below 1, or by an argument count other than 1 or 2.
        throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(getPosition()) + " ->  Usage: cumsum(vector), cumsum(matrix), cumsum(matrix, dim) ");
    }
}
