/*
 * Pops one expression, after discarding the argument count, and pushes the result of its
 * transpose().
 */
package com.garrivia;

import java.util.Stack;

class TransposeFunction extends Operation {

	@Override
	public final int execute(Stack workspace) throws DebugException {
		countArgs(workspace); // remove number of arguments
		Expression e = popExpression(workspace);
		workspace.push(e.transpose());
		return 0;
	}
}
