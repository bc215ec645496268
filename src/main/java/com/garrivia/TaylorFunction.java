package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * taylor builtin: taylor(f, x, x0, n) is the Taylor polynomial of f in x about x0 up to degree n,
 * the sum of f^(k)(x0)/k! (x-x0)^k for k = 0..n.
 */
class TaylorFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 4)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: taylor(f,x,x0,n)");
        Expression f = popExpression(stack);
        Variable x = popVariableRef(stack).variable;
        Expression x0 = popExpression(stack);
        int n = popInt(stack);
        if (n < 0)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Order must not be negative.");
        Expression h = new FunctionApplication(x).subtract(x0), hk = NumericValue.ONE, r = NumericValue.ZERO;
        Expression factorial = NumericValue.ONE;
        for (int k = 0; k <= n; k++)
        {
            Expression c = f.substitute(x, x0);
            // a coefficient that is no plain number yet (log(2), sqrt(2) ...) is approximated
            if (!(c instanceof NumericValue) && !c.containsVariable(x)) c = new Evaluator().evaluate(c);
            r = r.add(c.divide(factorial).multiply(hk));
            f = f.derivative(x);
            hk = hk.multiply(h);
            factorial = factorial.multiply(new ExactNumber(k + 1, 1));
        }
        stack.push(r);
        return 0;
    }
}
