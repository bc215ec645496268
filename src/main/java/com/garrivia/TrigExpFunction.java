package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * trigexp (builtin TRIGEXP): the expression with each trigonometric and hyperbolic function
 * written through complex exponentials (its builtin's complex form: sin(x) becomes
 * -i/2*(exp(i*x)-exp(-i*x))). The degree forms stay as they are.
 */
class TrigExpFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.minWidth] + ": " + currentPosition() + " ->  Usage: trigexp(f)");
        stack.push(rewrite(popExpression(stack)));
        return 0;
    }

    static Expression rewrite(Expression e) throws DebugException
    {
        if (e instanceof FunctionApplication)
        {
            FunctionApplication p = (FunctionApplication) e;
            Expression v = new FunctionApplication(p.variable);
            if (p.variable instanceof ExpressionFactory)
            {
                ExpressionFactory f = (ExpressionFactory) p.variable;
                Expression arg = rewrite(f.argument);
                Object b = ScriptParser.createBuiltin(f.name);
                v = b instanceof FunctionCommand && ((FunctionCommand) b).complexForm != null && !f.name.endsWith("d")
                        ? parseAndApply(((FunctionCommand) b).complexForm, arg) : ExpressionFactory.create(f.name, arg);
            }
            // Horner's scheme over the coefficients
            Expression r = NumericValue.ZERO;
            for (int k = p.args.length - 1; k >= 0; k--) r = r.multiply(v).add(rewrite(p.args[k]));
            return r;
        }
        if (e instanceof VariableExpr)
            return rewrite(((VariableExpr) e).numerator).divide(rewrite(((VariableExpr) e).denominator));
        if (e instanceof Vector2 || e instanceof Matrix)
        {
            Matrix m = new Matrix(e);
            for (Expression[] row : m.data)
                for (int j = 0; j < row.length; j++) row[j] = rewrite(row[j]);
            return m.toExpression();
        }
        return e;
    }
}
