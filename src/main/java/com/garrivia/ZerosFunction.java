/*
 * Builds the zeros result from 1 to 3 arguments. Three integers give a new Tensor3, while a
 * Vector2 of dimensions or one or two real numbers give a Matrix pushed as an Expression. Other
 * counts throw DebugException with a usage text.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class ZerosFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException, ReportedException
    {
        int argCount= argCount(stack);
        if ( argCount > 3 || argCount <= 0 ) {
            throw new DebugException( FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": "+Integer.toString(currentIndex() )+ " ->  "
                + "Usage: zeros(n), zeros( nrow, ncol ) , zeros([nrow ncol]).zeros(n,m,k)" );
        } else if ( argCount == 3) {
            // n takes the top of the stack, so the deepest argument becomes k.
            int n= popInt( stack );
            int m= popInt( stack );
            int k= popInt( stack );
            Tensor3 iZeros= new Tensor3( n, m, k );
            stack.push( iZeros );
        } else {
            // With one or two arguments the top value is popped as an Object so its type picks the
            // form.
            Object args= stack.pop();
            if ( args instanceof Vector2) {
                // the first entry and the entry read after it give the dimensions
                Matrix dims=  new Matrix( (Expression)args );
                int ncols= dims.getCols();
                int nrows= dims.getRows();
                int a= 0,b= 0;
                boolean notFirst= false;
                // Scans in row order: the first entry sets a, the next sets b and leaves only that
                // row, so each later row overwrites b with its first entry. [3 4] gives a = 3, b =
                // 4; a lone [5] leaves b at 0.
                for (int i= 0; i < nrows; i++) {
                    int j= 0;
                    while ( j < ncols ) {
                        if ( notFirst ) {
                            b= (int)dims.data[i][j].doubleValue();
                            break;
                        }
                        a= (int)dims.data[i][j].doubleValue();
                        j++;
                        notFirst= true;
                    }
                }
                Matrix zMatrix= new Matrix( a,b );
                stack.push( zMatrix.toExpression() );
            } else if ( args instanceof NumericValue && ((NumericValue)args).isReal()) {
                int n= ((NumericValue)args).getRank();
                int m= 0;
                if (argCount > 1)
                    m= popInt( stack );
                else
                    m= n;
                Matrix zMatrix= new Matrix( n, m );
                stack.push( zMatrix.toExpression() );
            } else
                throw new ReportedException( FittingToolHelp.functionNames[LayoutHelper.languageIndex] + ": "+Integer.toString(currentIndex() )+ " ->  "
                    + "Expected integer, got " + args );
        }
        return 0;
    }
}
