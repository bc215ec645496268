package com.garrivia;

import java.util.Stack;

class Det extends Operation
{
	@Override
	public final int execute(Stack stack) throws DebugException
    {
		int n = argCount(stack);
        // Exactly one argument is accepted. It is turned into a Matrix before its determinant is
        // pushed.
        if(n == 0 || n > 1)
        {
        	Globals.Solver.suspended = false;
    		throw new DebugException(Globals.Messages.messages[Globals.LanguageIndex.current]+": "+Integer.toString(Operation.lineNumber())+" ->  usage: det(matrix)");
        }
        Expression f = popExpression(stack);
		Matrix m = new Matrix(f);
    	stack.push(m.determinant());
    	return 0;
    }
}
