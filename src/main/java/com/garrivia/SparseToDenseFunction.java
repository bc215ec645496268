package com.garrivia;

import java.lang.reflect.Array;
import java.util.Stack;

/** If x is sparse, return dense version of x, otherwise return x. */
class SparseToDenseFunction extends Operation {

	public SparseToDenseFunction() 
	{
		this.description = "If x is sparse, return dense version of x, otherwise return x.$L{sparse}";
	}
	

	@Override
	public final int execute(Stack workspace) throws ReportedException 
	{
		countArgs(workspace); // remove the arguments from the stack
		Matrix x = popMatrix(workspace);
		
		// A value that is not sparse is pushed back unchanged.
		if (x instanceof Matrix3) 
		{
			Matrix3 sm = (Matrix3) x;
			// Two paths: all-double entries fill a double array; any other entries fill an
			// Expression array.
			if (sm.hasOnlyAtomicEntries()) 
			{
				// create root dense matrix from the non-zero values 
				// only if sparse matrix does not hold expressions
				double[][] a2D = (double[][]) Array.newInstance(double.class,
						new int[] { sm.getRows(), sm.getColumns() });
				ThemeUtils.zeroMatrix(a2D);
				for (java.util.Iterator its = sm.entries.entrySet().iterator(); its.hasNext();) 
				{
					java.util.Map.Entry me = (java.util.Map.Entry) its.next();
					Long lix = (Long) me.getKey();
					// the key holds the row in the upper and the column in the lower 32 bits
					int row = (int) (lix.longValue() >> 32);
					int col = (int) (lix.longValue() & 0xFFFFFFFFL);
					a2D[row][col] = ((RealNumber) me.getValue()).real;
				}
				
				workspace.push(new Matrix(a2D));
				return 0;
			} 
			else 
			{
				Expression[][] a2D;
				a2D = (Expression[][]) Array.newInstance(Expression.class,
						new int[] { sm.getRows(), sm.getColumns() });

				for (int i = 0; i < sm.getRows(); i++)
				{
					for (int j = 0; j < sm.getColumns(); j++) 
					{
						// Positions with no entry in the sparse map stay NumericValue.ZERO.
						a2D[i][j] = NumericValue.ZERO;
					}
				}

				for (java.util.Iterator its = sm.entries.entrySet().iterator(); its.hasNext();)
				{
					java.util.Map.Entry me = (java.util.Map.Entry) its.next();
					Long lix = (Long) me.getKey();
					// Same key layout: key 0x0000000200000005 is row 2, column 5.
					int row = (int) (lix.longValue() >> 32);
					int col = (int) (lix.longValue() & 0xFFFFFFFFL);
					a2D[row][col] = (Expression) me.getValue();

				}

				workspace.push(new Matrix(a2D));
				return 0;
			}
		} 
		else 
		{
			workspace.push(x);
			return 0;
		}
	}
}
