/*
 * Converts a single string operand to a real number with Double.parseDouble and pushes it, so
 * "3.5" gives 3.5 and "1e3" gives 1000.0.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class ToDouble extends Operation
{
	public ToDouble()
	{
		syntax = new String[] {"s=char(x)"};
		this.description = "Convert vector x of utf character codes into string.";
	}
	
	@Override
    public final int execute(Stack stack) throws DebugException
    {
        // A wrong count gives a bare usage message, while the type and parse errors carry the
        // localized prefix and line number.
        if(argCount(stack) != 1)
            throw new DebugException("Usage: double( string )");
        
        Object arg = stack.pop();
        if(!(arg instanceof String))
    		throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  Argument to double must be string: double(string)");
        
        double r = 0;
        
        try
        {
        	r = Double.parseDouble((String)arg);
        }
        catch(Exception e)
        {
    		// Unparsable text such as "abc" is quoted back in the message.
    		throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  could not convert this string to double: "+arg);
        }
    	stack.push(new RealNumber(r));
        return 0;
	}
}
