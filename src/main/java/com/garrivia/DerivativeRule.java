/*
 * Rewrites an expression case by case, calling itself on sub-parts: quotient nodes are evaluated
 * on both sides, and a FunctionApplication over an "exp" factory is expanded term by term. Every
 * case not matched falls back to the expression's acceptVisitor with this rule.
 */
package com.garrivia;

final class DerivativeRule extends FunctionCommand
{
	final Expression evaluateUnary(Expression expression)throws DebugException
	{
		if (expression instanceof VariableExpr)
		{
			// Both sides are reduced first, so the type checks below see their evaluated forms.
			Expression item1 = evaluateUnary(((VariableExpr)expression).numerator);
			Expression exponent = evaluateUnary(((VariableExpr)expression).denominator);
			// A numeric denominator is divided in and the quotient is evaluated once more. A
			// VapCompressibilityClickListener denominator whose args are zero and a number becomes
			// the numerator times a new one built from the reciprocal, zero, the same scale and
			// the negated offset.
			if (exponent instanceof NumericValue)
				return(evaluateUnary(item1.divide(exponent)));
			else if ((exponent instanceof VapCompressibilityClickListener) && ((FunctionApplication)exponent).args[0].equals(NumericValue.ZERO) && ((FunctionApplication)exponent).args[1] instanceof NumericValue && (item1 instanceof NumericValue || item1 instanceof FunctionApplication))
					return(item1.multiply(new VapCompressibilityClickListener(NumericValue.ONE.divide(((FunctionApplication)exponent).args[1]), NumericValue.ZERO, ((VapCompressibilityClickListener)exponent).scale, ((VapCompressibilityClickListener)exponent).offset.multiply(NumericValue.MINUS_ONE))));
				return(item1.divide(exponent));
		}
		else if (expression instanceof VapCompressibilityClickListener)
			return(expression.acceptVisitor(this));
		else if (expression instanceof FunctionApplication)
		{
			if (((FunctionApplication)expression).variable instanceof ExpressionFactory && ((ExpressionFactory)((FunctionApplication)expression).variable).name.equals("exp"))
			{
				// Normalizing first lets numeric and linear arguments be recognised below.
				Expression argument = ((ExpressionFactory)((FunctionApplication)expression).variable).argument.normalize();
				if (argument instanceof NumericValue)
				{
					Expression argument0 = ExpressionFactory.create("exp", argument);
					return ((FunctionApplication)expression).rebuild(((FunctionApplication)expression).variable, argument0).acceptVisitor(this);
				}
				else if (argument instanceof FunctionApplication && ((FunctionApplication)argument).args.length - 1 == 1)
				{
					// exp(<expression>^2+...+cx) = exp(<expression>^2+...)exp(cx)
					Expression factor2 = NumericValue.ZERO;
					Expression power1 = ((FunctionApplication)argument).args[1];
					// Starting at 1, each args[i] is paired with exp factors whose exponents are
					// scaled by i; args[0] is evaluated alone afterwards.
					for (int i = 1; i < ((FunctionApplication)expression).args.length; i++)
					{
						Expression remaining = ((FunctionApplication)argument).args[0];
						Expression monomialPower = new RealNumber(i);
						Expression multiplicator = NumericValue.ONE;
						// Each nested two-argument layer under args[0] becomes its own wrapped exp
						// factor of variable times args[1] times i; whatever is left goes into one
						// last exp.
						while (remaining instanceof FunctionApplication && ((FunctionApplication)remaining).args.length - 1 == 1)
						{
							multiplicator = multiplicator.multiply(VapCompressibilityClickListener.wrap(ExpressionFactory.create("exp", new FunctionApplication(((FunctionApplication)remaining).variable).multiply(((FunctionApplication)remaining).args[1].multiply(monomialPower)))));
							remaining = ((FunctionApplication)remaining).args[0];
						}
						Expression addend = multiplicator.multiply(ExpressionFactory.create("exp", remaining.multiply(monomialPower)));
						Expression component = evaluateUnary(((FunctionApplication)expression).args[i].multiply(addend));
						factor2 = factor2.add(component.multiply(VapCompressibilityClickListener.wrap(ExpressionFactory.create("exp", new FunctionApplication(((FunctionApplication)argument).variable).multiply(power1.multiply(monomialPower))))));
					}
					// With empty args the loop is skipped and a wrapped zero comes back.
					return(VapCompressibilityClickListener.wrap(((FunctionApplication)expression).args.length > 0 ? factor2.add(evaluateUnary(((FunctionApplication)expression).args[0])) : factor2));
				}
				else
					return(expression.acceptVisitor(this));
			}
			else
				return(expression.acceptVisitor(this));
		}
		else
			return(expression.acceptVisitor(this));
	}
}
