package com.garrivia;

import java.util.Stack;

class Deg2Rad extends Operation
{
	@Override
	public final int execute(Stack stack) throws DebugException
    {
		int n = argCount(stack);
		if(n == 0)
		{
			Globals.Solver.suspended = false;
    		throw new DebugException(Globals.Messages.messages[Globals.LanguageIndex.current]+": "+Integer.toString(Operation.lineNumber())+" ->  deg2rad function expect argument");
		}
		// Only the top operand is used; its text form must parse as a double, or the catch below
		// reports an argument error.
		String expression = stack.pop().toString();
		double radians;
		try
		{
			radians = Math.toRadians(Double.parseDouble(expression));
		}
		catch(Exception e)
		{
			Globals.Solver.suspended = false;
			throw new DebugException(Globals.Messages.messages[Globals.LanguageIndex.current]+": "+Integer.toString(Operation.lineNumber())+" ->  error in argument of deg2rad");
		}
		stack.push(new RealNumber(radians));

		return 0;
    }
}
