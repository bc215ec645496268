/*
 * Handles "axis on" and "axis off" by setting a shared static flag; no result is pushed.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

public class AxisCommand extends Operation
{
	
	/**
	 * True after "axis on" and false after "axis off"; any other argument leaves it unchanged.
	 */
	public static boolean axisOn;

	
	@Override
	public final int execute( Stack stack ) throws DebugException, FlaggedException 
	{
		if (argCount(stack) == 0)
		{
			throw new FlaggedException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  empty argument: use either axis on or axis off", true );
		}
		
		Object a = stack.pop();
		
		// The popped argument's text must be exactly $on or $off.
		if ("$on".equals( a.toString() )) axisOn=true;
		else if ("$off".equals( a.toString() )) axisOn=false;
		else throw new DebugException( "Invalid argument to axis. use either axis on or axis off");

		return 0;
	}
	
}
