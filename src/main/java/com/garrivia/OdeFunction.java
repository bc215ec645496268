package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * ode (builtin ODE): [t, y] = ode(f, tspan, y0) solves y' = f(t, y), y(t0) = y0 by classical
 * Runge-Kutta steps (ten between two output times). f is a function of (t, y) or its text in t
 * and y; y0 a number or a vector (a system). tspan [t0 t1] gives 101 equal times, a longer
 * vector the output times. t is a column, y one row per time; y = ode(...) gives y alone.
 */
class OdeFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException, ReportedException
    {
        if (argCount(stack) != 3)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: [t,y]=ode(f,tspan,y0)");
        Object f = stack.pop();
        double[] span = row(popExpression(stack)), y = row(popExpression(stack));
        if (f instanceof String && ((String) f).startsWith(" "))
        {
            FileLoader.run(new DefaultMathEngine().parseString("ode__=@(t,y) " + ((String) f).substring(1) + ";"));
            f = interpreter.symbols.remove("ode__");
        }
        // a function value is held as "$name" of the function
        if (f instanceof String && ((String) f).startsWith("$"))
            f = interpreter.symbols.get(((String) f).substring(1));
        if (!(f instanceof Operation) || span.length < 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: [t,y]=ode(f,tspan,y0)");
        double[] times = span;
        if (span.length == 2)
        {
            times = new double[101];
            for (int k = 0; k <= 100; k++) times[k] = span[0] + (span[1] - span[0]) * k / 100;
        }
        double[][] t = new double[times.length][1], ys = new double[times.length][];
        t[0][0] = times[0];
        ys[0] = y.clone();
        for (int k = 1; k < times.length; k++)
        {
            double h = (times[k] - times[k - 1]) / 10, s = times[k - 1];
            for (int step = 0; step < 10; step++, s += h)
            {
                double[] k1 = slope((Operation) f, s, y, null, 0);
                double[] k2 = slope((Operation) f, s + h / 2, y, k1, h / 2);
                double[] k3 = slope((Operation) f, s + h / 2, y, k2, h / 2);
                double[] k4 = slope((Operation) f, s + h, y, k3, h);
                for (int i = 0; i < y.length; i++) y[i] += h / 6 * (k1[i] + 2 * k2[i] + 2 * k3[i] + k4[i]);
            }
            t[k][0] = times[k];
            ys[k] = y.clone();
        }
        if (MinFunction.outputCount(stack) >= 2)
        {
            // the assignment gives the value on top to the first name: y goes in first
            stack.push(new Matrix(ys));
            stack.push(new Matrix(t));
        } else
            stack.push(new Matrix(ys));
        return 0;
    }

    private static double[] row(Expression e) throws DebugException
    {
        return new Matrix(new Matrix(e).asVector()).values()[0];
    }

    /** f(t, y + h k) as numbers. */
    private static double[] slope(Operation f, double t, double[] y, double[] k, double h) throws DebugException, ReportedException
    {
        double[] v = new double[y.length];
        for (int i = 0; i < v.length; i++) v[i] = y[i] + (k == null ? 0 : h * k[i]);
        Stack s = new Stack();
        // a call's arguments go last first
        s.push(v.length == 1 ? new RealNumber(v[0]) : new Matrix(new double[][]{v}).transpose());
        s.push(new RealNumber(t));
        s.push(Integer.valueOf(2));
        f.execute(s);
        double[] r = row((Expression) s.pop());
        if (r.length != y.length)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  ode: f(t,y) must have as many elements as y0");
        return r;
    }
}
