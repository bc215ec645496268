package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * sqfr (builtin SQFR): the square-free factorization of a polynomial p: the vector [f1 f2 ...]
 * of factors free of repeated roots with p = c*f1*f2^2*f3^3... (Yun's method through gcds).
 */
class SqfrFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: sqfr(p)");
        Expression p = popExpression(stack);
        if (!(p instanceof FunctionApplication))
        {
            stack.push(p);
            return 0;
        }
        Variable x = ((FunctionApplication) p).variable;
        Expression d = p.derivative(x);
        Expression g = Arithmetic.polyDivide(p, d);
        Expression b = Arithmetic.polyRemainder(p, g), c = Arithmetic.polyRemainder(d, g);
        d = c.subtract(b.derivative(x));
        java.util.Vector r = new java.util.Vector();
        while (Arithmetic.degree(b, x) > 0 && r.size() < 1000)
        {
            Expression f = Arithmetic.polyDivide(b, d);
            if (Arithmetic.degree(d, x) == 0 && !FunctionApplication.isZero(d)) f = NumericValue.ONE;
            if (FunctionApplication.isZero(d)) f = b;
            r.add(f);
            b = Arithmetic.polyRemainder(b, f);
            c = Arithmetic.polyRemainder(d, f);
            d = c.subtract(b.derivative(x));
        }
        stack.push(new Vector2((Expression[]) r.toArray(new Expression[0])).unwrapSingle());
        return 0;
    }
}
