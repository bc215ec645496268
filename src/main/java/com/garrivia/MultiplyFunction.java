/*
 * Binary "*" that pops the right operand, then the left, and picks the product by kind. A scalar
 * on either side uses dotProduct on the other, two Vector2 values use Vector2's dotProduct, and
 * any other pair multiplies as Matrix objects and is converted back to an Expression.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.io.Serializable;
import java.util.Stack;

class MultiplyFunction extends FunctionCommand
    implements Serializable
{

    @Override
    public final int execute(Stack stack)
        throws DebugException, ReportedException
    {
        if(argCount(stack) != 2)
            throw new ReportedException((new StringBuilder()).append(FittingToolHelp.functionNames[LayoutHelper.languageIndex]).append(": ").append(Integer.toString(currentIndex())).append(" ->  ").append("Wrong number of arguments for \"*\".").toString());
        Expression expression= popArg(stack);
        Expression expression1= popArg(stack);
        // A scalar right operand is passed as the argument, so the left side, scalar or not, is
        // the receiver.
        if(expression.isScalar())
            stack.push(expression1.dotProduct(expression));
        else
        if(expression1.isScalar())
            stack.push(expression.dotProduct(expression1));
        else if( (expression1 instanceof Vector2) && (expression instanceof Vector2) )
            stack.push(expression1.dotProduct(expression));
        else
            stack.push(( (new Matrix(expression1) ).dotProduct( new Matrix(expression))).toExpression());
        return 0;
    }

}
