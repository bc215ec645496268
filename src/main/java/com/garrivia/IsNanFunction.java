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
    private static int nan(Object o)
    {
        RealNumber r = o instanceof NumericValue ? ((NumericValue) o).asReal() : null;
        return o instanceof UndefinedValue || r != null && (Double.isNaN(r.real) || Double.isNaN(r.imag)) ? 1 : 0;
    }

    @Override
    public final int evaluate(Stack paramStack) throws DebugException, ReportedException
    {
        int i = countArguments(paramStack);
        if (i != 1) {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isnan (var1)");
        }
        Object localExpression = paramStack.pop();
        if ((localExpression instanceof Vector2))
        {
            // Vectors are tested element by element, and the result is a vector of 1s and 0s.
            Expression[] arrayOfExpression = new Expression[((Vector2)localExpression).size()];
            for (int j = 0; j < ((Vector2)localExpression).size(); j++)
            {
                int value = nan(((Vector2)localExpression).getElement(j));

                arrayOfExpression[j] = new RealNumber(value);
            }
            paramStack.push(new Vector2(arrayOfExpression).unwrapSingle());
        }
        else if ((localExpression instanceof Matrix))
        {
            // The result array is [rows][columns], as getElement(row, column).
            Expression[][] arrayOfExpression = ((Expression[][])Array.newInstance(Expression.class, new int[] { ((Matrix)localExpression).rows(), ((Matrix)localExpression).columns() }));
            for (int k = 0; k < ((Matrix)localExpression).rows(); k++) {
                for (int m = 0; m < ((Matrix)localExpression).columns(); m++)
                {
                    int value = nan(((Matrix)localExpression).getElement(k, m));
                    arrayOfExpression[k][m] = new RealNumber(value);
                }
            }
            paramStack.push(new Matrix(arrayOfExpression).unwrapSingle());
        }
        else
        {
            // Any other value, tables included, is tested as a whole.
            int n = nan(localExpression);

            paramStack.push(new RealNumber(n));
        }
        return 0;
    }
}
