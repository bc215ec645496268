package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * fft (builtin FFT): the discrete Fourier transform of a vector, or of each column of a matrix
 * (ifft is the inverse).
 */
class FftFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: fft(x)");
        Object v = stack.pop();
        if (v instanceof Vector2)
            stack.push(ErrorDialogs.inverseFft((Vector2) v, true));
        else if (v instanceof Matrix)
            stack.push(ErrorDialogs.inverseFft((Matrix) v, true));
        else
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  fft: argument must be a vector or matrix");
        return 0;
    }
}
