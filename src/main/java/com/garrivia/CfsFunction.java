package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * coeffs (builtin COEFFS): the coefficients of a polynomial in x, from the constant term up;
 * coeffs(p) takes p's main variable.
 */
class CfsFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        if (n != 1 && n != 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: coeffs(p,x)");
        Expression p = popExpression(stack);
        FunctionApplication x;
        if (n == 2)
            x = popVariableRef(stack);
        else if (p instanceof FunctionApplication)
            x = new FunctionApplication(((FunctionApplication) p).variable);
        else
        {
            stack.push(p);
            return 0;
        }
        stack.push(new Vector2(coefficients(p, x)).unwrapSingle());
        return 0;
    }

    /** c[k] is the coefficient of x^k: the value at x = 0, then the rest divided by x. */
    static Expression[] coefficients(Expression p, FunctionApplication x) throws DebugException
    {
        java.util.Vector c = new java.util.Vector();
        for (int k = 0; ; k++)
        {
            if (p instanceof VariableExpr || k > 1000)
                throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Polynomial expected: " + p);
            Expression c0 = p.substitute(x.variable, NumericValue.ZERO);
            c.add(c0);
            if (!p.containsVariable(x.variable)) break;
            p = p.subtract(c0).divide(x);
        }
        return (Expression[]) c.toArray(new Expression[0]);
    }
}
