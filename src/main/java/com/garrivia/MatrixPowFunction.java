/*
 * Pops the exponent, then the base. Two scalars go to ScalarPowerFunction, and a real numeric
 * exponent raises the base as a Matrix via power(getRank()). Any other pair throws DebugException.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.io.Serializable;
import java.util.Stack;

class MatrixPowFunction extends FunctionCommand
	implements Serializable
{

	@Override
	public final int execute(Stack stack)
		throws DebugException
	{
		argCount(stack);
		Expression expression= popArg(stack);
		Expression expression1= popArg(stack);
		// evaluateBinary receives the base first, in the same order as the operands were pushed.
		if(expression.isScalar() && expression1.isScalar())
			stack.push((new ScalarPowerFunction()).evaluateBinary(expression1, expression));
		else
		if((expression instanceof NumericValue) && ((NumericValue)expression).isReal())
			stack.push(new Matrix(expression1).power(((NumericValue)expression).getRank()));
		else
			throw new DebugException((new StringBuilder()).append(FittingToolHelp.functionNames[LayoutHelper.languageIndex]).append(": ").append(Integer.toString(currentIndex())).append(" ->  ").append("Wrong arguments to function Matrixpow.").toString());
		return 0;
	}
}
