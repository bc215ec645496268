package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * int builtin: int(f, x) is a primitive of f in x, int(f, x, a, b) the definite integral from a
 * to b. Polynomials and quotients integrate by their own rules; a builtin function of a linear
 * argument through the builtin's integral formula; a polynomial times such a function by parts.
 */
class IntFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int ac = argCount(stack);
        if (ac != 2 && ac != 4)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: int(f,x), int(f,x,a,b)");
        Expression f = popExpression(stack);
        Variable x = popVariableRef(stack).variable;
        Expression r = integrate(f, x, 0);
        if (ac == 4)
        {
            Expression a = popExpression(stack);
            Expression b = popExpression(stack);
            r = r.substitute(x, b).subtract(r.substitute(x, a));
        }
        stack.push(r);
        return 0;
    }

    static DebugException cannot(Expression f)
    {
        return new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Can not integrate " + f);
    }

    static Expression integrate(Expression f, Variable x, int depth) throws DebugException
    {
        if (depth > 6) throw cannot(f);
        if (f instanceof Matrix || f instanceof Vector2)
        {
            Matrix m = new Matrix(f);
            Expression[][] r = new Expression[m.rows()][m.cols()];
            for (int i = 0; i < r.length; i++)
                for (int j = 0; j < r[i].length; j++) r[i][j] = integrate(m.get(i, j), x, depth);
            return new Matrix(r).toExpression();
        }
        if (!f.containsVariable(x)) return f.multiply(new FunctionApplication(x));
        if (!(f instanceof FunctionApplication)) return f.integrate(x);
        FunctionApplication p = (FunctionApplication) f;
        if (p.variable.equals(x)) return p.integrate(x);
        Expression v = new FunctionApplication(p.variable), r = NumericValue.ZERO, vk = NumericValue.ONE;
        for (int k = 0; k < p.args.length; k++, vk = vk.multiply(v))
        {
            Expression a = p.args[k];
            if (FunctionApplication.isZero(a)) continue;
            if (k == 0) r = r.add(integrate(a, x, depth));
            else if (!(p.variable instanceof ExpressionFactory))
                // another symbol: a polynomial in it with coefficients in x
                r = r.add(integrate(a, x, depth).multiply(vk));
            else if (k == 1) r = r.add(integrateProduct(a, (ExpressionFactory) p.variable, x, depth));
            else r = r.add(integrate(a.multiply(power((ExpressionFactory) p.variable, k, f)), x, depth + 1));
        }
        return r;
    }

    /** g(u)^k without the power: exp(u)^k = exp(k u), sin(u)^2 = (1 - cos(2u))/2, cos(u)^2 = (1 + cos(2u))/2. */
    static Expression power(ExpressionFactory g, int k, Expression f) throws DebugException
    {
        if (g.name.equals("exp"))
            return ExpressionFactory.create("exp", g.argument.multiply(new RealNumber(k)));
        if (k != 2 || !(g.name.equals("sin") || g.name.equals("cos")))
            throw cannot(f);
        Expression c = ExpressionFactory.create("cos", g.argument.multiply(NumericValue.TWO)).divide(NumericValue.TWO);
        return g.name.equals("sin") ? new RealNumber(0.5).subtract(c) : new RealNumber(0.5).add(c);
    }

    /** ∫ g(u) dx for a builtin g of an argument u linear in x: G(u) / u'. */
    static Expression primitive(ExpressionFactory g, Variable x) throws DebugException
    {
        Object f = ScriptParser.createBuiltin(g.name);
        Expression du = g.argument.derivative(x);
        if (!(f instanceof FunctionCommand) || ((FunctionCommand) f).integral == null || du.containsVariable(x) || FunctionApplication.isZero(du))
            throw cannot(new FunctionApplication(g));
        return parseAndApply(((FunctionCommand) f).integral, g.argument).divide(du);
    }

    /**
     * ∫ a(x) g(u) dx. With a free of x it is a G; else by parts: lowering a's degree (a G - ∫ a' G)
     * when G is again a function of u with constant factors (exp, sin, cos ...), else raising it
     * (A g - ∫ A g'(u) u' with A = ∫ a), for functions such as log whose derivative is simpler.
     */
    static Expression integrateProduct(Expression a, ExpressionFactory g, Variable x, int depth) throws DebugException
    {
        Expression G = primitive(g, x);
        if (!a.containsVariable(x)) return a.multiply(G);
        boolean plain = G instanceof FunctionApplication && !((FunctionApplication) G).variable.equals(x);
        if (plain)
            for (Expression c : ((FunctionApplication) G).args) plain &= !c.containsVariable(x);
        if (plain)
            return a.multiply(G).subtract(integrate(a.derivative(x).multiply(G), x, depth + 1));
        Expression A = integrate(a, x, depth + 1);
        Expression dg = new FunctionApplication(g).derivative(x);
        return A.multiply(new FunctionApplication(g)).subtract(integrate(A.multiply(dg), x, depth + 1));
    }
}
