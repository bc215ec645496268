/*
 * Ceiling command taking exactly one argument. It rejects symbolic non-numeric values, converts
 * the operand to a matrix of doubles, applies Math.ceil to each cell, and pushes the reduced
 * matrix.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.lang.reflect.Array;
import java.util.Stack;

class Ceil extends Operation
{
	@Override
	public final int execute( Stack stack ) throws DebugException
	{
		int ac = argCount( stack );
		
		if (ac <= 0 || ac > 1) throw new  DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Usage: ceil( value).");
		
		Expression value = popOperand(stack);
		
		// Unknown variables have no numeric value, so they are rejected before conversion.
		if (value.isSymbolic() && ! value.isNumeric()) throw new  DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Unknown variable argumant: " + value);
		

		// Converting to a matrix lets a scalar and a matrix share one loop.
		Matrix m = new Matrix( value );
		int k = m.rows();
		int l = m.columns();
		Expression[][] data = (Expression[][]) Array.newInstance(Expression.class, new int[]{ k, l } );
		double[][] cx = m.toDoubleMatrix();
		
		for (int i=0; i<k; i++)
			for (int j=0; j<l; j++)
            {
                // Rounding goes toward positive infinity; for example, ceil(-1.5) = -1 and
                // ceil(1.2) = 2.
                double d = java.lang.Math.ceil(cx[i][j]);
				data[i][j]=new RealNumber(d);
            }
		
		// The result cells are rebuilt as RealNumber and then reduced before being pushed.
		stack.push(new Matrix(data).reduce());
		return 0;
	}
}
