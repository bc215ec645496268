/*
 * Implements isfunction: it pops one argument and pushes 1 when it is or names a function, else 0.
 * An anonymous function or a function application gives 1. A text is looked up as a symbol name,
 * and a matching .m file is loaded if the name is not yet bound.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.util.Stack;

class IsFunctionFunction extends Operation
{
    @Override
    public final int evaluate(Stack stack) throws ReportedException
    {
        int i = countArguments(stack);
        if (i != 1) {
            throw new ReportedException(FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " + Integer.toString(currentLine()) + " ->  isfunction function expects one argument");
        }
        Object exp = stack.pop();
        if ((exp instanceof AnonymousFunction))
        {
            double value = 1.0D;

            stack.push(new RealNumber(value));
        }
        else
        {
            int value = 0;
            String str;
            if ((exp instanceof String))
            {
                // substring(1) drops the leading mark character that texts carry, leaving the bare
                // name.
                str = ((String)exp).substring(1);
                Object bound = Operation.interpreter.symbols.lookup(str);
                if (bound == null)
                {
                    // Any exception while loading or looking up again is swallowed; bound then
                    // stays null and 0 is pushed.
                    try
                    {
                        FileLoader.load(str + ".m");
                        bound = Operation.interpreter.symbols.lookup(str);
                    } catch (Exception e) {
                    }
                }
                value = (bound instanceof Operation) ? 1 : 0;
            }
            else if ((exp instanceof FunctionApplication))
            {
                value = 1;
            }
            stack.push(new RealNumber(value));
        }
        return 0;
    }
}
