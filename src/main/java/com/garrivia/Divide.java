/*
 * Divides p1 by p2 and produces a two-element result, pushed as a Vector2 or, when the caller
 * waits for two outputs, as separate values. A third argument names a variable, and
 * Arithmetic.divideWithVar rewrites both slots in place for it.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class Divide extends Operation
{
    @Override
	public final int execute(Stack stack) throws DebugException, ReportedException
    {
    	Variable v = null;
    	int n = argCount(stack);
    	if(n != 3 && n != 2)
    	{
        	throw new ReportedException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  Usage: divide(p1, p2, var)");
    	}
    	Expression p1 = popExpression(stack);
    	// Non-symbolic operands are cast first, so each branch below works on TypeCastFunction
    	// output.
    	if(!p1.isSymbolic())
    		p1 = new TypeCastFunction().cast(p1);
    	Expression p2 = popExpression(stack);
    	if(!p2.isSymbolic())
    		p2 = new TypeCastFunction().cast(p2);
    	
    	Expression[] result = new Expression[2];
    	result[0] = p1;
    	result[1] = p2;
    	
    	if ( n==3 )
     	{
     		v = Operation.popVariableRef(stack).variable;
    		Arithmetic.divideWithVar(result,v);
		}
    	else if(n==2 && p1 instanceof Constant && p2 instanceof Constant)
		{
   			// With two constants and no variable, p1 fills the pair itself from p2 and the initial
   			// result array.
   			result = ((Constant)p1).applyWithArgs(p2,result);
		}
    	else
    	{
    		result[0] = Arithmetic.divide(p1, p2);
    		result[1] = p1.divideBy(result[0].multiply(p2));
    	}
    	
    	// [q, r] = divide(...) waits for two values: the remainder goes in first, the quotient on top
    	if (MinFunction.outputCount(stack) >= 2) { stack.push(result[1]); stack.push(result[0]); return 0; }
    	Expression outputExpression = new Vector2(result);
    	stack.push(outputExpression);
		return 0;
    }
}
