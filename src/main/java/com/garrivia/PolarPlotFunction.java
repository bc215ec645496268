/*
 * Polar plot: pops rho, then theta, then an optional style string, and evaluates both vectors. It
 * stores them as the interpreter's rho and theta symbols and runs a generated script that sets x =
 * rho.*cos(theta) and y = rho.*sin(theta), then calls plot. Script errors surface as a
 * DebugException.
 */
package com.garrivia;


import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class PolarPlotFunction extends FunctionCommand {
    @Override
    public final int execute(Stack stack) throws DebugException {
        int n = argCount(stack);

        Object args = stack.pop();
        Object theta = stack.pop();
        String xy;
        // A third argument must be a string and is spliced in as plot's style, e.g. r gives
        // plot(x,y,'r').
        if (n > 2) {
            Object style = stack.pop();
            if (style instanceof String) {
                xy = "x = rho.*cos(theta);y= rho.*sin(theta);plot(x,y,'" + style.toString() + "');";
            } else {
                throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  Argument must be string.");
            }
        } else {
            xy = "x = rho.*cos(theta);y= rho.*sin(theta);plot(x,y);";
        }
        Evaluator evaluator = new Evaluator();
        // The casts throw ClassCastException if either value is not an Vector2.
        theta = evaluator.evaluateVector((Vector2) theta);
        evaluator = new Evaluator();
        return runScript(xy, (Vector2) evaluator.evaluateVector((Vector2) args), (Vector2) theta);
    }

    /** Runs script with rho and theta set. */
    private static int runScript(String script, Vector2 rho, Vector2 theta) throws DebugException {
        // rho and theta are not removed here after the script runs.
        interpreter.symbols.put("rho", rho);
        interpreter.symbols.put("theta", theta);
        try {
            return interpreter.runBlock(compiler.parseString(script));
        } catch (ReportedException e) {
            throw new DebugException(where() + "Error in polar plot.");
        }
    }
}
