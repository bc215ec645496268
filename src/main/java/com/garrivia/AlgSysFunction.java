package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;
import java.util.Vector;

/**
 * algsys builtin: algsys([f1,...,fn], [x1,...,xn]) solves the system f1 = 0, ..., fn = 0. The
 * result is a vector of solutions, each a vector of the expressions xi - value (what algsyssol
 * prints as "xi = value"). An unknown that some equation holds linearly with a number as factor is
 * eliminated by substitution; an equation left in one unknown is solved as in solve, each root
 * giving its own branch; else an unknown is eliminated from two polynomial equations through
 * their resultant.
 */
class AlgSysFunction extends Operation
{
    /** The unknowns in the order given: each solution lists them so. */
    private Vector order;
    /** The equations as given: a solution that leaves one of them nonzero is dropped. */
    private Vector equations;

    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: algsys([equations],[variables])");
        Expression eqs = popExpression(stack);
        Expression vars = popExpression(stack);
        Vector e = elements(eqs), v = new Vector();
        for (Object o : elements(vars))
        {
            if (!(o instanceof FunctionApplication) || !((FunctionApplication) o).isVariable())
                throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Variable expected: " + o);
            v.add(((FunctionApplication) o).variable);
        }
        order = v;
        equations = e;
        Vector solutions = new Vector();
        solve(e, v, new Vector(), new Vector(), solutions);
        if (solutions.isEmpty())
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  No solution found.");
        Expression[] r = new Expression[solutions.size()];
        for (int i = 0; i < r.length; i++) r[i] = (Expression) solutions.get(i);
        stack.push(new Vector2(r));
        return 0;
    }

    private static Vector elements(Expression e)
    {
        Vector r = new Vector();
        Matrix m = new Matrix(e);
        for (int i = 0; i < m.rows(); i++)
            for (int j = 0; j < m.cols(); j++) r.add(m.get(i, j));
        return r;
    }

    /**
     * Solves eqs in the unknowns left; solved holds the unknowns found so far and values their
     * values (in terms of the unknowns solved after them). Each full solution is added to out.
     */
    private void solve(Vector eqs, Vector left, Vector solved, Vector values, Vector out) throws DebugException
    {
        Vector rest = new Vector();
        for (Object o : eqs)
        {
            Expression f = (Expression) o;
            if (f instanceof VariableExpr) f = ((VariableExpr) f).numerator;
            boolean free = true;
            for (Object x : left) free &= !f.containsVariable((Variable) x);
            if (!free) rest.add(f);
            // an equation without unknowns must hold: a nonzero number makes the branch empty
            else if (f instanceof NumericValue && f.magnitude() > 1e-9 * (1 + f.magnitude())) return;
        }
        if (left.isEmpty())
        {
            Expression r = result(solved, values);
            if (r != null) out.add(r);
            return;
        }
        // an unknown held linearly with a numeric factor: x = -rest/factor
        for (Object eo : rest)
            for (Object xo : left)
            {
                Expression f = (Expression) eo;
                Variable x = (Variable) xo;
                if (!f.containsVariable(x)) continue;
                Expression c = f.derivative(x);
                if (!(c instanceof NumericValue) || FunctionApplication.isZero(c)) continue;
                Expression value = f.substitute(x, NumericValue.ZERO).negate().divide(c);
                branch(rest, eo, left, x, value, solved, values, out);
                return;
            }
        // an equation in one unknown: each root is a branch
        for (Object eo : rest)
        {
            Variable only = null;
            int count = 0;
            for (Object xo : left)
                if (((Expression) eo).containsVariable((Variable) xo)) { only = (Variable) xo; count++; }
            if (count != 1) continue;
            Vector roots = SolveFunction.solve((Expression) eo, only);
            for (Object root : roots) branch(rest, eo, left, only, (Expression) root, solved, values, out);
            return;
        }
        // an unknown held linearly with a symbolic factor
        for (Object eo : rest)
            for (Object xo : left)
            {
                Expression f = (Expression) eo;
                Variable x = (Variable) xo;
                if (!f.containsVariable(x)) continue;
                // linear in x: the factor of x is free of x
                Expression c = f.derivative(x);
                if (c.containsVariable(x)) continue;
                branch(rest, eo, left, x, f.substitute(x, NumericValue.ZERO).negate().divide(c), solved, values, out);
                return;
            }
        // two polynomial equations in x: the second gives way to their resultant, free of x
        for (Object xo : left)
        {
            Variable x = (Variable) xo;
            Object first = null;
            for (Object eo : rest)
            {
                if (!((Expression) eo).containsVariable(x)) continue;
                if (first == null) { first = eo; continue; }
                Expression r = resultant((Expression) first, (Expression) eo, x);
                if (r == null) continue;
                Vector reduced = new Vector(rest);
                reduced.set(reduced.indexOf(eo), r);
                solve(reduced, left, solved, values, out);
                return;
            }
        }
        throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Can not solve this system.");
    }

    /** Puts x = value into the other equations and solves them in the other unknowns. */
    private void branch(Vector rest, Object used, Vector left, Variable x, Expression value, Vector solved, Vector values, Vector out) throws DebugException
    {
        Vector eqs = new Vector(), l = new Vector(left), s = new Vector(solved), v = new Vector(values);
        for (Object o : rest)
            if (o != used) eqs.add(((Expression) o).substitute(x, value));
        l.remove(x);
        s.add(x);
        v.add(value);
        solve(eqs, l, s, v, out);
    }

    /** Back-substitutes from the last unknown solved to the first: the vector of x - value (null when a value is not finite). */
    private Expression result(Vector solved, Vector values) throws DebugException
    {
        int n = solved.size();
        Expression[] val = new Expression[n];
        for (int i = n - 1; i >= 0; i--)
        {
            Expression e = (Expression) values.get(i);
            for (int j = i + 1; j < n; j++) e = e.substitute((Variable) solved.get(j), val[j]);
            // a root where a symbolic factor divided by vanishes is no solution
            if (e instanceof NumericValue && (Double.isNaN(e.magnitude()) || Double.isInfinite(e.magnitude()))) return null;
            val[i] = e;
        }
        // the resultant's roots include pairs that solve only one of the two equations
        for (Object o : equations)
        {
            Expression f = (Expression) o;
            double scale = 1;
            for (int i = 0; i < n; i++)
            {
                f = f.substitute((Variable) solved.get(i), val[i]);
                scale = Math.max(scale, val[i].magnitude());
            }
            f = new Evaluator().evaluate(f);
            if (f instanceof NumericValue && !(f.magnitude() <= 1e-6 * scale * scale)) return null;
        }
        Expression[] r = new Expression[n];
        for (int i = 0; i < n; i++) r[order.indexOf(solved.get(i))] = new FunctionApplication((Variable) solved.get(i)).subtract(val[i]);
        return new Vector2(r);
    }

    /** The coefficients of f as a polynomial in x, lowest first (f^(k)(0)/k!), or null. */
    private static Expression[] coefficients(Expression f, Variable x) throws DebugException
    {
        Vector c = new Vector();
        long factorial = 1;
        for (int k = 0; k <= 20; k++)
        {
            if (!f.containsVariable(x))
            {
                c.add(f.divide(new ExactNumber(factorial, 1)));
                Expression[] r = new Expression[c.size()];
                return (Expression[]) c.toArray(r);
            }
            c.add(f.substitute(x, NumericValue.ZERO).divide(new ExactNumber(factorial, 1)));
            f = f.derivative(x);
            factorial *= k + 1;
        }
        return null;
    }

    /** The resultant of f and g in x: the determinant of their Sylvester matrix, or null. */
    private static Expression resultant(Expression f, Expression g, Variable x) throws DebugException
    {
        Expression[] a = coefficients(f, x), b = coefficients(g, x);
        if (a == null || b == null) return null;
        int m = a.length - 1, n = b.length - 1, size = m + n;
        Expression[][] s = new Matrix(size, size).data;
        for (int i = 0; i < n; i++)
            for (int j = 0; j <= m; j++) s[i][i + j] = a[m - j];
        for (int i = 0; i < m; i++)
            for (int j = 0; j <= n; j++) s[n + i][i + j] = b[n - j];
        Expression r = new Matrix(s).determinant();
        return r instanceof VariableExpr ? ((VariableExpr) r).numerator : r;
    }
}
