/*
 * Implements iseven: it takes one numeric argument, uses its real part, and pushes 1 when that
 * value is an even integer, else 0.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.util.Stack;

class IsEvenFunction extends Operation
{
    @Override
    public final int evaluate(Stack stack) throws DebugException, ReportedException
    {
        int i = countArguments(stack);
        if (i != 1) {
            throw new DebugException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  Usage: iseven(a)");
        }
        Expression argument = popArgument(stack);
        if (!(argument instanceof NumericValue)) {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  iseven requires numbers.");
        } else {
            double value = ((NumericValue)argument).asReal().real;
            double signVal = value / 2.0D;
            int sign = signVal > 0.0 ? 1:(signVal < 0.0)?-1:0;
            // Halving and then truncating toward zero gives the quotient. For 7, the half is 3.5,
            // truncated to 3, and 7 - 6 = 1, so 0 is pushed. For -4, the quotient is -2 and the
            // remainder is 0, so 1 is pushed.
            signVal = sign == -1? Math.ceil(signVal) : sign == 1? Math.floor(signVal):0;
            signVal = (value - signVal * 2) == 0 ? 1.0 : 0.0;

            stack.push(new RealNumber(signVal));
        }
        return 0;
    }
}
