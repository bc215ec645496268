/*
 * Implements diag(x, k) in both directions. A scalar or vector is placed on diagonal k of a new
 * square matrix, and a matrix yields the vector read off its diagonal k. k defaults to 0; positive
 * k lies above the main diagonal and negative k below it.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class Diag extends Operation {

	@Override
	public final int execute(Stack operands) throws DebugException, ReportedException {
		int n = argCount(operands);
		if(n <= 0)
			throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  Usage: diag( matrix, k )." );

		Expression expr = popExpression(operands).unwrap();

		int k = 0;
		// The matrix or vector is popped before k, so k sits beneath it on the stack.
		if(n > 1) {
			k = popInt(operands);
		}
		if(expr.isScalar())
			expr = new Vector2(new Expression[] {expr});
		if(expr instanceof Vector2) {
			Vector2 vector = (Vector2)expr;
			if(k >= 0) {
				// The side grows by |k|: three elements with k=1 give a 4x4 matrix holding them at
				// (0,1), (1,2) and (2,3).
				Matrix m = new Matrix(vector.size()+k, vector.size()+k);
				for(int i=0; i<vector.size(); i++)
					m.set(i, i+k, vector.getElement(i));
				operands.push(m);
			} else {
				Matrix m = new Matrix(vector.size()-k, vector.size()-k);
				for(int i=0; i<vector.size(); i++)
					m.set(i-k, i, vector.getElement(i));
				operands.push(m);
			}
		} else if(expr instanceof Matrix) {
			Matrix mat = (Matrix)expr;
			if(k >= 0 && k < mat.cols()) {
				// The length is the smaller of the columns right of the offset and the rows, so a
				// 3x4 matrix with k=1 gives min(3,3)=3 elements.
				Expression[] elements = new Expression[Math.min(mat.cols()-k, mat.rows())];
				for(int i=0; i<elements.length; i++)
					elements[i] = mat.get(i, i+k);
				operands.push(new Vector2(elements));
			} else if(k < 0 && -k < mat.rows()) {
				Expression[] elements = new Expression[Math.min(mat.rows()+k, mat.cols())];
				for(int i=0; i<elements.length; i++)
					elements[i] = mat.get(i-k, i);
				operands.push(new Vector2(elements));
			} else
				throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  Argument k to DIAG out of range.");
		} else
			throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  Argument to DIAG must be vector or matrix." );
		return 0;
	}
}
