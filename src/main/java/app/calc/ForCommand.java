/*
 * Runs a for-each loop in the interpreter. The list block runs first and must leave a named
 * Vector2 on the interpreter stack; each element is then assigned to that name and the body block
 * runs once per element. An empty matrix makes the loop a no-op, and a wrong value throws a
 * ReportedException.
 */
package app.calc;

import com.garrivia.Document;
import com.garrivia.Vector2;
import com.garrivia.DebugException;
import com.garrivia.Expression;
import com.garrivia.Matrix;
import com.garrivia.Operation;
import com.garrivia.ReportedException;

import java.util.Stack;

/*
** for x in ll .. commands .. end   ?
*/

public class ForCommand extends Operation {
	@Override
	public final int execute(Stack stack) throws DebugException, ReportedException {
		int breaking = 0;
		getArgCount(stack);
		
		// The list block is popped before the body block.
		Document objList = popBlock(stack);
		Document head = popBlock(stack);
		
		Operation.interpreter.runBlock(objList);
		if (Operation.interpreter.stack.empty()) {
			throw new ReportedException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " 
							+ Integer.toString(Operation.currentLineNumber()) + " ->  Wrong format in for-loop.");
		}
		
		// Peeked first so the checks below see it; it is popped only once it has passed them.
		Object obj = Operation.interpreter.stack.peek();
		
		if ((obj instanceof Matrix) && (((Matrix) obj).getRowCount() == 0)) {
			// A matrix with 0 rows runs no pass and returns 0.
			return breaking;
		}
		
		if (!(obj instanceof Vector2)) {
			throw new ReportedException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " 
							+ Integer.toString(Operation.currentLineNumber()) + " ->  Wrong format in for-loop.");
		}
		
		Expression expr = (Expression) obj;

		if (expr.name == null) {
			throw new ReportedException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " 
							+ Integer.toString(Operation.currentLineNumber()) + " ->  Wrong format in for-loop.");
		}
		
		Vector2 list = (Vector2) Operation.interpreter.stack.pop();

		for (int i = 0; i < list.size(); i++) {
			// The loop variable takes the Vector2's own name.
			Operation.interpreter.symbols.assign(list.name, list.getElement(i));
			
			int status = Operation.interpreter.runBlock(head);
			
			// status 1 ends the loop, 3 to 5 are passed on to the caller
			switch (status) {
			case 1:
				return breaking;
				
			case 3:
			case 4:
			case 5:
				return status;
				
			default: 
				break;
			}				
		}
				
		return breaking;
	}
}
