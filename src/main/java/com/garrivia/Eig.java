package com.garrivia;

import java.util.Stack;

class Eig extends Operation {

	@Override
	public final int execute(Stack stack) throws DebugException {
		int n = argCount(stack);
		if (n == 0 || n > 1) {
			Globals.Solver.suspended = false;
			throw new DebugException(
					Globals.Messages.messages[Globals.LanguageIndex.current]
							+ ": "
							+ Integer.toString(Operation.lineNumber())
							+ " ->  usage: eig(matrix)");
		}
		// Exactly one argument is accepted. It is turned into a Matrix and its eigenvalues are
		// pushed.
		Expression f = popExpression(stack);
		Matrix m = new Matrix(f);
		
		stack.push(m.eigenvalues());
		return 0;
	}
}
