/*
 * Declares global names: each String argument, minus its first character, is added to
 * Interpreter2.workspace; other arguments are popped and dropped. No argument clears
 * Interpreter2.suspended and throws a usage error.
 */
package app.calc;

import com.garrivia.DebugException;
import com.garrivia.Operation;

import java.util.Stack;

/*
** global var1,var2,...
*/

public class GlobalCommand extends Operation {
	@Override
	public final int execute(Stack stack) throws DebugException {
		int n = getArgCount(stack);
			   
		if (n == 0) {
			Interpreter2.suspended = false;
			throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " 
								+ Integer.toString(Operation.currentLineNumber()) + " ->  usage: global var1,var2,...");
		}
		
		while (n-- > 0) {
			Object val = stack.pop();
							
			if ((val instanceof String)) {
				Interpreter2.workspace.add(((String)val).substring(1));
			}
		}
		
		return 0;
	}
}
