package com.garrivia;

import com.garrivia.LanguageIndex;
import com.garrivia.Messages;
import com.garrivia.Solver;

import java.util.Stack;

class DegToRadFunction extends Operation {
    @Override
    public final int execute(Stack stack) throws DebugException {
        double d;
        if (argCount(stack) == 0) {
            Solver.running = false;
            throw new DebugException(String.valueOf(Messages.errorPrefixes[LanguageIndex.current]) + ": " + Integer.toString(currentPosition()) + " ->  deg2rad function expect argument");
        }
        // The argument goes through its string form. Anything whose toString does not parse as a
        // double raises the deg2rad error and clears Solver.running.
        String xstring = stack.pop().toString();
        try {
            d = Double.parseDouble(xstring);
            d = Math.toDegrees(d);
        } catch (Exception e) {
            Solver.running = false;
            throw new DebugException(String.valueOf(Messages.errorPrefixes[LanguageIndex.current]) + ": " + Integer.toString(currentPosition()) + " ->  error in argument of deg2rad");
        }
        stack.push(new RealNumber(d));
        return 0;
    }
}
