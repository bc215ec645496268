/*
 * Implements isparseable: for each value, it checks whether the value's text, passed to
 * Double.parseDouble, gives a number that is not NaN, and pushes 1 or 0. Vectors and matrices are
 * tested cell by cell into results of the same shape. Matrix and Vector2 results go through
 * unwrapSingle, while a Matrix2 result is pushed as a new Matrix2.
 */
package com.garrivia;

import java.lang.reflect.Array;
import java.util.Stack;

class IsParseableFunction extends Operation
{

    @Override
    public final int evaluate(Stack stack)
    {
        // The returned count is not checked; the top stack entry is taken as the single argument.
        countArguments(stack);
        Object argument = stack.pop();
        int value;
        if ((argument instanceof Vector2))
        {
            Vector2 vector = (Vector2)argument;
            Expression[] arrayOfExpression = new Expression[vector.size()];
            for (int i = 0; i < vector.size(); i++)
            {
                value = 0;
                try
                {
                    // A parse failure throws and is caught, leaving 0. The text "NaN" parses but
                    // is rejected by the NaN test. So "2.5" gives 1, and "abc" gives 0.
                    if (!Double.isNaN(Double.parseDouble(vector.getElement(i).toString()))) {
                        value = 1;
                    }
                } catch (Exception localException1) {
                }
                arrayOfExpression[i] = new RealNumber(value);
            }
            stack.push(new Vector2(arrayOfExpression).unwrapSingle());
        }
        else if ((argument instanceof Matrix))
        {
            // The result array is [rows][columns], as getElement(row, column).
            Expression[][] arrayOfExpression = ((Expression[][])Array.newInstance(Expression.class, new int[] { ((Matrix)argument).rows(), ((Matrix)argument).columns() }));
            for (int j = 0; j < ((Matrix)argument).rows(); j++) {
                for (int k = 0; k < ((Matrix)argument).columns(); k++)
                {
                    int i1 = 0;
                    try
                    {
                        if (!Double.isNaN(Double.parseDouble(((Matrix)argument).getElement(j, k).toString()))) {
                            i1 = 1;
                        }
                    } catch (Exception localException2) {
                    }
                    arrayOfExpression[j][k] = new RealNumber(i1);
                }
            }
            stack.push(new Matrix(arrayOfExpression).unwrapSingle());
        }
        else if ((argument instanceof Matrix2))
        {
            // The result has data.length rows and data[0].length columns. The outer loop walks
            // columns and the inner loop walks rows, storing each test at [row][column].
            Expression[][] arrayOfExpression = ((Expression[][])Array.newInstance(Expression.class, new int[] { ((Matrix2)argument).data.length, (((Matrix2)argument).data[0]).length }));
            for (int k = 0; k < ((Matrix2)argument).data[0].length; k++) {
                for (int i2 = 0; i2 < (((Matrix2)argument).data).length; i2++)
                {
                    int i3 = 0;
                    try
                    {
                        if (!Double.isNaN(Double.parseDouble(((Matrix2)argument).get(i2, k).toString()))) {
                            i3 = 1;
                        }
                    } catch (Exception localException3) {
                    }
                    arrayOfExpression[i2][k] = new RealNumber(i3);
                }
            }
            stack.push(new Matrix2(arrayOfExpression));
        }
        else
        {
            // The scalar case starts from 1 and drops to 0 on a NaN result or any exception.
            // Double.parseDouble trims surrounding whitespace, so a text with a leading space,
            // such as " 12", still counts.
            value = 1;
            String str = argument.toString();
            try
            {
                if (Double.isNaN(Double.parseDouble(str))) {
                    value = 0;
                }
            } catch (Exception localException4) {
                value = 0;
            }
            stack.push(new RealNumber(value));
        }
        return 0;
    }
}
