/*
 * Pops one argument, wraps it in a Matrix, simplifies and reduces it, and pushes the result.
 */
package com.garrivia;

import java.io.Serializable;
import java.util.Stack;

class SimplifyCommand extends Operation
  implements Serializable
{
  @Override
  public final int evaluate(Stack stack)
    throws DebugException
  {
	  checkArguments(stack);
	  stack.push(new Matrix(popArgument(stack)).simplify().reduce());
	  return 0;
  }
}
