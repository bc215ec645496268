/*
 * Switches the plot hold state. With no argument it toggles GraphPlotter.initialized. "$on" or
 * "$off" sets both that flag and FittingToolHelp.enabled, and any other argument raises
 * DebugException.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import java.util.Stack;

class HoldFunction extends Operation
{

	public HoldFunction() 
	{
	}

	@Override
	public final int execute(Stack workspace) throws DebugException 
	{
		int nargs = countArgs(workspace);
		if (nargs == 0) 
		{
			// Toggling leaves FittingToolHelp.enabled as it was.
			GraphPlotter.initialized = (!GraphPlotter.initialized);
		} 
		else 
		{
			Object arg = workspace.pop();
			if ("$on".equals(arg.toString())) 
			{
				GraphPlotter.initialized = true;
				FittingToolHelp.enabled = true;
			} 
			else if ("$off".equals(arg.toString())) 
			{
				GraphPlotter.initialized = false;
				FittingToolHelp.enabled = false;
			} 
			else 
			{
				throw new DebugException("Invalid argument to hold.");
			}
		}
		return 0;
	}

}
