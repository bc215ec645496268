/*
 * Applies gcdOf element by element to two matrices or two vectors, or to a matrix or vector paired
 * with a real scalar broadcast over it. Over scalar arguments it folds gcdOf in popping order.
 * Arguments are popped top first. With more than two arguments and a leading matrix or vector,
 * only the next argument is combined, and the rest are popped so the stack is cleared. Fewer than
 * two arguments raise ReportedException.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.lang.reflect.Array;
import java.util.Stack;

class GcdFunction extends Operation {

	/**
	 * Combines two operands. Two numeric values give t1.divideBy(t2), and a FunctionApplication
	 * with a number gives its value divided by that number. Two FunctionApplications give their
	 * product times the ratio of their values. A numeric first operand with a FunctionApplication
	 * second is swapped and retried, so the loop runs at most twice. Every other mix raises
	 * DebugException.
	 */
	private static Expression gcdOf(Expression expr1, Expression expr2) throws DebugException 
	{
		while (true) 
		{
			// Operands already evaluated pass through unchanged, and others are converted by
			// TypeCastFunction first.
			Expression t1 = expr1.isEvaluated() ? expr1 : new TypeCastFunction().convert(expr1);	
			Expression t2 = expr2.isEvaluated() ? expr2 : new TypeCastFunction().convert(expr2);

			if (t1 instanceof NumericValue && t2 instanceof NumericValue) 
				return ((NumericValue) t1).divideBy((NumericValue) t2);
			
			if (t1 instanceof FunctionApplication) 
			{
				NumericValue v1 = ((FunctionApplication) t1).getValue();

				if (t2 instanceof FunctionApplication) 
				{
					NumericValue v2 = ((FunctionApplication) t2).getValue();
					return Arithmetic.multiply(t1, t2).multiplyBy(v1.divideBy(v2));
				} 
				else if (t2 instanceof NumericValue) 
				{
					return v1.divideBy((NumericValue) t2);
				}
			}
			if ((t2 instanceof FunctionApplication)	&& (t1 instanceof NumericValue)) {
				// swap the arguments and try again
				expr2 = t1;
				expr1 = t2;
				continue;
			}
			throw new DebugException(FittingToolHelp.names[LayoutHelper.languageIndex]
							+ ": "
							+ Integer.toString(Operation.lineNumber())
							+ " ->  Not implemented.");
					
		}
	}

	@Override
	public final int execute(Stack workspace) throws DebugException, ReportedException 
	{
		int nargs = countArgs(workspace);
		if (nargs < 2) 
		{
			throw new ReportedException(FittingToolHelp.names[LayoutHelper.languageIndex]
									+ ": " + Integer.toString(Operation.lineNumber())
									+ " ->  GCD requires at least 2 arguments.");
		} 
		else 
		{
			if (nargs == 2) // Vectorized operation...
			{
				Expression arg1 = popExpression(workspace);
				Expression arg2 = popExpression(workspace);
				// Matrices are checked before vectors. The loops take their bounds from m2, so m1
				// must have at least its rows and columns.
				if (arg1 instanceof Matrix && arg2 instanceof Matrix) 
				{
					Matrix m1 = new Matrix(arg1);
					Matrix m2 = new Matrix(arg2);
					Expression[][] a2D;
					a2D = (Expression[][]) Array.newInstance(Expression.class, new int[] { m2.getRows(),	m2.getColumns() });
					for (int c = 0; c < m2.getColumns(); c++)
						for (int r = 0; r < m2.getRows(); r++) 
						{
							a2D[r][c] = gcdOf(m1.get(r, c), m2.get(r, c));
						}
					workspace.push(new Matrix(a2D));
					return 0;
				} else if (arg1 instanceof Vector2 && arg2 instanceof Vector2) 
				{
					Vector2 m1 = new Vector2(arg1);
					Vector2 m2 = new Vector2(arg2);
					Expression[] a1D;
					a1D = new Expression[m2.size()];

					for (int c = 0; c < m2.size(); c++) 
					{
						a1D[c] = gcdOf(m1.getElement(c), m2.getElement(c));
					}

					workspace.push(new Vector2(a1D));
					return 0;
				} 
				else if ((arg1 instanceof Matrix || arg1 instanceof Vector2)
						&& arg2 instanceof RealNumber) 
				{
					if (arg1 instanceof Matrix) 
					{
						arg2 = arg2.broadcastOver(arg1);

						Matrix m1 = new Matrix(arg1);
						Matrix m2 = new Matrix(arg2);

						Expression[][] a2D;
						a2D = (Expression[][]) Array.newInstance(Expression.class, new int[] { m2.getRows(),
								m2.getColumns() });
						for (int c = 0; c < m2.getColumns(); c++)
							for (int r = 0; r < m2.getRows(); r++) 
							{
								a2D[r][c] = gcdOf(m1.get(r, c), m2.get(r, c));
							}

						workspace.push(new Matrix(a2D));
						return 0;
					} 
					else // vector
					{
						arg2 = arg2.broadcastOver(arg1);

						Vector2 m1 = new Vector2(arg1);
						Vector2 m2 = new Vector2(arg2);

						Expression[] a1D;
						a1D = new Expression[m2.size()];

						for (int c = 0; c < m2.size(); c++) 
						{
							a1D[c] = gcdOf(m1.getElement(c), m2.getElement(c));
						}

						workspace.push(new Vector2(a1D));
						return 0;
					}
				} 
				else if ((arg2 instanceof Matrix || arg2 instanceof Vector2) && arg1 instanceof RealNumber) 
				{
					if (arg2 instanceof Matrix) 
					{
						arg1 = arg1.broadcastOver(arg2);

						Matrix m1 = new Matrix(arg1);
						Matrix m2 = new Matrix(arg2);

						Expression[][] a2D;
						a2D = (Expression[][]) Array.newInstance(Expression.class, new int[] { m2.getRows(),
								m2.getColumns() });
						for (int c = 0; c < m2.getColumns(); c++)
							for (int r = 0; r < m2.getRows(); r++) {
								a2D[r][c] = gcdOf(m1.get(r, c), m2.get(r, c));
							}

						workspace.push(new Matrix(a2D));
						return 0;
					} 
					else // vector
					{
						arg1 = arg1.broadcastOver(arg2);

						Vector2 m1 = new Vector2(arg1);
						Vector2 m2 = new Vector2(arg2);

						Expression[] a1D;
						a1D = new Expression[m2.size()];

						for (int c = 0; c < m2.size(); c++) 
						{
							a1D[c] = gcdOf(m1.getElement(c), m2.getElement(c));
						}

						workspace.push(new Vector2(a1D));
						return 0;
					}
				} 
				else 
				{
					// Any other pair, such as two scalars, is combined directly.
					workspace.push(gcdOf(arg1, arg2));
					return 0;
				}
			} 
			else {
				Expression lead = popExpression(workspace);
				if (lead instanceof Matrix) {
					Expression prev = lead;
					// we actually have a matrix here.
					Matrix m1 = (Matrix) prev;

					// Only the second argument is paired with the leading matrix, and here the
					// bounds come from m1.
					Matrix m2 = new Matrix(popExpression(workspace));
					for (int i = 2; i < nargs; i++)
						popExpression(workspace);

					Expression[][] a2D;
					a2D = (Expression[][]) Array.newInstance(Expression.class, new int[] { m1.getRows(),
							m1.getColumns() });
					for (int c = 0; c < m1.getColumns(); c++)
						for (int r = 0; r < m1.getRows(); r++) 
						{
							a2D[r][c] = gcdOf(m1.get(r, c), m2.get(r, c));
						}

					workspace.push(new Matrix(a2D));
					return 0;
				} 
				else if (lead instanceof Vector2) 
				{
					Expression prev = lead;
					// we actually have a vector here.
					Vector2 m1 = (Vector2) prev;

					Vector2 m2 = new Vector2(popExpression(workspace));
					for (int i = 2; i < nargs; i++)
						popExpression(workspace);
					Expression[] a1D = new Expression[m1.size()];

					for (int c = 0; c < m1.size(); c++) 
					{
						a1D[c] = gcdOf(m1.getElement(c), m2.getElement(c));
					}

					workspace.push(new Vector2(a1D));
					return 0;
				} 
				else 
				{
					// fold all remaining arguments into one result
					Expression prev = lead;
					// Each popped argument is combined with the running value, so for 12, 3, 2
					// popped in that order the result is gcdOf(gcdOf(12, 3), 2).
					for (int i = 1; i < nargs; i++) 
					{
						lead = popExpression(workspace);
						prev = gcdOf(prev, lead);
					}
					workspace.push(prev);
					return 0;
				}
			}
		}
	}
}
