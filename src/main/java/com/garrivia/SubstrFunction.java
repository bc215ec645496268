package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

class SubstrFunction extends BuiltinFunction {

    @Override
    public final int execute( Stack stack ) throws DebugException, ReportedException {
        int argCount = countArgs(stack);
        if (argCount < 2) {
            Interpreter2.suspended = false;
            throw new DebugException(FittingToolHelp.errorMessages[ LayoutHelper.languageIndex] + ": "+ Integer.toString(BuiltinFunction
                .currentLine()) + " ->  substr function expect arguments");
        }

        // The first argument is on top of the stack, so it is popped first. A 1-by-1 matrix is
        // unwrapped to its single element.
        Object arg1 = stack.pop();
        if (arg1 instanceof Matrix2) {
            Matrix2 e = (Matrix2) arg1;
            {
                int col = e.data[0].length;
                int row = e.data.length;
                if (col == 1 && row == 1) arg1 = e.get(0, 0);
            }
        }
        if ( !(arg1 instanceof String) ) {
            Interpreter2.suspended = false;
            throw new DebugException(FittingToolHelp.errorMessages[ LayoutHelper.languageIndex] + ": "+ Integer.toString(BuiltinFunction.currentLine()) +
                         " ->  First argument to substr must be string."
            );
        }
        String string = arg1.toString();
        int start = popInt(stack);
        if (argCount == 2) {
            // With two arguments, start is 1-based past the leading space string values carry, so
            // substr("hello", 2) pushes " ello". An index out of range throws from substring.
            stack.push( " " + new String( string.substring(start) ) );  // the result keeps a leading space
        }
        else
            if (argCount == 3) {
                int end = popInt(stack);

                // With three arguments, the third is the count of characters from the same
                // 1-based start, so substr("hello", 1, 3) pushes " hel".
                stack.push( " " + new String( string.substring(start, start + end) ) );  // the result keeps a leading space
            }
            else {
                throw
                    new DebugException(FittingToolHelp.errorMessages[ LayoutHelper.languageIndex] + ": "+ Integer.toString(BuiltinFunction.currentLine()) +
                                 " ->  substr function too many arguments"
                    );
            }
        return 0;
    }
}
