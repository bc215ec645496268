package com.garrivia;

import com.garrivia.LanguageIndex;
import com.garrivia.Messages;
import com.garrivia.Solver;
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
			Solver.suspended = false;
            throw new DebugException(Messages.errorPrefix[LanguageIndex.current] + ": " + Integer.toString(Operation.getPosition()) + " ->  size function expect arguments");
        }

        // Pushes 1 when the popped argument's text parses with balanced parentheses and brackets,
        // else 0.
        String a = stackToTest.pop().toString();
        // The shared eval stack is swapped out during the trial parse and restored afterwards.
        Stack t = Environment2.evalStack;
        Environment2.evalStack = new Stack();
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
         Environment2.evalStack = t;
                
         stackToTest.push(new RealNumber(value));

		return 0; //ok - size(
	}
}
