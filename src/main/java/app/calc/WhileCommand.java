/*
 * Runs a while loop: each pass runs the condition block and pops its result. The loop ends when
 * Interpreter2.stopped is set or the result equals ZERO, and a result other than ONE throws. Body
 * status 1 ends the loop, statuses 3 to 5 are returned.
 */
package app.calc;

import com.garrivia.Document;
import com.garrivia.DebugException;
import com.garrivia.NumericValue;
import com.garrivia.Operation;
import com.garrivia.ReportedException;

import java.util.Stack;

/*
** while expr do commands end   ?
*/

public class WhileCommand extends Operation {
	@Override
	public final int execute(Stack stack) throws DebugException, ReportedException {
		int breaking = 0;
		
		getArgCount(stack);

		Document cond = popBlock(stack);
		Document head = popBlock(stack);

		int status;
		
		while (true) {
			// The condition's status is not used; this value is overwritten by the body's status.
			status = Operation.interpreter.runBlock(cond);
			
			if (Interpreter2.stopped) {
				return breaking;
			}
			
			Object obj = Operation.interpreter.stack.pop();
			// Only ZERO and ONE count as booleans; for example, 2 throws.
			if (obj.equals(NumericValue.ZERO)) {
				return breaking;
			}
			
			if (!obj.equals(NumericValue.ONE)) {
				throw new DebugException("Line number"+Integer.toString(Operation.currentLineNumber())+" ->  Not boolean: " + obj + "\r");
			}
						
			status = Operation.interpreter.runBlock(head);
								
			// status 1 ends the loop, 3 to 5 are passed on to the caller
			switch(status) {
			case 1:
				return breaking;
				
			case 3:
			case 4:
			case 5:
				return status;
			}
		}
	}
}
