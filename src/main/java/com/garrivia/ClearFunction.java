package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * clear (builtin CLEAR): clear (or clear all) removes every variable of the workspace (pi, e, i
 * and j get their values back); clear x y removes the named ones.
 */
class ClearFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        SymbolTable symbols = interpreter.symbols;
        boolean all = n == 0;
        for (int k = 0; k < n; k++)
        {
            // clear x gives the word "$x", clear('x') the string " x"
            String name = stack.pop().toString().substring(1);
            all |= name.equals("all");
            symbols.remove(name);
        }
        if (all)
        {
            symbols.clear();
            symbols.putAll(new SymbolTable());
        }
        return 0;
    }
}
