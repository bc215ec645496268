/*
 * Simplifies expressions recursively in three cases. A polynomial over a PolyRoot collapses to a
 * linear form when its coefficients are proportional to the root's vector. A polynomial over sqrt
 * of a polynomial with the matching shape becomes a polynomial in a product monomial. A higher
 * polynomial in sqrt(a) is split into terms in a^k and a^k·sqrt(a). Every other node is mapped
 * recursively.
 */
package com.garrivia;

final class SqrtSumSimplifier extends FunctionCommand
{
  @Override
  final Expression evaluateUnary(Expression paramExpression)
    throws DebugException
  {
	Expression localExpression = null;
    if (!(paramExpression instanceof FunctionApplication))
      return paramExpression.map(this);
    FunctionApplication localAppl = (FunctionApplication)paramExpression;
    Variable localVarib = localAppl.variable;
    if ((localVarib instanceof PolyRoot)) 
    {
    	Vector2 av = ((PolyRoot)localVarib).vector;
    	// The rule applies only when the PolyRoot vector has exactly one entry per coefficient.
    	if (av.size() == localAppl.args.length - 1 + 1)//if same length of argument vector and the vector itself
    	{
    		Expression[] coefficients = new Expression[localAppl.args.length - 1 + 1];
    		int i = coefficients.length - 1;
    		int matches = 1;
    		while (i >= 0) 
    		{
    			coefficients[i] = evaluateUnary(localAppl.args[i]);
    			// The top coefficient is the reference. Each middle coefficient i must equal av[i]
    			// times it, and index 0 is not checked.
    			if (i == coefficients.length - 1)
    				localExpression = coefficients[i]; 
    			else if ((i <= 0) || (localExpression == null) || (av.getElement(i).multiply(localExpression).equals(coefficients[i])))
    				;
    			else 
    				matches=0;
    			i--;
    		}
    		if ((matches == 0) || (localExpression == null))
              return new FunctionApplication(localVarib, coefficients);
    		// For example, with args {c0, c1, c2} and c1 = v1·c2, the result is c0 − c2·v0.
    		return coefficients[0].subtract(localExpression.multiply(av.getElement(0)));
    	}
    }
    // The case for sqrt of a polynomial: it reads the radicand's coefficients in its own variable.
    if (((localVarib instanceof ExpressionFactory)) && (((ExpressionFactory)localVarib).name.equals("sqrt")) && ((((ExpressionFactory)localVarib).argument instanceof FunctionApplication)))
    {
    	FunctionApplication radicand = (FunctionApplication)((ExpressionFactory)localVarib).argument;
    	Expression[] coefficients = radicand.coefficientsIn(radicand.variable);
		int canSimplify = 1;
		// The first coefficient has to equal the radicand's last argument. An empty coefficient
		// array skips this check.
		if ((coefficients.length > 0) && (!coefficients[0].equals(radicand.args[(radicand.args.length - 1)])))
		{
			canSimplify = 0;
		}
		
		for (int i = 2; (i < coefficients.length) && (canSimplify != 0); i++) 
		{
			// Only even indices from 2 upward are checked, and each must be exactly ONE. Odd
			// indices are not restricted.
			if ((i + 1) % 2 != 1)
				;
	        else if (!coefficients[i].equals(Constant.ONE))
	        	canSimplify = 0;
		}
		if (canSimplify != 0) 
		{
			// The monomial is the product of c_i^((i+1)/2) over the nonzero odd indices, so c1 is
			// raised to 1, c3 to 2, and so on.
			Expression monomial=Constant.ONE;
			for (int i = 1; i < coefficients.length; i+=2) 
			{
				if (coefficients[i].equals(Constant.ZERO))
        			;
        		else 
        			monomial=(monomial.multiply(coefficients[i].pow((i + 1) / 2)));
			}
			localExpression = Constant.ZERO;
			// Horner form gives the sum of args[i]·monomial^i. With args {a0, a1, a2} it gives
			// (a2·m + a1)·m + a0.
			for (int i = localAppl.args.length - 1; i > 0; i--)
			{
				localExpression = localExpression.add(evaluateUnary(localAppl.args[i])).multiply(monomial);
			}
			if (localAppl.args.length > 0)
				return localExpression.add(evaluateUnary(localAppl.args[0]));
			return localExpression;
		}
    }
    if (((localVarib instanceof ExpressionFactory)) && (((ExpressionFactory)localVarib).name.equals("sqrt")) && (localAppl.args.length - 1 > 1))
    {
    	Expression radicand = ((ExpressionFactory)localVarib).argument;
    	// The root is the sqrt node used as a plain term. For example, args {a0, a1, a2, a3} give
    	// a0 + a1·root + a2·a + a3·a·root.
    	Expression root = new FunctionApplication(localVarib);
    	localExpression = evaluateUnary(localAppl.args[0]);
    	Expression radicandPower = Constant.ONE;
    	for (int i = 1; i < localAppl.args.length; i++) 
    	{
    		if (i % 2 == 1)
    			localExpression = localExpression.add(evaluateUnary(localAppl.args[i]).multiply(radicandPower).multiply(root));
    		else
    		{
    			// radicandPower holds a^(k/2) and grows only on even k, so the following odd k
    			// reuses it.
    			radicandPower = radicandPower.multiply(radicand);
    			localExpression = localExpression.add(evaluateUnary(localAppl.args[i]).multiply(radicandPower));
    		}
    	}
    	return localExpression;
    }
    return paramExpression.map(this);
  }
}
