package com.garrivia;

/**
 * Rewrites polynomials in root variables and in sqrt(...) so that redundant powers of the root are
 * reduced.
 */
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
    	// Only applies when the root's vector has one element per coefficient.
    	Vector2 av = ((PolyRoot)localVarib).vector;
    	if (av.size() == localAppl.args.length - 1 + 1)//if same length of argument vector and the vector itself
    	{
    		Expression[] arrayOfExpression = new Expression[localAppl.args.length - 1 + 1];
    		int i1 = arrayOfExpression.length - 1;
    		int flag1 = 1;
    		// Coefficients are processed from the highest index down, so localExpression holds the
    		// top coefficient c. Each index i from 1 up to n-1 must equal vector[i]*c. Index 0 is
    		// not compared.
    		while (i1 >= 0) 
    		{
    			arrayOfExpression[i1] = evaluateUnary(localAppl.args[i1]);
    			if (i1 == arrayOfExpression.length - 1)
    				localExpression = arrayOfExpression[i1]; 
    			else if ((i1 <= 0) || (localExpression == null) || (av.getElement(i1).multiply(localExpression).equals(arrayOfExpression[i1])))
    				;
    			else 
    				flag1=0;
    			i1--;
    		}
    		if ((flag1 == 0) || (localExpression == null))
              return new FunctionApplication(localVarib, arrayOfExpression);
    		// When every check passes, the whole polynomial collapses to coef[0] - c*vector[0].
    		return arrayOfExpression[0].subtract(localExpression.multiply(av.getElement(0)));
    	}
    }
    // When sqrt's argument is a polynomial with all even coefficients from index 2 equal to 1, the
    // square root is replaced by a monomial m.
    if (((localVarib instanceof ExpressionFactory)) && (((ExpressionFactory)localVarib).name.equals("sqrt")) && ((((ExpressionFactory)localVarib).argument instanceof FunctionApplication)))
    {
    	FunctionApplication localAppl2 = (FunctionApplication)((ExpressionFactory)localVarib).argument;
    	Expression[] arrayOfExpression = localAppl2.coefficientsIn(localAppl2.variable);
		int canSimplify = 1;
		if ((arrayOfExpression.length > 0) && (!arrayOfExpression[0].equals(localAppl2.args[(localAppl2.args.length - 1)])))
		{
			canSimplify = 0;
		}
		
		for (int i1 = 2; (i1 < arrayOfExpression.length) && (canSimplify != 0); i1++) 
		{
			if ((i1 + 1) % 2 != 1)
				;
	        else if (!arrayOfExpression[i1].equals(Constant.ONE))
	        	canSimplify = 0;
		}
		if (canSimplify != 0) 
		{
			Expression localExpression1=Constant.ONE;
			// Odd index i contributes arr[i]^((i+1)/2), so index 1 gives power 1 and index 3 gives
			// power 2. Zero coefficients are skipped.
			for (int i1 = 1; i1 < arrayOfExpression.length; i1+=2) 
			{
				if (arrayOfExpression[i1].equals(Constant.ZERO))
        			;
        		else 
        			localExpression1=(localExpression1.multiply(arrayOfExpression[i1].pow((i1 + 1) / 2)));
			}
			localExpression = Constant.ZERO;
			// Horner evaluation in m. With three coefficients, the steps are c2*m, then (c2*m +
			// c1)*m, then + c0 after the loop.
			for (int i1 = localAppl.args.length - 1; i1 > 0; i1--)
			{
				localExpression = localExpression.add(evaluateUnary(localAppl.args[i1])).multiply(localExpression1);
			}
			if (localAppl.args.length > 0)
				return localExpression.add(evaluateUnary(localAppl.args[0]));
			return localExpression;
		}
    }
    // Applies to polynomials of degree 2 or more in s = sqrt(a). Powers are reduced using s^2 = a:
    // odd k gives a^((k-1)/2)*s, and even k gives a^(k/2). For example, 2 + 3s + 5s^2 becomes 2 +
    // 3s + 5a.
    if (((localVarib instanceof ExpressionFactory)) && (((ExpressionFactory)localVarib).name.equals("sqrt")) && (localAppl.args.length - 1 > 1))
    {
    	Expression localExpression1 = ((ExpressionFactory)localVarib).argument;
    	Expression localExpression2 = new FunctionApplication(localVarib);
    	localExpression = evaluateUnary(localAppl.args[0]);
    	Expression localExpression3 = Constant.ONE;
    	for (int i1 = 1; i1 < localAppl.args.length; i1++) 
    	{
    		if (i1 % 2 == 1)
    			localExpression = localExpression.add(evaluateUnary(localAppl.args[i1]).multiply(localExpression3).multiply(localExpression2));
    		else
    		{
    			// localExpression3 holds a^(k/2) and grows only on even k, so the following odd k
    			// reuses it.
    			localExpression3 = localExpression3.multiply(localExpression1);
    			localExpression = localExpression.add(evaluateUnary(localAppl.args[i1]).multiply(localExpression3));
    		}
    	}
    	return localExpression;
    }
    return paramExpression.map(this);
  }
}
