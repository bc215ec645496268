/*
 * Implements the builtin that upper-cases a single string argument. It checks argumentCount, pops
 * one value, and pushes the upper-cased text back. It accepts a String or a 1×1 Matrix2; for any
 * other value it clears Interpreter2.ok and throws a DebugException carrying currentLine().
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.util.Stack;

class UpperCaseFunction extends BuiltinFunction {
	/**
	 * "upper" function to convert string to uppercase
	 */
	@Override
	public int execute(Stack stack) throws DebugException {
		
		String upStr;
		int nArgs = argumentCount(stack);
		
		// Zero or several arguments raise the same message, before anything is popped.
		if(nArgs==0)
		{
			throw new DebugException(FittingToolHelp.texts[LayoutHelper.languageIndex] + ": " + (Integer.toString(currentLine())) + " ->  upper function expects only one argument" );
		}
		else if (nArgs>1)
		{
			throw new DebugException(FittingToolHelp.texts[LayoutHelper.languageIndex] + ": " + (Integer.toString(currentLine())) + " ->  upper function expects only one argument" );
		}
		
		Object arg = stack.pop();
		
		if (arg instanceof Matrix2)
		{
			Matrix2 matrix = (Matrix2)arg;
            int m = matrix.data[0].length;
            int n = matrix.data.length;
            if (m==1 && n==1)
    			{
    			   // A leading space is prepended before upper-casing: if toString gives "ab", "
    			   // AB" is pushed.
    			   upStr = " "+matrix.toString().toUpperCase();
    			   stack.push(upStr);
    			}
            else
            {
            	Interpreter2.ok = false;
            	throw new DebugException(FittingToolHelp.texts[LayoutHelper.languageIndex] + ": " +  (Integer.toString(currentLine())) + " ->  upper function expects string as argument" );
            }
			
		}
		else if (arg instanceof String)
		{
			 // The text keeps its leading space (the mark of a string): " ab" becomes " AB".
			 upStr=((String) arg).toUpperCase(); 
			 stack.push(upStr);
		}
        else
		{
			Interpreter2.ok = false;
			throw new DebugException(FittingToolHelp.texts[LayoutHelper.languageIndex] + ": " +  (Integer.toString(currentLine())) + " ->  upper function expects string as argument" );
		}
		
		return 0;
	}
}
