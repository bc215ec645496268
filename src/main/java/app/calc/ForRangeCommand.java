package app.calc;

import com.garrivia.Document;
import com.garrivia.DebugException;
import com.garrivia.Expression;
import com.garrivia.NumericValue;
import com.garrivia.Operation;
import com.garrivia.ReportedException;

import java.util.Stack;

/*
** for x step s to f .. commands .. end
*/

public class ForRangeCommand extends Operation {
	/**
	 * first must yield a named NumericValue, whose name becomes the loop variable; step and last
	 * must yield NumericValues. They are evaluated in that order before any pass runs.
	 */
	@Override
	public final int execute(Stack stack) throws DebugException, ReportedException {
		int breaking = 0;
		getArgCount(stack);
		
		Document first = popBlock(stack);
		Document step  = popBlock(stack);
		Document last  = popBlock(stack);
		Document head  = popBlock(stack);
		
		Operation.interpreter.runBlock(first);
		if (Operation.interpreter.stack.empty() || !(Operation.interpreter.stack.peek() instanceof NumericValue)
				|| ((Expression) Operation.interpreter.stack.peek()).name == null) {
			throw new ReportedException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " 
							+ Integer.toString(Operation.currentLineNumber()) + " ->  Non-constant initializer in for loop.");
		}

		NumericValue init = (NumericValue) Operation.interpreter.stack.pop();
		String name = init.name;
		
		NumericValue val = init;
		
		Operation.interpreter.runBlock(step);
		if (Operation.interpreter.stack.empty() || !(Operation.interpreter.stack.peek() instanceof NumericValue)) {
			throw new ReportedException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " 
							+ Integer.toString(Operation.currentLineNumber()) + " ->  Step size must be constant.");
		}
		
		NumericValue s = (NumericValue) Operation.interpreter.stack.pop();
		
		Operation.interpreter.runBlock(last);
		if (Operation.interpreter.stack.empty() || !(Operation.interpreter.stack.peek() instanceof NumericValue)) {
			throw new ReportedException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " 
							+ Integer.toString(Operation.currentLineNumber()) + " ->  Wrong format in for-loop.");
		}
		
		NumericValue e = (NumericValue) Operation.interpreter.stack.pop();
		
		// equalsValue is "greater than": a positive step stops once val is above e, a negative one
		// once val is below e, so first 1, step 1, last 4 runs the body for 1, 2, 3 and 4. With
		// step 0 val never changes, so it runs no pass, as the range first:0:last is empty.
		boolean loop = !s.equalsValue(NumericValue.ZERO);

		while (true) {
			if (!((loop && (e.equalsValue(val) || !NumericValue.ZERO.equalsValue(s)))
			||   (!loop && val.equalsValue(e)))) {
				// Assigned again on every pass, so a change the body makes to the variable does
				// not carry into the next value.
				Operation.interpreter.symbols.assign(name, val);
	
				int status = Operation.interpreter.runBlock(head);
				
				// status 1 ends the loop, 3 to 5 are passed on to the caller
				switch(status) {
				case 1:
					return breaking;
					
				case 3:
				case 4:
				case 5:
					return status;
				}				
				
				// Advanced after the body, so a break or a passed-on status leaves val unadvanced.
				val = (NumericValue) val.add(s);
			} else {
				break;
			}
		}
		
		return breaking;
	}
}
