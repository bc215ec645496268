/*
 * Consumes the argument count and pushes a new 0x0 matrix.
 */
package com.garrivia;

import java.util.Stack;

class EmptyMatrix extends Operation
{	
	@Override
	public final int execute(Stack operands)
    {
        argCount(operands);
        operands.push(new Matrix(0,0));
        return 0;
	}
}
