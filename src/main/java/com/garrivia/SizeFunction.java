/*
 * Pushes 1 when the popped argument's text parses as an expression. It pushes 0 when parsing
 * throws or when the parser root comes back with type 1 or 2.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

//-------------------------------------------------------
class SizeFunction extends Operation {
	//-----------------------------------------------------------------------------
	@Override
	public final int evaluate (Stack stackToTest) throws DebugException
	{
        double value =0;
        
		if (countArgs(stackToTest) == 0)
        {
			Interpreter2.suspended = false;
            throw new DebugException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getPosition()) + " ->  size function expect arguments");
        }

        String a = stackToTest.pop().toString();
        // The interpreter's stack is set aside during the parse and put back afterward. The catch
        // does not return, so the restore runs on both the success and the failure path.
        Stack t = Operation.interpreter.stack;
        Operation.interpreter.stack = new Stack();
        value = 1;
        try
        {
            parser.parseExpression(a);
        }
        catch (Exception ne)
        {
            value = 0;
        }
        if (parser.root.type == 1) value = 0;
        if (parser.root.type == 2) value = 0;
         Operation.interpreter.stack = t;
                
         stackToTest.push(new RealNumber(value));

		return 0; //ok - size(
	}
}
