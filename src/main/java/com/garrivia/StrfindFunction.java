/*
 * Searches one string for another and pushes either the tail from the first match or the unchanged
 * string. Exactly two string arguments are required. Each failure path clears
 * Interpreter2.suspended before throwing DebugException.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

/** Find substrings in strings. */
class StrfindFunction extends Operation {

	public StrfindFunction() {
	}

	@Override
	public final int execute(Stack workspace) throws DebugException {

		int nargs = countArgs(workspace);
		if (nargs != 2) {
			Interpreter2.suspended=false;
			throw new DebugException(FittingToolHelp.names[LayoutHelper.languageIndex]
									+ ": " + Integer.toString(Operation.lineNumber()) + " ->  strfind function expects 2 arguments");
		}
		// The text to search is on top of the stack, with the pattern below it.
		Object arg1 = workspace.pop();
		Object arg0 = workspace.pop();

		if (!(arg0 instanceof String)) {
			Interpreter2.suspended=false;
			throw new DebugException(FittingToolHelp.names[LayoutHelper.languageIndex]
									+ ": " + Integer.toString(Operation.lineNumber()) + " ->  Arguments to strfind must be string.");
		} else if (!(arg1 instanceof String)) {
			Interpreter2.suspended=false;
			throw new DebugException(FittingToolHelp.names[LayoutHelper.languageIndex]
									+ ": " + Integer.toString(Operation.lineNumber()) + " ->  Arguments to strfind must be string.");
		} else {
			String toSearch = (String) arg1;
			// substring(1) drops the pattern's first character before searching, while the
			// searched text is used whole.
			String pattern = ((String) arg0).substring(1);
			int i = toSearch.indexOf(pattern);
			// No match pushes the searched string as is; a match at i pushes " " plus the text
			// from i: "xabc" with pattern "ab" gives " abc".
			if(i == -1) {
				workspace.push(toSearch);
			} else {
				workspace.push((" " + toSearch.substring(i).toString()));
			}
			return 0;
		}
	}
}
