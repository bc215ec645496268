package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * subs (builtin SUBS): subs(f, old, new) replaces the variable old by new in f; subs(f) replaces
 * each variable of f that has a value in the workspace by that value. A result free of variables
 * is evaluated to a number.
 */
class SubsFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        if (n != 1 && n != 3)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: subs(f,old,new), subs(f)");
        Expression f = popExpression(stack);
        if (n == 3)
        {
            Variable old = popVariableRef(stack).variable;
            f = f.substitute(old, popExpression(stack));
        } else
        {
            java.util.LinkedHashSet found = new java.util.LinkedHashSet();
            variables(f, found);
            for (Object v : found)
            {
                Object value = interpreter.symbols.get(((NamedSymbol) v).name);
                // syms x keeps x itself under its name
                if (value instanceof Expression && !(value instanceof FunctionApplication && ((FunctionApplication) value).isVariable()
                        && ((FunctionApplication) value).variable.equals(v)))
                    f = f.substitute((Variable) v, (Expression) value);
            }
        }
        stack.push(f.isConstant() ? new Evaluator().evaluate(f) : f);
        return 0;
    }

    /** The symbols f is written in, functions' arguments included. */
    static void variables(Object f, java.util.Set found)
    {
        if (f instanceof FunctionApplication)
        {
            Variable v = ((FunctionApplication) f).variable;
            if (v instanceof NamedSymbol) found.add(v);
            else if (v instanceof ExpressionFactory) variables(((ExpressionFactory) v).argument, found);
            for (Expression c : ((FunctionApplication) f).args) variables(c, found);
        } else if (f instanceof VariableExpr)
        {
            variables(((VariableExpr) f).numerator, found);
            variables(((VariableExpr) f).denominator, found);
        } else if (f instanceof Vector2)
            for (Expression e : ((Vector2) f).elements) variables(e, found);
        else if (f instanceof Matrix)
            for (Expression[] row : ((Matrix) f).data)
                for (Expression e : row) variables(e, found);
    }
}
