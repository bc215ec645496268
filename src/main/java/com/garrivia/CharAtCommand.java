/*
 * Character lookup. It pops a string, or a 1x1 Matrix2 turned into text, then an integer index,
 * and pushes the selected character as a new string. Every error path clears
 * Interpreter2.suspended before throwing.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

class CharAtCommand extends Operation
{
	
	@Override
	public final int execute( Stack stack ) throws DebugException, ReportedException
	{	

		if (argCount(stack) < 2) 
		{
			// The suspended flag is cleared before each throw in this method.
			Interpreter2.suspended = false;			
			throw new DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  " + "charAt function expects 2 arguments" );
		}
		
		Object p1 = stack.pop();
		if (p1 instanceof Matrix2)
		{
			Matrix2 m = (Matrix2) p1;
			int k = m.data[0].length;
			int l = m.data.length;
			// A 1x1 Matrix2 is turned into its text so it can be indexed like a string.
			if (k ==1 && l ==1) p1 = m.toString();
		}


		
		if ( ! (p1 instanceof String) ) 
		{
			Interpreter2.suspended = false;

			throw new DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  " + "charAt function expects string at first argument" );
		}
		
		
		int x1 = popInt(stack);
		// Strings on the stack carry a leading space, as pushed below, so index 0 would return
		// that marker and is rejected.
		if (x1 == 0) 
		{
			Interpreter2.suspended = false;
			throw new DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  " + "String index out of bounds" );
		}
		String res;
		
		
		try
		{
			// The index goes straight to charAt, so with " abc", index 1 gives "a"; a negative or
			// too-large index ends in the catch.
			res = "" + p1.toString().charAt( x1 );
		}
		catch (Exception e)
		{
			Interpreter2.suspended = false;
			throw new DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  " + "String index out of bounds" );			
		}

		// The leading space marks the result as a string.
		stack.push(" " + res);
		return 0;
	}
}
