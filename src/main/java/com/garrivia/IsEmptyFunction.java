/*
 * Implements isempty: it pops exactly one argument and pushes 1 if it is empty, else 0. Matrix and
 * Vector2 values are copied into a Matrix and tested by row count, Matrix2 by the length of its
 * first data row, and any other value by its text length.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;

import java.util.Stack;

class IsEmptyFunction extends Operation
{
    @Override
    public final int evaluate(Stack stack) throws DebugException
    {
        int i = countArguments(stack);
        if ((i == 0) || (i > 1))
        {
            // Interpreter2.suspended is cleared before the error is thrown, whether the count is
            // zero or more than one.
            Interpreter2.suspended = false;
            throw new DebugException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  isempty function expect only one argument");
        }
        Object argument = stack.pop();
        double value;
        if ((argument instanceof Matrix) || (argument instanceof Vector2))
        {
            Matrix matrix;
            if ((argument instanceof Matrix))
            {
                matrix = new Matrix((Matrix)argument);
            }
            else
            {
                matrix = new Matrix((Vector2)argument);

            }
            // A Vector2 is converted to a Matrix first, so both types follow the same rows() == 0
            // rule.
            value = matrix.rows() == 0 ? 1.0 : 0.0;

            stack.push(new RealNumber(value));

        }
        else if ((argument instanceof Matrix2))
        {
            value = ((Matrix2)argument).data[0].length == 0 ? 1.0 : 0.0;

            stack.push(new RealNumber(value));
        }
        else
        {
            // Scalars and other expressions are never empty. A text is empty when only its
            // leading space (the mark of a string) is left: '' is " ".
            if ((argument instanceof Expression))
            {
                value = 0.0;
            }
            else
            {
                value = argument.toString().length() <= 1 ? 1.0 : 0.0;
            }
            stack.push(new RealNumber(value));
        }
        return 0;
    }
}
