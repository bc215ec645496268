/*
 * Expands calls to user-defined functions. For an application of a named function whose registered
 * FunctionCommand has a complexForm, the form is parsed and applied to the argument. The
 * application's coefficients are then combined as a polynomial in that result. Every other node is
 * mapped recursively.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

final class UserFunctionSubstitutor extends FunctionCommand
{
  @Override
  final Expression evaluateUnary(Expression paramExpression)
    throws DebugException
  {
	Expression localExpression;
    if (((paramExpression instanceof FunctionApplication)) && ((((FunctionApplication)paramExpression).variable instanceof ExpressionFactory)))
    {
      FunctionApplication localAppl = (FunctionApplication)paramExpression;
      ExpressionFactory localExprFac = (ExpressionFactory)localAppl.variable;
      // Only names registered in SymbolTable.functions as FunctionCommand with a non-null complexForm
      // are expanded. Everything else is traversed through map.
      Object localObject = SymbolTable.functions.lookup(localExprFac.name);
      if ((localObject != null) && ((localObject instanceof FunctionCommand)) && (((FunctionCommand)localObject).complexForm != null))
      {
        try
        {
        	// form stands for the expanded value of the call, f(argument).
        	Expression form = parseAndApply(((FunctionCommand)localObject).complexForm, localExprFac.argument);
        	localExpression = Constant.ZERO;
        	// Horner form gives the sum of args[i]·form^i. With args {a0, a1}, the result is
        	// a1'·form + a0'.
        	for (int len = localAppl.args.length - 1;   len > 0;   len--)
        		localExpression = localExpression.add(evaluateUnary(localAppl.args[len])).multiply(form);
        	if (localAppl.args.length > 0)
        		localExpression = localExpression.add(evaluateUnary(localAppl.args[0]));
        	return localExpression;
        }
        catch (Exception localException)
        {
        	// Any failure, including a DebugException, is rewrapped with the message prefix and the
        	// current line number.
        	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentLine()) + " ->  " + localException.toString());
        }
      }
      // The name is not registered or has no complexForm, so only the subexpressions are
      // processed.
      return paramExpression.map(this);
    }
    return paramExpression.map(this);
  }
}
