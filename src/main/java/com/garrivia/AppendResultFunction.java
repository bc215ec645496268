package com.garrivia;

import java.util.Stack;

/**
 * Appends the current environment value to the output text
 */
class AppendResultFunction extends BuiltinFunction
{
	
	@Override
	public int execute(Stack stack)
	{
		// Appends only while an environment is current; the stack is never touched.
		if (Operation.interpreter.symbols != null)
    	{
			AppState2.lastOutput = AppState2.lastOutput + Operation.interpreter.symbols.toString();
    	}
		
		
		return 0;
	}
}
