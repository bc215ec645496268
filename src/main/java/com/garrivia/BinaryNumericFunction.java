package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * Base of the two-argument numeric builtins that work element by element (mod, bitand, bitor,
 * bitxor, bitshift, min/max of two arrays): f(a, b) with a scalar paired with every element of
 * the other argument.
 */
abstract class BinaryNumericFunction extends Operation
{
    abstract double apply(double a, double b) throws DebugException;

    /** The builtin's name as the table gives it, for the messages. */
    String name()
    {
        for (int i = 0; i < ScriptParser.builtinClasses.length; i++)
            if (ScriptParser.builtinClasses[i].equals(getClass().getName())) return ScriptParser.builtinNames[i].toLowerCase();
        return getClass().getSimpleName();
    }

    @Override
    public int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: " + name() + "(a,b)");
        // the first argument is on top
        double[][] a = new Matrix(popExpression(stack)).values();
        double[][] b = new Matrix(popExpression(stack)).values();
        stack.push(combine(a, b).toExpression());
        return 0;
    }

    Matrix combine(double[][] a, double[][] b) throws DebugException
    {
        boolean sa = a.length == 1 && a[0].length == 1, sb = b.length == 1 && b[0].length == 1;
        double[][] shape = sa ? b : a;
        if (!sa && !sb && (a.length != b.length || a[0].length != b[0].length))
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Wrong matrix dimension.");
        double[][] r = new double[shape.length][shape.length == 0 ? 0 : shape[0].length];
        for (int i = 0; i < r.length; i++)
            for (int j = 0; j < r[i].length; j++)
                r[i][j] = apply(sa ? a[0][0] : a[i][j], sb ? b[0][0] : b[i][j]);
        return new Matrix(r);
    }

    /** The argument as a whole number, for the bit operations. */
    long whole(double a) throws DebugException
    {
        if (a != Math.rint(a) || a < 0)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  " + name() + ": arguments must be nonnegative integers");
        return (long) a;
    }
}
