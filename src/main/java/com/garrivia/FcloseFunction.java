package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * fclose (builtin FCLOSE): fclose(f) closes the file fopen gave the number f; fclose('all')
 * closes every one. 0 when done, -1 when f is not open.
 */
class FcloseFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: fclose(f)");
        Object f = stack.pop();
        boolean closed = false;
        if (FopenFunction.openFiles != null)
        {
            if (f instanceof String && ((String) f).substring(1).equals("all"))
            {
                closed = true;
                FopenFunction.openFiles.clear();
            } else if (f instanceof Expression)
                closed = FopenFunction.openFiles.remove(Integer.valueOf((int) toNumber(f))) != null;
        }
        stack.push(new RealNumber(closed ? 0 : -1));
        return 0;
    }
}
