/*
 * Sets the shared RealNumber.divByZero flag. With no argument it toggles; otherwise the argument's
 * text must be $on or $off, and any other text raises a DebugException.
 */
package com.garrivia;

import java.util.Stack;

class DivByZero extends Operation
{
	@Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack)==0)
        {
        	RealNumber.divByZero = !RealNumber.divByZero;
        }
        else
        {
            Object option = stack.pop();
            if ("$on".equals(option.toString()))
            	RealNumber.divByZero = true;
            else if ("$off".equals(option.toString()))
            	RealNumber.divByZero = false;
            else
                throw new DebugException("Invalid argument to divbyzero.");
        }
        return 0;
    }
}
