package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.util.Stack;

/**
 * Returns 1 when both arguments are equal and 0 when they differ. A type mismatch raises an error
 * rather than returning 0.
 */
class IsEqualFunction extends Operation
{
    @Override
    public final int evaluate(Stack paramStack)  throws ReportedException
    {
        if (countArguments(paramStack) != 2) {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)");
        }
        // The first pop is the last argument. Its type picks the branch, and the other argument
        // must have the same type.
        Object localExpression1 = paramStack.pop();
        Object localExpression2 = paramStack.pop();
        int value;
        // The branches run in this order, so the specific types match before the general
        // Expression case. A value of none of these types is rejected.
        if ((localExpression1 instanceof String))
        {
            if (!(localExpression2 instanceof String)) {
                throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- var2 not string");
            }
            // Strings compare by content.
            value = ((String)localExpression1).equals((String)localExpression2) ? 1 : 0;
            paramStack.push(new RealNumber(value));
        }
        else if ((localExpression1 instanceof Matrix))
        {
            if (!(localExpression2 instanceof Matrix)) {
                throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- var2 not matrix");
            }
            value = ((Matrix)localExpression1).equals((Matrix)localExpression2) ? 1 : 0;
            paramStack.push(new RealNumber(value));
        }
        else if ((localExpression1 instanceof Matrix2))
        {
            if (!(localExpression2 instanceof Matrix2)) {
                throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- var2 not table");
            }
            value = ((Matrix2)localExpression1).equals((Matrix2)localExpression2) ? 1 : 0;
            paramStack.push(new RealNumber(value));
        }
        else if ((localExpression1 instanceof Vector2))
        {
            if (!(localExpression2 instanceof Vector2)) {
                throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- var2 not vector");
            }
            value = ((Vector2)localExpression1).equals((Vector2)localExpression2) ? 1 : 0;
            paramStack.push(new RealNumber(value));
        }
        else if ((localExpression1 instanceof Expression))
        {
            if (!(localExpression2 instanceof Expression)) {
                throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- type var2 not known");
            }
            value = ((Expression)localExpression1).equals((Expression)localExpression2) ? 1 : 0;
            paramStack.push(new RealNumber(value));
        }
        else
        {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- types of var1 and var2 not known");
        }
        return 0;
    }
}
