/*
 * Evaluates atan2 by popping one expression that holds both arguments, looking up the installed
 * atan2 command in the interpreter's symbol table, and pushing the result of applying it to the
 * first component with the second component.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class Atan2Function extends BuiltinFunction {
	@Override
	public final int evaluate (Stack s) throws DebugException {
		int argc = countArguments (s);
		Expression arg = popExpression (s);	
		Object f = Operation.interpreter.symbols.lookup("atan2");
		if (!(f instanceof FunctionCommand)) {
			throw new DebugException (FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": " 
					+ Integer.toString(getErrorPosition())
					+ " ->  Function ATAN2 not installed.");
		}
		else s.push (arg.firstComponent().apply((FunctionCommand) f, arg.secondComponent()));
		return 0;
	}
}
