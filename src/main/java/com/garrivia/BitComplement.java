/*
 * Bitwise complement command. The operand is turned into a matrix, each cell is truncated to int
 * and complemented, and the reduced result is pushed. An operand that is a matrix with no columns
 * yields an empty 0x0 matrix instead.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.lang.reflect.Array;
import java.util.Stack;

class BitComplement extends Operation
{
	private static Matrix complementMatrix( Matrix m ) throws DebugException
	{
		Expression[][] data = (Expression[][]) Array.newInstance(Expression.class, new int[]{m.rows(),m.columns()} );

		for (int i=0; i < m.columns(); i++)
			for (int k=0; k < m.rows(); k++)
			{
				// The cast requires every cell to be a RealNumber.
				RealNumber num = (RealNumber) m.getCell( k, i );
				// The real part is truncated before ~; for example, 5.7 becomes 5 and ~5 = -6.
				int n = (int) num.real;
				data[ k ][ i ] = new RealNumber( ~ n );
			}


		return new Matrix( data );
	}

	@Override
	public final int execute( Stack stack ) throws DebugException, ReportedException 
	{	
		if (argCount(stack) != 2) throw new ReportedException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  bitcmp function expects only one argument");
		Expression a = popOperand( stack );
		
		// An empty matrix short-circuits, so no cell loop runs.
		if (a instanceof Matrix && ((Matrix) a).columns() == 0 ) { stack.push( new Matrix( 0,0 ) ); return 0; }
		stack.push( complementMatrix( new Matrix( a ) ).reduce());
		
		return 0;
	}
}
