/*
 * Computes the determinant of exactly one operand: the popped expression is wrapped in a Matrix
 * and its determinant is pushed, while any other argument count clears Interpreter2.suspended and
 * raises a usage error.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

class Det extends Operation
{
	@Override
	public final int execute(Stack stack) throws DebugException
    {
		int n = argCount(stack);
        if(n == 0 || n > 1)
        {
        	Interpreter2.suspended = false;
    		throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  usage: det(matrix)");
        }
        Expression f = popExpression(stack);
		Matrix m = new Matrix(f);
    	stack.push(m.determinant());
    	return 0;
    }
}
