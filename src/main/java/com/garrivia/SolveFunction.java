package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;
import java.util.Vector;

/**
 * solve builtin: solve(f, x) gives the x where f is 0 (one value, or a vector of several). A
 * polynomial in x is solved exactly when linear, else by its numeric roots; any other f by a scan
 * for sign changes over [-100, 100], refined by bisection.
 */
class SolveFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: solve(f,x)");
        Expression f = popExpression(stack);
        Variable x = popVariableRef(stack).variable;
        Vector roots = solve(f, x);
        if (roots.isEmpty())
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  No solution found.");
        stack.push(roots.size() == 1 ? (Expression) roots.get(0) : Vector2.fromVector(roots));
        return 0;
    }

    /** The roots of f in x. */
    static Vector solve(Expression f, Variable x) throws DebugException
    {
        Vector r = new Vector();
        if (f instanceof VariableExpr) f = ((VariableExpr) f).numerator;
        if (!f.containsVariable(x))
            return r;
        if (isPolynomial(f, x))
        {
            Expression[] c = ((FunctionApplication) f).args;
            // a factor x^k gives the root 0; the rest is solved without it
            int k = 0;
            while (FunctionApplication.isZero(c[k])) k++;
            if (k > 0)
            {
                r.add(NumericValue.ZERO);
                Expression[] d = new Expression[c.length - k];
                System.arraycopy(c, k, d, 0, d.length);
                c = d;
            }
            if (c.length == 2)
                r.add(c[0].negate().divide(c[1]));
            else if (c.length > 2)
            {
                Vector2 v = squarefree(new FunctionApplication(x, c)).coefficients();
                Vector found = new Vector();
                for (int i = 0; i < v.size(); i++)
                {
                    // values closer than 1e-5 (a multiple root that inexact coefficients left in
                    // place) are kept once, without the finder's noise in either part
                    RealNumber z = ((NumericValue) v.getElement(i)).asReal();
                    boolean seen = false;
                    for (Object o : found)
                        seen |= Math.hypot(z.real - ((RealNumber) o).real, z.imag - ((RealNumber) o).imag) < 1e-5 * (1 + z.magnitude());
                    double m = 1e-7 * Math.max(1, z.magnitude());
                    if (!seen) found.add(new RealNumber(Math.abs(z.real) < m ? 0 : z.real, Math.abs(z.imag) < m ? 0 : z.imag));
                }
                r.addAll(found);
            }
            return r;
        }
        // sign changes of the real values on a grid, refined by bisection
        int n = 2000;
        double lo = -100, step = 200.0 / n, px = lo, py = valueAt(f, x, lo);
        for (int i = 1; i <= n; i++)
        {
            double cx = lo + i * step, cy = valueAt(f, x, cx);
            if (py == 0)
                r.add(new RealNumber(px));
            else if (!Double.isNaN(py) && !Double.isNaN(cy) && cy != 0 && (py < 0) != (cy < 0))
            {
                double a = px, b = cx, fa = py;
                for (int k = 0; k < 60; k++)
                {
                    double m = (a + b) / 2, fm = valueAt(f, x, m);
                    if (Double.isNaN(fm)) break;
                    if ((fm < 0) == (fa < 0)) { a = m; fa = fm; } else b = m;
                }
                double root = (a + b) / 2;
                // a jump through a pole changes sign too: keep only true zeros
                if (Math.abs(valueAt(f, x, root)) < 1e-6 * Math.max(1, Math.abs(py) + Math.abs(cy)))
                    r.add(new RealNumber(Math.abs(root) < 1e-12 ? 0 : root));
            }
            px = cx;
            py = cy;
        }
        if (py == 0) r.add(new RealNumber(px));
        return r;
    }

    /**
     * p without repeated factors, p / gcd(p, p') (Euclid's algorithm; a remainder below 1e-9 of
     * the coefficients counts as zero), so a multiple root is found once and to full precision.
     */
    static FunctionApplication squarefree(FunctionApplication p) throws DebugException
    {
        Expression a = p, b = p.derivative(p.variable);
        while (b instanceof FunctionApplication && !negligible(b, p))
        {
            Expression[] qr = ((FunctionApplication) a).divideWithRemainder((FunctionApplication) b);
            if (qr == null) return p;
            a = b;
            b = qr[1];
        }
        if (!negligible(b, p) || !(a instanceof FunctionApplication)) return p;
        Expression[] qr = p.divideWithRemainder((FunctionApplication) a);
        return qr != null && qr[0] instanceof FunctionApplication ? (FunctionApplication) qr[0] : p;
    }

    private static boolean negligible(Expression e, FunctionApplication p)
    {
        double scale = 0;
        for (Expression c : p.args) scale = Math.max(scale, c.magnitude());
        if (e instanceof FunctionApplication)
        {
            for (Expression c : ((FunctionApplication) e).args) if (!negligible(c, p)) return false;
            return true;
        }
        return e instanceof NumericValue && e.magnitude() <= 1e-9 * scale;
    }

    /** A polynomial in x whose coefficients are free of x. */
    static boolean isPolynomial(Expression f, Variable x)
    {
        if (!(f instanceof FunctionApplication) || !((FunctionApplication) f).variable.equals(x)) return false;
        for (Expression a : ((FunctionApplication) f).args) if (a.containsVariable(x)) return false;
        return true;
    }

    /** The real value of f at x = v, NaN where it is not a real number. */
    static double valueAt(Expression f, Variable x, double v)
    {
        try
        {
            Expression e = new Evaluator().evaluate(f.substitute(x, new RealNumber(v)));
            if (e instanceof Matrix) e = e.unwrapSingle();
            if (!(e instanceof NumericValue)) return Double.NaN;
            RealNumber t = ((NumericValue) e).asReal();
            return t.imag == 0 ? t.real : Double.NaN;
        }
        catch (Exception e)
        {
            return Double.NaN;
        }
    }
}
