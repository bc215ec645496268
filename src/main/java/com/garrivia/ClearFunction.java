package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * clear (builtin CLEAR): clear removes every variable of the workspace (pi, e, i and j get their
 * values back); clear x y removes the named ones.
 */
class ClearFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        SymbolTable symbols = interpreter.symbols;
        if (n == 0)
        {
            symbols.clear();
            symbols.putAll(new SymbolTable());
        }
        for (int k = 0; k < n; k++)
        {
            // clear x gives the word "$x", clear('x') the string " x"
            String name = stack.pop().toString();
            symbols.remove(name.substring(1));
        }
        return 0;
    }
}
