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
            throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  deg2rad function expect argument");
        }
        // The argument goes through its string form, a real number through its full value (its
        // toString is the display's rounded text). Anything whose text does not parse as a
        // double raises the deg2rad error and clears Interpreter2.running.
        Object x = stack.pop();
        String xstring = x instanceof NumericValue && !((NumericValue) x).isComplex() ? Double.toString(((NumericValue) x).asReal().real) : x.toString();
        try {
            d = Double.parseDouble(xstring);
            d = Math.toDegrees(d);
        } catch (Exception e) {
            Interpreter2.running = false;
            throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  error in argument of deg2rad");
        }
        stack.push(new RealNumber(d));
        return 0;
    }
}
