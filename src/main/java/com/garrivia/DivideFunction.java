/*
 * Pops two stack arguments and divides the first by the second through Matrix.divide. The result
 * is converted back to an Expression and pushed.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.io.Serializable;
import java.util.Stack;

class DivideFunction extends Operation
	implements Serializable
{

	@Override
	public final int execute(Stack stack)
		throws DebugException, ReportedException
	{
		if(argCount(stack) != 2)
			throw new ReportedException((new StringBuilder()).append(FittingToolHelp.functionNames[LayoutHelper.languageIndex]).append(": ").append(Integer.toString(currentIndex())).append(" ->  ").append("Wrong number of arguments for \"/\".").toString());
		// The top of the stack is the divisor, so it is popped first and the dividend after it.
		Expression expression= popArg(stack);
		stack.push(new Matrix(popArg(stack)).divide(expression).toExpression());
		return 0;
	}
}
