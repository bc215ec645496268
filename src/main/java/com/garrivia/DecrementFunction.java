/*
 * Delegates to AssignCommand.incrementOrDecrement with both flags false; IncrementFunction passes
 * true last.
 */
package com.garrivia;

import java.io.Serializable;
import java.util.Stack;

class DecrementFunction extends Operation
	implements Serializable
{

	@Override
	public final int execute(Stack stack)
		throws DebugException
	{
		return AssignCommand.incrementOrDecrement(stack, false, false);
	}
}
