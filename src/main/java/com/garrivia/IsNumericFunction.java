/*
 * Implements isnumeric: it pops one argument and pushes 1 when it consists of real numbers, else
 * 0. Matrix and Vector2 inputs are copied into a Matrix and need a RealNumber in every cell.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.util.Stack;

class IsNumericFunction extends Operation
{
    @Override
    public final int evaluate(Stack stack)  throws DebugException, ReportedException
    {
        int count = countArguments(stack);
        if (count != 1) {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  isnumeric function expects one argument");
        }
        Object value = stack.pop();
        if (((value instanceof Matrix)) || ((value instanceof Vector2)))
        {
            // ret starts at 1 and is ANDed with each cell's test, so one non-real cell makes it 0,
            // and an empty matrix leaves it at 1.
            int ret = 1;

            Matrix matrix;
            if ((value instanceof Matrix))
            {
                matrix = new Matrix((Matrix)value);
            }
            else
            {
                matrix = new Matrix((Vector2)value);
            }
            for (int i = 0; i < matrix.rows(); i++) {
                for (int j = 0; j < matrix.columns(); j++)
                {
                    ret &= matrix.getElement(i, j) instanceof RealNumber ? 1 : 0;
                }
            }
            stack.push(new RealNumber(ret));
        }
        else
        {
            // A scalar counts only when it is a RealNumber.
            int ret = (value instanceof RealNumber) ? 1 : 0;

            stack.push(new RealNumber(ret));
        }
        return 0;
    }
}
