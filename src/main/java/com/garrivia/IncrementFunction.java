/*
 * Delegates to AssignCommand.incrementOrDecrement with flags false, true; DecrementFunction passes
 * false twice.
 */
package com.garrivia;

import java.io.Serializable;
import java.util.Stack;

class IncrementFunction extends Operation
	implements Serializable
{

	@Override
	public final int execute(Stack stack)
		throws DebugException
	{
		return AssignCommand.incrementOrDecrement(stack, false, true);
	}
}
