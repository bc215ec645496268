package com.garrivia;

import java.util.Stack;

// auxiliary function that prefixes the argument's string form with a space
class SpacePrefixFunction extends Operation {

	@Override
	public final int execute(Stack workspace) {
		countArgs(workspace);
		// Any value becomes its string form with one leading space: "x" becomes " x".
		workspace.push(" " + workspace.pop().toString());
		return 0;
	}
}
