/*
 * Computes differences of numeric data or the symbolic derivative of an expression. With one
 * argument, a matrix gives differences between consecutive rows in each column, and a vector gives
 * differences between consecutive elements. Any other single operand is pushed back and then fails
 * the two-argument check. With two arguments, the expression is differentiated with respect to the
 * variable passed second.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class Diff extends Operation
{
	@Override
	public final int execute(Stack stack) throws DebugException, ReportedException
    {
        int n = argCount(stack);
        if(n == 1) {
        	Object operand = stack.pop();
            if(operand instanceof Matrix) {
            	Matrix m = ((Matrix)operand);
            	int r = m.rows(), c = m.cols();
            	double[][] mazi = m.toDoubleGrid();
            	// Each column loses one row, so a 3x2 matrix becomes 2x2, with entry (j,i) equal
            	// to row j+1 minus row j; all values pass through doubles.
            	Expression diffo[][] = new Expression[r-1][c];
            	for(int i=0; i<c; i++)
            		for(int j=0; j<r-1; j++) {
            			double temporar = mazi[j + 1][i] - mazi [j][i];
            			diffo[j][i] = new RealNumber(temporar);
            		}
            	stack.push(new Matrix(diffo).unwrap());
            	return 0;
            }
            else
            	if(operand instanceof Vector2) {
                	Expression expr = (Expression)operand;
                	Matrix mazi = new Matrix(expr);
                	int r = mazi.rows();
                	int c = mazi.cols();
                	double[][] m = mazi.toDoubleGrid();
                	Expression[][] diffo;
                	// A row vector is differenced along its columns and any other shape down its
                	// rows, so [1,4,9] gives [3,5].
                	if(r == 1) {
                		diffo = new Expression[1][c-1];
                    	for(int i=0; i<c-1; i++) {
            				double temporar = m[0][i+1] - m [0][i];
                    		diffo[0][i] = new RealNumber(temporar);
                    	}
                	} else {
                		diffo = new Expression[r-1][1];
                    	for(int i=0; i<r-1; i++) {
            				double temporar = m[i + 1][0] - m [i][0];
                    		diffo[i][0] = new RealNumber(temporar);
                    	}
                	}
                	stack.push(new Matrix(diffo).unwrap());
                	return 0;
                }
                else
                	stack.push(operand);
		}
		// A single non-numeric operand also ends here, after being pushed back above.
		if (n!=2)
			throw new ReportedException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  usage: diff(SymbFun,SymbVar)");
		Expression sexpr = popExpression(stack);
		Variable v = null;
		if (n > 1)
		{
			v = Operation.popVariableRef(stack).variable;
		}
		else if (sexpr instanceof FunctionApplication)
			v = ((FunctionApplication)sexpr).variable;
		else if (sexpr instanceof VariableExpr)
			v = ((VariableExpr)sexpr).denominator.variable;
		else
			throw new ReportedException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  Could not determine Variable.");
		Expression r = sexpr.differentiate(v);
		// A non-symbolic VariableExpr result is converted through TypeCastFunction before it is
		// pushed.
		if ( r instanceof VariableExpr && !r.isSymbolic())
			r = new TypeCastFunction().cast(r);
		stack.push(r);

        return 0;
    }
}
