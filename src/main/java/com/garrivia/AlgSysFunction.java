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
 * giving its own branch.
 */
class AlgSysFunction extends Operation
{
    /** The unknowns in the order given: each solution lists them so. */
    private Vector order;

    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.minWidth] + ": " + currentPosition() + " ->  Usage: algsys([equations],[variables])");
        Expression eqs = popExpression(stack);
        Expression vars = popExpression(stack);
        Vector e = elements(eqs), v = new Vector();
        for (Object o : elements(vars))
        {
            if (!(o instanceof FunctionApplication) || !((FunctionApplication) o).isVariable())
                throw new DebugException(FittingToolHelp.messages[LayoutHelper.minWidth] + ": " + currentPosition() + " ->  Variable expected: " + o);
            v.add(((FunctionApplication) o).variable);
        }
        order = v;
        Vector solutions = new Vector();
        solve(e, v, new Vector(), new Vector(), solutions);
        if (solutions.isEmpty())
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.minWidth] + ": " + currentPosition() + " ->  No solution found.");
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
        throw new DebugException(FittingToolHelp.messages[LayoutHelper.minWidth] + ": " + currentPosition() + " ->  Can not solve this system.");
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
        Expression[] r = new Expression[n];
        for (int i = 0; i < n; i++) r[order.indexOf(solved.get(i))] = new FunctionApplication((Variable) solved.get(i)).subtract(val[i]);
        return new Vector2(r);
    }
}
