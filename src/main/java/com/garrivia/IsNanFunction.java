package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.lang.reflect.Array;
import java.util.Stack;

/**
 * Tests whether a value is an UndefinedValue, not whether a double is NaN, and never reads the
 * number itself.
 */
class IsNanFunction extends Operation
{
    @Override
    public final int evaluate(Stack paramStack) throws DebugException, ReportedException
    {
        int i = countArguments(paramStack);
        if (i != 1) {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.minWidth] + ": " + Integer.toString(currentLine()) + " ->  Usage: isnan (var1)");
        }
        Object localExpression = paramStack.pop();
        if ((localExpression instanceof Vector2))
        {
            // Vectors are tested element by element, and the result is a vector of 1s and 0s.
            Expression[] arrayOfExpression = new Expression[((Vector2)localExpression).size()];
            for (int j = 0; j < ((Vector2)localExpression).size(); j++)
            {
                int value = ((Vector2)localExpression).getElement(j) instanceof UndefinedValue ? 1 : 0;

                arrayOfExpression[j] = new RealNumber(value);
            }
            paramStack.push(new Vector2(arrayOfExpression).unwrapSingle());
        }
        else if ((localExpression instanceof Matrix))
        {
            // The result array is column-first, [columns][rows], to match getElement(column, row).
            Expression[][] arrayOfExpression = ((Expression[][])Array.newInstance(Expression.class, new int[] { ((Matrix)localExpression).columns(), ((Matrix)localExpression).rows() }));
            for (int k = 0; k < ((Matrix)localExpression).rows(); k++) {
                for (int m = 0; m < ((Matrix)localExpression).columns(); m++)
                {
                    int value = ((Matrix)localExpression).getElement(m, k) instanceof UndefinedValue ? 1 : 0;
                    arrayOfExpression[m][k] = new RealNumber(value);
                }
            }
            paramStack.push(new Matrix(arrayOfExpression).unwrapSingle());
        }
        else
        {
            // Any other value, tables included, is tested as a whole.
            int n = (localExpression instanceof UndefinedValue) ? 1 : 0;

            paramStack.push(new RealNumber(n));
        }
        return 0;
    }
}
