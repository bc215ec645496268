package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Vector;

/**
 * Rewrites exponentials of the variable as integer powers of exp(factor*variable). This lets an
 * expression be treated as a polynomial in one exponential.
 */
final class ExponentialSimplifier extends FunctionCommand
{
  Variable variable;
  Constant factor;
  /**
   * Placeholder variable for exp(factor*variable) in rationalize. The first constructor swaps it
   * for the variable itself when no common factor is found.
   */
  Variable exponentialTag = new NamedSymbol("t_exponential");

  public ExponentialSimplifier(Variable paramVariable, Expression paramExpression)
    throws DebugException
  {
    this.variable = paramVariable;
    Vector localVector = new Vector();
    new TermCollector(localVector).collect(paramExpression);
    // factor is the common factor of the variable over the collected terms. A value of zero
    // disables both rewrites below, which then return their input unchanged.
    this.factor = VapCompressibilityClickListener.commonFactor(localVector, paramVariable);
    if (this.factor.equals(Constant.ZERO))
      this.exponentialTag = paramVariable;
  }

  /**
   * Uses the given factor directly. exponentialTag keeps its default symbol.
   */
  public ExponentialSimplifier(Constant paramConstant, Variable paramVariable)
  {
    this.factor = paramConstant;
    this.variable = paramVariable;
  }

  @Override
  final Expression evaluateUnary(Expression paramExpression)
    throws DebugException
  {
	Expression localExpression = null;
    if (this.factor.equals(Constant.ZERO))
      return paramExpression;
    if ((paramExpression instanceof FunctionApplication))
    {
    	FunctionApplication localAppl = (FunctionApplication)paramExpression;
    	// Only exp(u) with u of degree 1 in the variable qualifies, that is u = a*x + b.
    	if (((localAppl.variable instanceof ExpressionFactory)) && (((ExpressionFactory)localAppl.variable).name.equals("exp")) && (Arithmetic.degree(((ExpressionFactory)localAppl.variable).argument, this.variable) == 1))
    	{
    		Expression localExpression1 = ((ExpressionFactory)localAppl.variable).argument;
    		Expression localExpression2 = ExpressionFactory.create("exp", new FunctionApplication(this.variable, new Expression[] { Constant.ZERO, this.factor }));
    		// The exponent becomes a/factor, and it must be a real constant. For example, with
    		// factor 2 and u = 6x + 1, exp(u) becomes exp(2x)^3 * exp(1).
    		Expression localExponent = Arithmetic.coefficient(localExpression1, this.variable, 1).divide(this.factor);
    		if (!(localExponent instanceof Constant) || (!((Constant)localExponent).isReal()))
    			throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentLine()) + " ->  Not integer exponent in exponential simplification.");
    		localExpression2 = localExpression2.pow(((NumericValue)localExponent).toInt()).multiply(ExpressionFactory.create("exp", Arithmetic.coefficient(localExpression1, this.variable, 0)));
    		int length = localAppl.args.length;
    		// Horner evaluation of the polynomial in exp(u), using the rewritten form. The
    		// coefficients are simplified recursively.
    		localExpression = evaluateUnary(localAppl.args[(length-1)]);
    		for (int i = length - 2; i >= 0; i--)
    		      localExpression = localExpression.multiply(localExpression2).add(evaluateUnary(localAppl.args[i]));
    		return localExpression;
    	}
    }
    return paramExpression.map(this);
  }

  /**
   * Converts an expression into a polynomial in exponentialTag. Parts that do not depend on the
   * variable are returned as-is. Quotients are handled by rationalizing the numerator and
   * denominator separately.
   */
  public final Expression rationalize(Expression paramExpression)
    throws DebugException
  {
	Expression localExpression = null;
    if ((this.factor.equals(Constant.ZERO)) || (!paramExpression.dependsOn(this.variable)))
      return paramExpression;
    if ((paramExpression instanceof VariableExpr))
    {
    	localExpression = rationalize(((VariableExpr)paramExpression).numerator).divide(rationalize(((VariableExpr)paramExpression).denominator));
    }
    else
    {
    	// Accepts only exp(c*x): the argument must be a first-degree polynomial in this variable
    	// with a zero constant term.
    	if (((paramExpression instanceof FunctionApplication)) && ((((FunctionApplication)paramExpression).variable instanceof ExpressionFactory)) && (((ExpressionFactory)((FunctionApplication)paramExpression).variable).name.equals("exp")) && ((((ExpressionFactory)((FunctionApplication)paramExpression).variable).argument instanceof FunctionApplication)) && (((FunctionApplication)((ExpressionFactory)((FunctionApplication)paramExpression).variable).argument).variable.equals(this.variable)) && (((FunctionApplication)((ExpressionFactory)((FunctionApplication)paramExpression).variable).argument).args.length - 1 == 1) && (((FunctionApplication)((ExpressionFactory)((FunctionApplication)paramExpression).variable).argument).args[0].equals(Constant.ZERO)))
    	{
    		FunctionApplication localAppl = (FunctionApplication)paramExpression;
    		int i = localAppl.args.length - 1;
    		Expression[] arrayOfExpression = new Expression[i + 1];
    		for (int j = 0; j <= i; j++) {
    			Expression localExpression2 = localAppl.args[j];
    			// Coefficients must be free of the variable, or the result would not be a
    			// polynomial in the tag.
    			if (localExpression2.dependsOn(this.variable))
    				throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentLine()) + " ->  Rationalize failed: 2");
    			arrayOfExpression[j] = localExpression2;
    		}
    		return new FunctionApplication(this.exponentialTag, arrayOfExpression);
    	}
    	// Any other form that depends on the variable cannot be expressed and fails.
    	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentLine()) + " ->  Could not rationalize " + paramExpression);
    }
    return localExpression;
  }
}
