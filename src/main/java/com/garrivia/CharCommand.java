/*
 * Converts a vector of character codes, or a single number, into a string and pushes it.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class CharCommand extends Operation
{
	{
		// The instance initializer fills in the help text for this command.
		examples = new String[] {"s=char(x)"};	
		description = "Convert vector x of utf character codes into string.";
	}


	@Override
	public final int execute( Stack stack ) throws DebugException, ReportedException 
	{
		
		if (argCount(stack) != 1) throw new DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Usage: char( vector )");
		Expression p = popOperand( stack );
		
		// The buffer starts with a space, the marker the other string commands expect in front of
		// a string.
		StringBuffer s = new StringBuffer( " " );	
		
		
		if (p instanceof Vector2) 
		{
			double[] x = ((Vector2) p).toDoubleArray();
			for (int i=0; i < x.length; i++)
			{
				double v = x[i];
				// Each code is rounded before the cast; for example, 72.4 becomes 72, which is
				// 'H'.
				s.append( (char) java.lang.Math.round( v ) );
			}
		}
		else
		{
			// A non-vector operand gives a single character from its numeric value.
			s.append( (char) toNumber( p ) );
		}
		
		stack.push(s.toString());
		return 0;
	}
}
