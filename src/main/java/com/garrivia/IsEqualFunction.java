/*
 * Implements isequal for exactly two arguments, pushing 1 when they are equal and 0 otherwise. The
 * type of the second argument picks the branch, and the first must have that same type. Equality
 * is then decided by that type's own equals. Strings, Matrix, Matrix2, Vector2 and Expression are
 * tested in that order; any other type, or a mismatch, throws ReportedException.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.util.Stack;

class IsEqualFunction extends Operation
{
    @Override
    public final int evaluate(Stack stack)  throws ReportedException
    {
        if (countArguments(stack) != 2) {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)");
        }
        // Arguments come off the stack in reverse: var2 was pushed last, so it is popped first
        // into second, and var1 goes into first.
        Object second = stack.pop();
        Object first = stack.pop();
        int value;
        if ((second instanceof String))
        {
            if (!(first instanceof String)) {
                throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- var2 not string");
            }
            // Strings compare by content with String.equals, so 'ab' and 'ab' give 1 while 'ab'
            // and 'Ab' give 0.
            value = ((String)second).equals((String)first) ? 1 : 0;
            stack.push(new RealNumber(value));
        }
        else if ((second instanceof Matrix))
        {
            if (!(first instanceof Matrix)) {
                throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- var2 not matrix");
            }
            value = ((Matrix)second).equals((Matrix)first) ? 1 : 0;
            stack.push(new RealNumber(value));
        }
        else if ((second instanceof Matrix2))
        {
            if (!(first instanceof Matrix2)) {
                throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- var2 not table");
            }
            value = ((Matrix2)second).equals((Matrix2)first) ? 1 : 0;
            stack.push(new RealNumber(value));
        }
        else if ((second instanceof Vector2))
        {
            if (!(first instanceof Vector2)) {
                throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- var2 not vector");
            }
            value = ((Vector2)second).equals((Vector2)first) ? 1 : 0;
            stack.push(new RealNumber(value));
        }
        else if ((second instanceof Expression))
        {
            // Because the Expression branch comes last, an earlier branch wins for any value that
            // passes more than one instanceof test.
            if (!(first instanceof Expression)) {
                throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- type var2 not known");
            }
            value = ((Expression)second).equals((Expression)first) ? 1 : 0;
            stack.push(new RealNumber(value));
        }
        else
        {
            // Reached when var2 is none of the five handled types, whatever var1 is.
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: isequal (var1, var2)" + "-- types of var1 and var2 not known");
        }
        return 0;
    }
}
