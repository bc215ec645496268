package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

class Deg2Rad extends Operation
{
	@Override
	public final int execute(Stack stack) throws DebugException
    {
		int n = argCount(stack);
		if(n == 0)
		{
			Interpreter2.suspended = false;
    		throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  deg2rad function expect argument");
		}
		// Only the top operand is used; its text form (a real number's full value, not its
		// rounded display text) must parse as a double, or the catch below reports an argument
		// error.
		Object x = stack.pop();
		String expression = x instanceof NumericValue && !((NumericValue) x).isComplex() ? Double.toString(((NumericValue) x).asReal().real) : x.toString();
		double radians;
		try
		{
			radians = Math.toRadians(Double.parseDouble(expression));
		}
		catch(Exception e)
		{
			Interpreter2.suspended = false;
			throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  error in argument of deg2rad");
		}
		stack.push(new RealNumber(radians));

		return 0;
    }
}
