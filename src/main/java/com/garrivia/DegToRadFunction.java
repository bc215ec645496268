package com.garrivia;


import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

class DegToRadFunction extends Operation {
    @Override
    public final int execute(Stack stack) throws DebugException {
        double d;
        if (argCount(stack) == 0) {
            Interpreter2.running = false;
            throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.minWidth]) + ": " + Integer.toString(currentPosition()) + " ->  deg2rad function expect argument");
        }
        // The argument goes through its string form. Anything whose toString does not parse as a
        // double raises the deg2rad error and clears Interpreter2.running.
        String xstring = stack.pop().toString();
        try {
            d = Double.parseDouble(xstring);
            d = Math.toDegrees(d);
        } catch (Exception e) {
            Interpreter2.running = false;
            throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.minWidth]) + ": " + Integer.toString(currentPosition()) + " ->  error in argument of deg2rad");
        }
        stack.push(new RealNumber(d));
        return 0;
    }
}
