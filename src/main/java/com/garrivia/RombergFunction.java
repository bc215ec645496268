/*
 * ROMBERG command: integrates an expression over one variable between two numeric limits by
 * Romberg extrapolation. execute pops the expression, the variable, the lower limit and the upper
 * limit, and evaluates them. Each round it doubles the number of trapezoid intervals passed to
 * integrate and extrapolates the results. It stops when the relative change along the diagonal is
 * at most the tolerance or when the iteration limit is reached.
 */
package com.garrivia;


import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.lang.reflect.Array;
import java.util.Stack;

class RombergFunction extends Operation {
    // Trapezoidal rule with n intervals over [lower, upper].
    private static Expression integrate(Expression expr, Variable v, int n, double lower, double upper) throws DebugException {
        int i = 1;
        Expression sum = NumericValue.ZERO;
        double h = (upper - lower) / ((double) n);
        while (i < n) {
            sum = sum.add(expr.substituteWith(v, new RealNumber(((double) i) * h + lower)));
            i++;
        }
        Expression e = expr.substituteWith(v, new RealNumber(lower));
        e = e.add(sum.multiply(NumericValue.TWO)).add(expr.substituteWith(v, new RealNumber(upper)));
        // Computes (upper - lower) times (f(lower) + 2 times the interior sum + f(upper)), divided
        // by 2n; e.g. x^2 on [0, 1] with n 2 gives h 0.5, sum 0.25 and 1.5 / 4 = 0.375.
        return new RealNumber(upper - lower).multiply(e).divide(new RealNumber(((double) n) * 2.0d));
    }

    @Override
    public final int execute(Stack stack) throws DebugException, ReportedException {
        int maxiter;
        double d;
        if (argCount(stack) != 4) {
            throw new ReportedException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  Usage: ROMBERG (exp,var,ll,ul)");
        }
        Expression expr1 = popExpression(stack);
        Variable v1 = popCommand(stack).variable;
        Expression expr3 = popExpression(stack);
        Expression expr4 = popExpression(stack);
        FunctionCommand function = new Evaluator();
        expr1 = function.evaluateUnary(expr1);
        expr3 = function.evaluateUnary(expr3);
        expr4 = function.evaluateUnary(expr4);
        if (expr3 instanceof NumericValue) {
            if (expr4 instanceof NumericValue) {
                // The options rombergit and rombergtol, when set, override the defaults of 11 rows
                // and a tolerance of 1e-4.
                NumericValue x = Operation.interpreter.symbols.getOption("rombergit");
                if (x != null) {
                    maxiter = x.getRank();
                } else {
                    maxiter = 11;
                }
                x = Operation.interpreter.symbols.getOption("rombergtol");
                if (x != null) {
                    d = x.asReal().real;
                } else {
                    d = 1.0E-4d;
                }
                double eps = d;
                double lim1 = ((NumericValue) expr3).asReal().real;
                double lim2 = ((NumericValue) expr4).asReal().real;
                double[][] romarr = (double[][]) Array.newInstance(Double.TYPE, new int[]{maxiter, maxiter});
                Expression i0 = integrate(expr1, v1, 1, lim1, lim2);
                if (i0 instanceof NumericValue) {
                    int n = 1;
                    romarr[0][0] = ((NumericValue) i0).asReal().real;
                    int i = 0;
                    // Starting val above eps guarantees at least one refinement round.
                    double val = eps * 1.1d;
                    while (val > eps && i < maxiter - 1) {
                        i++;
                        n *= 2;
                        i0 = integrate(expr1, v1, n, lim1, lim2);
                        romarr[0][i] = ((NumericValue) i0).asReal().real;
                        double div = 4.0d;
                        int j = 1;
                        while (j <= i) {
                            // Column i holds estimates from 2^i intervals; row j applies the j-th
                            // Richardson step with divisor 4^j - 1.
                            romarr[j][i] = romarr[j - 1][i] + ((romarr[j - 1][i] - romarr[j - 1][i - 1]) / (div - 1.0d));
                            j++;
                            div *= 4.0d;
                        }
                        // e.g. for x^2 on [0, 1]: R[0][0] = 0.5, R[0][1] = 0.375 and R[1][1] =
                        // 0.3333. Next R[0][2] = 0.34375 and R[2][2] = 0.3333, so the change is
                        // about 0 and 1/3 is pushed.
                        val = Math.abs((romarr[i][i] - romarr[i - 1][i - 1]) / romarr[i][i]);
                    }
                    stack.push(new RealNumber(romarr[i][i]));
                    return 0;
                }
                throw new ReportedException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  Expression must evaluate to number");
            }
        }
        throw new ReportedException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(currentPosition()) + " ->  Usage: ROMBERG (exp,var,ll,ul)");
    }
}
