/*
 * Pops one argument and pushes ErrorDialogs.inverseFft of it, with false as the second argument,
 * when it is a Vector2 or a Matrix. Anything else raises DebugException.
 */
package com.garrivia;

import java.util.Stack;

class InverseFftFunction extends Operation {

	public InverseFftFunction() {
		this.description = "Inverse fast fourier transformation of vector or matrix x.";
	}

	@Override
	public final int execute(Stack workspace) throws DebugException {
		// The argument count is discarded, and only the top value is used.
		countArgs(workspace);
		Object v = workspace.pop();
		if (v instanceof Vector2) {
			Vector2 vec = (Vector2) v;

			workspace.push(ErrorDialogs.inverseFft(vec, false));

		} else if (v instanceof Matrix) {
			Matrix mat = (Matrix) v;

			workspace.push(ErrorDialogs.inverseFft(mat, false));

		} else
			throw new DebugException("Argument must be Vector or Matrix.");
		return 0;
	}
}
