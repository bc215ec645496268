/*
 * Rewrites a formula string in x into a form with numbered parameters. tokenize splits the text,
 * mapToken renames each token, and execute pushes the rewritten text with a leading space, then
 * the number of parameters created. varCount is shared between calls and reset to zero after each
 * run or when x is missing.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

class Eq2Mp extends Operation
{
	/**
	 * Counts the parameter tokens renamed in the current pass and supplies the index in each m(n).
	 */
	int varCount = 0;
	
	/**
	 * Runs of letters, digits and underscores form tokens. Each token and each other character
	 * goes through mapToken. A dot is emitted only before a digit, since mapToken adds operator dots itself.
	 */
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
			{
				token += expression.charAt(i);
			}
    		else
    		{
		    	if ( !token.equals("") && !token.equals(".")  )
		    		result += mapToken(token); 
				token = "";
		    	// A lone dot is dropped, so 1.5 stays 1.5, but x.^2 becomes xref followed by the
		    	// .^ that mapToken adds, giving xref.^2.
		    	if ( expression.charAt(i) != '.' ||
		    			(i+1 < expression.length() && expression.charAt(i+1) >= '0' && expression.charAt(i+1) <= '9') )
		    		result += mapToken(token+expression.charAt(i));
    		}
		}
		
		if (!token.equals("") && !token.equals("."))
    		result += mapToken(token); 
			
		return result;
	}

	private String mapToken(String token)
	{	
		if( token.equals("*") || token.equals("/") || token.equals("^") )
		{
			token = "."+token;
			return token;
		}
		if ( token.equals("x") )
		{
			token = "xref";
			return token;
		}
		
		// Known function names and constants, and any token not starting with a letter such as
		// numbers and operators, pass unchanged.
		if ( token.equals("sin") ||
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
		{	return token;	}
		
		// Names are not deduplicated: a+a gives m(1)+m(2), so the count is of occurrences, not of
		// distinct names.
		varCount++;
		token = "m("+Integer.toString(varCount)+")";
		return token;
	}

    @Override
	public final int execute(Stack operands) throws DebugException
    {	
		if ( argCount(operands) == 0 )
    	{
        	Interpreter2.suspended = false;
        	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  eq2mp function expect arguments");
    	}
    	
		Object Operand = operands.pop();
		// A 1x1 Matrix2 is accepted by turning it into its text; larger ones then fail the string
		// check.
		if(Operand instanceof Matrix2)
		{
			Matrix2 m = (Matrix2)Operand;
			int r = m.data[0].length;
			int c = m.data.length;
			if(r == 1 && c == 1)
				Operand = m.toString();
		}
		
		if(!(Operand instanceof String))
		{
        	Interpreter2.suspended = false;
        	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  Argument to eq2mp must be string.");
		}	
        String expression = (String) Operand;

    	expression = tokenize(expression);
    	// The mapped x shows up as xref; for example 2*x+a becomes 2.*xref+m(1) and passes.
    	if((expression.indexOf("xref")) == -1)
		{
        	Interpreter2.suspended = false;
        	varCount = 0;
        	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  Variable x not found in input function");
		}
	    
	    
	    operands.push(new String(" "+expression));
	    // The parameter count lies on top, above the rewritten string; for 2*x+a it is 1.
	    operands.push(new RealNumber(varCount));
	    varCount = 0;
        return 0;
    }
}
