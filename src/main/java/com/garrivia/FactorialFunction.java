package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

/**
 * factorial (builtin FACTORIAL): n! of each integer n from 0 to 170 (171! is past the doubles).
 */
class FactorialFunction extends UnaryNumericFunction
{
    @Override
    final double apply(double n) throws DebugException
    {
        if (n < 0 || n != Math.rint(n) || n > 170)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  factorial: argument must be an integer from 0 to 170");
        double r = 1;
        for (int k = 2; k <= n; k++) r *= k;
        return r;
    }
}
