/*
 * Rewrites exponentials of an expression that is linear in one variable as integer powers of a
 * single base, exp(factor·variable), and then turns such powers into a polynomial over a tag
 * symbol. The constructor collects the expression's terms and takes their common factor with
 * respect to the variable. evaluateUnary performs the rewrite recursively, and rationalize later
 * accepts only the exact shape that evaluateUnary builds. A zero factor turns both methods into
 * no-ops.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Vector;

final class ExponentialSimplifier extends FunctionCommand
{
  Variable variable;
  Constant factor;
  /**
   * rationalize uses this tag as the polynomial variable in place of each exp(factor·variable) it
   * finds.
   */
  Variable exponentialTag = new NamedSymbol("t_exponential");

  public ExponentialSimplifier(Variable variable, Expression expression)
    throws DebugException
  {
    this.variable = variable;
    Vector terms = new Vector();
    new TermCollector(terms).collect(expression);
    // The factor is computed from every collected term, so every exponent found later must be a
    // real multiple of it.
    this.factor = VapCompressibilityClickListener.commonFactor(terms, variable);
    if (this.factor.equals(Constant.ZERO))
      this.exponentialTag = variable;
  }

  /**
   * This constructor leaves exponentialTag at its default "t_exponential" symbol.
   */
  public ExponentialSimplifier(Constant factor, Variable variable)
  {
    this.factor = factor;
    this.variable = variable;
  }

  @Override
  final Expression evaluateUnary(Expression expression)
    throws DebugException
  {
	Expression result = null;
    // With no common factor there is no base to rewrite against, so the input is returned without
    // recursing.
    if (this.factor.equals(Constant.ZERO))
      return expression;
    if ((expression instanceof FunctionApplication))
    {
    	FunctionApplication application = (FunctionApplication)expression;
    	// This matches only exp(argument) where the argument has degree exactly 1 in the variable.
    	if (((application.variable instanceof ExpressionFactory)) && (((ExpressionFactory)application.variable).name.equals("exp")) && (Arithmetic.degree(((ExpressionFactory)application.variable).argument, this.variable) == 1))
    	{
    		Expression argument = ((ExpressionFactory)application.variable).argument;
    		// The args array is read as ascending coefficients, so {0, factor} stands for 0 +
    		// factor·variable; rationalize checks for exactly this two-coefficient shape.
    		Expression rewritten = ExpressionFactory.create("exp", new FunctionApplication(this.variable, new Expression[] { Constant.ZERO, this.factor }));
    		// For example, exp(6x+1) with factor 2 gives power 6/2 = 3, so the result becomes
    		// exp(2x)^3·exp(1).
    		Expression power = Arithmetic.coefficient(argument, this.variable, 1).divide(this.factor);
    		// A non-real or non-constant ratio has no power of the base, so the whole
    		// simplification is aborted.
    		if (!(power instanceof Constant) || (!((Constant)power).isReal()))
    			throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentLine()) + " ->  Not integer exponent in exponential simplification.");
    		rewritten = rewritten.pow(((NumericValue)power).toInt()).multiply(ExpressionFactory.create("exp", Arithmetic.coefficient(argument, this.variable, 0)));
    		int length = application.args.length;
    		// Horner evaluation over the application's own coefficients, each simplified first:
    		// with args {c0, c1} it yields c1'·rewritten + c0'.
    		result = evaluateUnary(application.args[(length-1)]);
    		for (int i = length - 2; i >= 0; i--)
    		      result = result.multiply(rewritten).add(evaluateUnary(application.args[i]));
    		return result;
    	}
    }
    // Any other node is left as it is, and the rewrite is applied inside its children.
    return expression.map(this);
  }

  public final Expression rationalize(Expression expression)
    throws DebugException
  {
	Expression result = null;
    // Parts that do not contain the variable need no change and are returned as they are.
    if ((this.factor.equals(Constant.ZERO)) || (!expression.dependsOn(this.variable)))
      return expression;
    if ((expression instanceof VariableExpr))
    {
    	// Numerator and denominator are converted separately and divided again.
    	result = rationalize(((VariableExpr)expression).numerator).divide(rationalize(((VariableExpr)expression).denominator));
    }
    else
    {
    	// Only exp(0 + k·variable) with exactly two coefficients, the first being zero, is
    	// accepted.
    	if (((expression instanceof FunctionApplication)) && ((((FunctionApplication)expression).variable instanceof ExpressionFactory)) && (((ExpressionFactory)((FunctionApplication)expression).variable).name.equals("exp")) && ((((ExpressionFactory)((FunctionApplication)expression).variable).argument instanceof FunctionApplication)) && (((FunctionApplication)((ExpressionFactory)((FunctionApplication)expression).variable).argument).variable.equals(this.variable)) && (((FunctionApplication)((ExpressionFactory)((FunctionApplication)expression).variable).argument).args.length - 1 == 1) && (((FunctionApplication)((ExpressionFactory)((FunctionApplication)expression).variable).argument).args[0].equals(Constant.ZERO)))
    	{
    		FunctionApplication application = (FunctionApplication)expression;
    		int i = application.args.length - 1;
    		Expression[] arrayOfExpression = new Expression[i + 1];
    		for (int j = 0; j <= i; j++) {
    			Expression coefficient = application.args[j];
    			// A coefficient that still contains the variable cannot become a constant
    			// coefficient of the tag polynomial.
    			if (coefficient.dependsOn(this.variable))
    				throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentLine()) + " ->  Rationalize failed: 2");
    			arrayOfExpression[j] = coefficient;
    		}
    		// The same coefficients are placed over the tag, so c0 + c1·E becomes c0 + c1·tag.
    		return new FunctionApplication(this.exponentialTag, arrayOfExpression);
    	}
    	// Any remaining node that depends on the variable cannot be expressed over the tag, so the
    	// conversion fails.
    	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentLine()) + " ->  Could not rationalize " + expression);
    }
    return result;
  }
}
