/*
 * Left division "\" built from right division: both arguments are transposed, divided and the
 * result transposed back, since A\B equals (B' / A')'.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.io.Serializable;
import java.util.Stack;

class ThemeUtils2 extends Operation
    implements Serializable
{

    @Override
    public final int execute(Stack stack)
        throws DebugException, ReportedException
    {
        if(argCount(stack) != 2)
            throw new ReportedException((new StringBuilder()).append(FittingToolHelp.functionNames[LayoutHelper.languageIndex]).append(": ").append(Integer.toString(currentIndex())).append(" ->  ").append("Wrong number of arguments for \"\\\".").toString());
        // The top of the stack is the right operand B, popped first; A comes next.
        Matrix matArg1= new Matrix(popArg(stack));
        Matrix matArg2= new Matrix(popArg(stack));
        stack.push(  ((Matrix)matArg1.transpose().divide(matArg2.transpose())).transpose().toExpression());
        return 0;
    }
			
}
