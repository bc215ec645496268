/*
 * Substitutes numbers into a formula and records each substitution. execute pops the formula and
 * then the values, and tokenize walks the formula. substituteToken replaces each unknown name with
 * the next value and appends a line to trace. The rewritten formula goes to the current nonlto
 * curve if one exists, and the trace text is pushed.
 */
package com.garrivia;

import java.util.Stack;

import callavik.nonlto;

class StepTrace extends Operation
{
	/**
	 * Next unread position in values; it is reset before each tokenize run.
	 */
	int valueIndex = 0;
	double[] values;
	String trace = "";
	
    private String substituteToken(String token)
    {
			if ( token.equals("*") || token.equals("/") || token.equals("^") ||
					token.equals("x") ||
					token.equals("sin") ||
					token.equals("cos") ||
					token.equals("tan") ||
					token.equals("asin") ||
					token.equals("acos") ||
					token.equals("atan") ||
					token.equals("sinh") ||
					token.equals("cosh") ||
					token.equals("pi") ||
					token.equals("log") ||
					token.equals("log10") ||
					token.equals("exp") ||
					token.equals("sqrt") ||
					token.equals("e") ||
					token.equals("tanh") ||
					token.equals("E") ||
					(token.charAt(0) < 'a' || token.charAt(0) > 'z') &&
					(token.charAt(0) < 'A' || token.charAt(0) > 'Z')				
				)
			{	return token;
			}
		
	        // Each substitution also replaces the shared AppState2.numberFormat with a new
	        // FloatFormatter(10, 5).
	        String formatted = (AppState2.numberFormat = new FloatFormatter(10, 5)).format(values[valueIndex]);
		    trace += "  "+token+" = "+formatted+'\r';
			valueIndex++;
			return formatted;
    }
    
    private String tokenize( String expression )
    {
		String result = "";
		String token = "";			
		for( int i=0; i < expression.length(); i++)
		{
			if ( (expression.charAt(i) >= 'a' && expression.charAt(i) <= 'z') ||
					(expression.charAt(i) >= 'A' && expression.charAt(i) <= 'Z') ||
					(expression.charAt(i) >= '0' && expression.charAt(i) <= '9') ||
					(expression.charAt(i) == '_'
					)
			)
				token += expression.charAt(i);
    		else
    		{
		    	if ( !token.equals("") )
		    		result += substituteToken(token);
				token = "";
		    	// Unlike Eq2Mp, every non-word character, dots included, is passed on as it
		    	// stands.
		    	result +=  substituteToken(token+expression.charAt(i));
			}
		}
		
		if (!token.equals(""))
    		result += substituteToken(token); 
		
		return result;
	}

	@Override
    public final int execute(Stack stack) throws DebugException
    {
        argCount(stack);
        Object expression = stack.pop();
        
        Expression values = popExpression(stack);

	    String result = expression.toString();
	    trace = "  \r";
	    valueIndex = 0;
	    if(values instanceof Vector2)
	    {
    	    // Only row 0 of the matrix is read, so a row vector supplies one value per column.
    	    Matrix m = new Matrix((Vector2)values);
    	    int l = m.cols();
    	    double[][] v = m.toDoubleGrid();
    	    this.values = new double[l];
    	    for(int i=0;i<l;i++)
    	    	this.values[i] = v[0][i];
    	    result = tokenize (result);
	    }
	    else
	    {
    	    this.values = new double[1];
    	    this.values[0] = Double.parseDouble(values.toString());
    	    result = tokenize (result);
	    }
        valueIndex = 0;
        // The '+-' pairs left by negative values, as in a+b with b=-3, are collapsed to '-'.
        if(nonlto.instance != null)
        	nonlto.expressions[nonlto.curveIndex] = result.replace("+-", "-");
	    stack.push(" "+trace);

        return 0;
    }
}
