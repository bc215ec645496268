/*
 * Implements isnan over scalars, vectors and matrices, pushing 1 where a value is not a number and
 * 0 elsewhere. The nan helper decides for a single value. Vectors and matrices are tested element
 * by element into a result of the same shape, which is passed through unwrapSingle before it is
 * pushed.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.lang.reflect.Array;
import java.util.Stack;

/**
 * Tests whether a value is an UndefinedValue or a number that is NaN (0/0 with divbyzero off).
 */
class IsNanFunction extends Operation
{
    /**
     * Gives 1 for an UndefinedValue, or for a NumericValue whose real or imaginary part is NaN;
     * any other value gives 0.
     */
    private static int nan(Object o)
    {
        RealNumber r = o instanceof NumericValue ? ((NumericValue) o).asReal() : null;
        return o instanceof UndefinedValue || r != null && (Double.isNaN(r.real) || Double.isNaN(r.imag)) ? 1 : 0;
    }

    @Override
    public final int evaluate(Stack stack) throws DebugException, ReportedException
    {
        int i = countArguments(stack);
        if (i != 1) {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isnan (var1)");
        }
        Object argument = stack.pop();
        // Each Vector2 element gets its own 0 or 1, so a three-element input yields three results.
        if ((argument instanceof Vector2))
        {
            Expression[] arrayOfExpression = new Expression[((Vector2)argument).size()];
            for (int j = 0; j < ((Vector2)argument).size(); j++)
            {
                int value = nan(((Vector2)argument).getElement(j));

                arrayOfExpression[j] = new RealNumber(value);
            }
            stack.push(new Vector2(arrayOfExpression).unwrapSingle());
        }
        else if ((argument instanceof Matrix))
        {
            // The result array is [rows][columns], as getElement(row, column).
            Expression[][] arrayOfExpression = ((Expression[][])Array.newInstance(Expression.class, new int[] { ((Matrix)argument).rows(), ((Matrix)argument).columns() }));
            for (int k = 0; k < ((Matrix)argument).rows(); k++) {
                for (int m = 0; m < ((Matrix)argument).columns(); m++)
                {
                    int value = nan(((Matrix)argument).getElement(k, m));
                    arrayOfExpression[k][m] = new RealNumber(value);
                }
            }
            stack.push(new Matrix(arrayOfExpression).unwrapSingle());
        }
        else
        {
            int n = nan(argument);

            stack.push(new RealNumber(n));
        }
        return 0;
    }
}
