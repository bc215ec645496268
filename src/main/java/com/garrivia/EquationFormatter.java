/*
 * Rewrites the popped expression text as a bold HTML equation by splitting it at its first plus or
 * minus sign.
 */
package com.garrivia;

import app.calc.Interpreter2;
import java.util.Stack;

class EquationFormatter extends BuiltinFunction {
	@Override
	public final int evaluate(Stack s) {
    	// With no arguments it only clears Interpreter2.suspended and pushes nothing.
    	if (countArguments (s) == 0) {
    		Interpreter2.suspended = false;
    		return 0;
    	}
    	
		String x = s.pop().toString();
		// When the text starts with a parenthesis, both its first and last characters are dropped.
		if (x.charAt(0) == '(')
			x = x.substring(1, x.length()-1);  
		int i;
		String leftSide = "";		
		for (i = 0; i < x.length(); i++) {
			if (x.charAt(i) == '+' || x.charAt(i) == '-')
				break;
			leftSide = leftSide + x.charAt(i);
		}		
		
		leftSide = "<b>" + leftSide + " = ";
		
		// No sign was found, so the whole text becomes the left side and the right side is 0.
		if (i == x.length()) {  // leftside is whole term
			leftSide = leftSide +  " 0 " + "</b><br>";
			s.push(" " + new String (leftSide));
			return 0;
		}
		else {
			// The found sign is flipped on the right side: (a+b) gives a left side of a, and the
			// pushed text reads a = - b inside the bold tags, with a leading space.
			if (x.charAt(i) == '+')
				leftSide = leftSide + " - ";
			else
				leftSide = leftSide + " + ";
				
			leftSide += x.substring(i+1, x.length());
			leftSide = leftSide + "</b><br>";
			s.push(" " + new String (leftSide));
			return 0;
		}
	}	
}
