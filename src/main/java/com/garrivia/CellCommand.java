/*
 * Cell command: pops one or two integer sizes and pushes a new Matrix2 of that shape.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class CellCommand extends Operation
{
	@Override
	public final int execute( Stack stack ) throws DebugException, ReportedException
	{
		int ac = argCount( stack );
		
		if (ac <= 0 || ac > 2) throw new  DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Usage: cell( nrow, ncol ) or cell( n)");

		int nar = popInt(stack);
		// With one argument both dimensions take the same value, so cell(3) gives 3 by 3.
		int nac = ac > 1 ? popInt(stack) : nar;

		stack.push(new Matrix2(nar, nac));
		return 0;
	}
}
