/*
 * Maps a fit-model string to the 1-based index of one of 16 built-in model formulas, pushing 0
 * when none matches. Matching is exact string equality after the first two characters are removed.
 * Spacing and operator forms such as .* must therefore match the table literally, and any
 * difference gives 0.
 */
package com.garrivia;


import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

class PredefEquaFunction extends Operation {
    @Override
    public final int execute(Stack stack) throws DebugException {
        // Interpreter2.running is cleared before each error so a failed call does not leave it set.
        if (argCount(stack) == 0) {
            Interpreter2.running = false;
            throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  predefequa function expect arguments");
        }
        Object arg = stack.pop();
        if (!(arg instanceof String)) {
            Interpreter2.running = false;
            throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  Argument to predefequa must be string.");
        } else {
            int kind = 0;
            String function = (String) arg;
            // The first two characters are dropped before matching. A string shorter than two
            // characters is reported as an error.
            if (function.length() < 2) {
                Interpreter2.running = false;
                throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  Argument to predefequa is too short.");
            }
            // e.g. "y=m(1).*sin(m(2).*xref)" becomes "m(1).*sin(m(2).*xref)", which equals
            // predef[12] and yields 13.
            function = function.substring(2);
            String[] predef = new String[16];
            String pattern = "m(1).*xref";
            predef[0] = pattern;
            pattern = "m(1).*xref+m(2)";
            predef[1] = pattern;
            pattern = "m(1).*(xref-m(2))";
            predef[2] = pattern;
            pattern = "m(1).*xref.^m(2)";
            predef[3] = pattern;
            pattern = "m(1).*xref.^m(2)+m(3)";
            predef[4] = pattern;
            pattern = "m(1).*(xref+m(2)).^m(3)";
            predef[5] = pattern;
            pattern = "m(1).*exp(m(2).*xref)";
            predef[6] = pattern;
            pattern = "m(1).*exp(xref./m(2))";
            predef[7] = pattern;
            pattern = "m(1).*(1-exp(-xref./m(2)))";
            predef[8] = pattern;
            pattern = "m(1).*exp(m(2)*xref)+m(3)";
            predef[9] = pattern;
            pattern = "m(1).*log10(m(2).*xref)";
            predef[10] = pattern;
            pattern = "m(1).*log10(xref)+m(2)";
            predef[11] = pattern;
            pattern = "m(1).*sin(m(2).*xref)";
            predef[12] = pattern;
            pattern = "m(1).*cos(m(2).*xref)";
            predef[13] = pattern;
            pattern = "m(1).*sin(m(2).*xref)+m(3)";
            predef[14] = pattern;
            pattern = "m(1).*cos(m(2).*xref)+m(3)";
            predef[15] = pattern;
            // The loop does not stop at a hit and keeps the last match, but the 16 entries are all
            // distinct, so at most one can match.
            for (int i = 0; i < 16; i++) {
                if (predef[i].equals(function)) {
                    kind = i + 1;
                }
            }
            // The index is pushed as a real number; 0 means the formula is not one of the
            // predefined ones.
            stack.push(new RealNumber(kind));
            return 0;
        }
    }
}
