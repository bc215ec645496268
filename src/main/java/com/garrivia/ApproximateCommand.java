/*
 * Pops an operand, simplifies it, and if it is an exact number replaces it on the stack with its
 * approximation. An optional second argument is evaluated to a number and sets the precision.
 * Without it, the precision defaults to 1E-5.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class ApproximateCommand extends Operation
{

	@Override
	public final int execute( Stack stack ) throws DebugException, ReportedException
	{

		int ac = argCount(stack);

		// Simplifying first lets an expression that reduces to an exact number pass the check
		// below.
		Expression a = popOperand( stack ).simplify();
		if (!(a instanceof ExactNumber)) throw new ReportedException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Argument must be exact number");
		
		double precision = 1E-5;
		
		if (ac > 1)
		{
			Object arg1 = stack.pop();
			if (arg1 instanceof Expression) arg1 = new Evaluator().evaluate( (Expression) arg1 );
	
			if (! (arg1 instanceof NumericValue) ) throw new ReportedException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Expected number, got " + arg1 );
			
			// Only the real part of the evaluated argument becomes the precision.
			precision = ( (NumericValue) arg1 ).asReal().real;
		}
		
		stack.push( ( (ExactNumber) a ).approximate( precision ) );
		
		return 0;
	}
		
}
