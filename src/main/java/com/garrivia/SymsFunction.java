package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * syms builtin: "syms x y" makes each name a symbolic variable (the polynomial x) in the running
 * interpreter's symbol table.
 */
class SymsFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int ac = argCount(stack);
        if (ac == 0)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: syms x y ...");
        for (int i = 0; i < ac; i++)
        {
            Object o = stack.pop();
            String name;
            if (o instanceof FunctionApplication && ((FunctionApplication) o).isVariable())
                name = ((FunctionApplication) o).variable.toString();
            else if (o instanceof String && ((String) o).length() > 1 && "$ ".indexOf(((String) o).charAt(0)) >= 0)
                name = ((String) o).substring(1).trim();
            else
                throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Not a variable name: " + o);
            interpreter.symbols.put(name, new FunctionApplication(new NamedSymbol(name)));
        }
        return 0;
    }
}
