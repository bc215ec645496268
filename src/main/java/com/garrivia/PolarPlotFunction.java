package com.garrivia;

import com.garrivia.LanguageIndex;
import com.garrivia.Messages;

import java.util.Stack;

class PolarPlotFunction extends FunctionCommand {
    @Override
    public final int execute(Stack stack) throws DebugException {
        int n = argCount(stack);

        // Popped in order: first the value later passed to runScript ahead of theta, then theta,
        // then an optional third argument.
        Object args = stack.pop();
        Object theta = stack.pop();
        String xy;
        // A third argument must be a string; it is spliced into the plot call between quotes.
        if (n > 2) {
            Object style = stack.pop();
            if (style instanceof String) {
                xy = "x = rho.*cos(theta);y= rho.*sin(theta);plot(x,y,'" + style.toString() + "');";
            } else {
                throw new DebugException(String.valueOf(Messages.errorPrefixes[LanguageIndex.current]) + ": " + Integer.toString(currentPosition()) + " ->  Argument must be string.");
            }
        } else {
            xy = "x = rho.*cos(theta);y= rho.*sin(theta);plot(x,y);";
        }
        Evaluator evaluator = new Evaluator();
        // The casts throw ClassCastException if either value is not an AlgebraVector.
        theta = evaluator.evaluateVector((AlgebraVector) theta);
        evaluator = new Evaluator();
        return runScript(xy, (AlgebraVector) evaluator.evaluateVector((AlgebraVector) args), (AlgebraVector) theta);
    }
}
