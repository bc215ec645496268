package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * factor (builtin FACTOR): the prime factors of a positive integer, smallest first; the factors
 * of a polynomial in one variable with numeric coefficients: its leading coefficient (when not
 * 1), a linear factor x - r for each real root r and a quadratic one for each pair of complex
 * roots.
 */
class FactorFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: factor(n), factor(p)");
        Expression a = popExpression(stack);
        java.util.Vector r = new java.util.Vector();
        if (a instanceof FunctionApplication && ((FunctionApplication) a).variable instanceof NamedSymbol)
        {
            FunctionApplication p = (FunctionApplication) a;
            FunctionApplication x = new FunctionApplication(p.variable);
            Expression lead = p.args[p.args.length - 1];
            if (!lead.equals(NumericValue.ONE)) r.add(lead);
            Vector2 roots = p.coefficients();
            for (int k = 0; k < roots.size(); k++)
            {
                RealNumber z = toConstant(roots.getElement(k)).asReal();
                if (z.imag == 0)
                    r.add(x.subtract(round(z.real)));
                else if (z.imag > 0)
                    // with its conjugate: x^2 - 2 re x + |z|^2
                    r.add(x.multiply(x).subtract(x.multiply(round(2 * z.real))).add(round(z.real * z.real + z.imag * z.imag)));
            }
        } else
        {
            double d = toNumber(a);
            if (d < 1 || d != Math.rint(d) || d > 9.007199254740992E15)
                throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  factor: a positive integer or a polynomial expected");
            long m = (long) d;
            for (long q = 2; q * q <= m; q++)
                for (; m % q == 0; m /= q) r.add(new RealNumber(q));
            if (m > 1 || r.isEmpty()) r.add(new RealNumber(m));
        }
        stack.push(new Vector2((Expression[]) r.toArray(new Expression[0])).unwrapSingle());
        return 0;
    }

    /** A root within 1e-9 of an integer is that integer. */
    private static Expression round(double v)
    {
        return new RealNumber(Math.abs(v - Math.rint(v)) < 1e-9 ? Math.rint(v) : v);
    }
}
