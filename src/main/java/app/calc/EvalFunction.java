/*
 * Compiles a single string argument with compiler.parseString and runs the resulting document,
 * returning the interpreter's result code. Zero or several arguments, or a non-string argument,
 * raise a DebugException.
 */
package app.calc;

import com.garrivia.DebugException;
import com.garrivia.Document;
import com.garrivia.Operation;
import com.garrivia.ReportedException;

import java.util.Stack;

public class EvalFunction extends Operation {

	@Override
	public final int execute(Stack stack) throws DebugException, ReportedException {
		int i = getArgCount(stack);

		// The argument-count error also clears Interpreter2.suspended first; the type error below
		// leaves it unchanged.
		if(i == 0 || i > 1) {
			Interpreter2.suspended = false;
			throw new DebugException(String.valueOf(FittingToolHelp.sourceNames[LayoutHelper.languageIndex]) + ": " + 
					Integer.toString(getLineNumber()) + " ->  eval function wrong argument");
					 
		}
		Object obj = stack.pop();
		String s;
		if(!(obj instanceof String))
		{
			throw new DebugException(String.valueOf(FittingToolHelp.sourceNames[LayoutHelper.languageIndex]) + ": " + 
					Integer.toString(getLineNumber()) + " ->  Argument to EVAL must be string.");
		}
		s = (String)obj;

		/**
		 * Compile it
		 */		
		Document e = compiler.parseString(s);

		/**
		 * Run it.
		 */
		return interpreter.run(e);
	}

}
