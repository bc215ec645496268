package com.garrivia;

import app.calc.Interpreter2;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * Pushes a 0/1 flag. It is 1 when a vector, column or other expression has no zero entry. A
 * matrix row with more than one column is instead pushed back as a column. Entries must be
 * Constants.
 */
class IsZeroFunction extends BuiltinFunction {
	@Override
	public final int evaluate(Stack s) throws DebugException {
    	if (countArguments (s) == 0) {
    		Interpreter2.suspended = false;
    		throw new DebugException (FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": "
    				+ Integer.toString(BuiltinFunction.getErrorPosition()) + " ->  all function expects arguments");
    	}
    	
		Object x = s.pop();		
		int result = 0;
	
		if (x instanceof Vector2) {
			Matrix A = Matrix.fromVector2((Vector2) x);
			result = 1;
			for (int i = 0; i < A.rowCount(); i++) {
				if (((Constant) A.getEntry(i, 0)).equals(Constant.ZERO)) {
					result = 0;
					break;
				}
			}
					
			s.push (new ComplexNumber (result));					
			return 0;
		}
		
		if (x instanceof Matrix) {
			Matrix A = (Matrix) x;
			int rows = A.rowCount();
			int cols = A.columnCount();
			
			// Single-row or multi-column matrices fall through to the generic path below.
			if (rows > 1 && cols == 1) {
				result = 1;
				for (int i = 0; i < rows; i++) {
					if (((Constant) A.getEntry(i, 0)).equals(Constant.ZERO)) {
						result = 0;
						break;
					}
				}
					
				s.push (new ComplexNumber (result));					
				return 0;
			}			
		}		
		
		// A row is turned into a column; otherwise the entries are tested.
		
		Matrix i = new Matrix ((Expression) x);
		boolean isColumn = i.rowCount() == 1 && i.columnCount() > 1;
		
		if (isColumn) {
			Matrix coln = new Matrix (i.columnCount(), 1);
			// elementAt and entryAt are 1-based here, while cells and getEntry are 0-based.
			for (int j = 1; j <= i.columnCount(); j++)
				coln.data[j-1][0] = i.elementAt(j);
			
			s.push (coln.toExpression());
			return 0;
		}
		else {
			// 1 if no entry is zero
			result = 1;
			for (int j = 1; j <= i.rowCount() * i.columnCount(); j++) {
				if (((Constant)i.entryAt(j)).equals(Constant.ZERO)) {
					result = 0;
					break;
				}
			}
				
			s.push (new ComplexNumber (result));					
			return 0;
		}
	}
}
