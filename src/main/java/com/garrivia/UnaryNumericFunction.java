package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * Base of the one-argument numeric builtins that work element by element on real numbers
 * (round, fix, factorial, logical).
 */
abstract class UnaryNumericFunction extends BinaryNumericFunction
{
    abstract double apply(double a) throws DebugException;

    @Override
    final double apply(double a, double b) throws DebugException
    {
        return apply(a);
    }

    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: " + name() + "(x)");
        double[][] a = new Matrix(popExpression(stack)).values();
        stack.push(combine(a, new double[][]{{0}}).toExpression());
        return 0;
    }
}
