/*
 * Mirrors its single argument left to right: a vector is reversed, and for a Matrix or Matrix2
 * each row's columns are swapped end for end into a new object pushed back on the evaluation
 * stack. Any other type, or an argument count other than one, raises a ReportedException.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class FliplrFunction extends Operation {

    @Override
    public final int execute(Stack evalStack) throws DebugException,
	    ReportedException {
	int argCount = countArgs(evalStack);

	if (argCount != 1) {
	    throw new ReportedException(
		    FittingToolHelp.programNames[LayoutHelper.languageIndex]
			    + ": " + Integer.toString(currentLine())
			    + " ->  fliplr function expects one argument. flip(x) x is vector or matrix or table");
	}

	Object o = evalStack.pop();

	if (o instanceof Vector2) {
	    evalStack.push(new Vector2(((Vector2) o).reverse()));
	    return 0;
	} else if (o instanceof Matrix) {
	    Matrix m = (Matrix) o;
	    Expression[][] elem = new Expression[m.rows()][m.cols()];
	    for (int i = 0; i < m.rows(); i++)
		for (int j = 0; j < m.cols(); j++) {
		    // Target column j reads source column cols-1-j; with three columns, row [1 2 3]
		    // becomes [3 2 1].
		    elem[i][j] = m.get(i, m.cols() - j - 1);
		}
	    evalStack.push(new Matrix(elem));
	    return 0;
	} else if (o instanceof Matrix2) {
	    Matrix2 m = (Matrix2) o;
	    // The column count is taken from row 0 and used for every row.
	    Object[][] elem = new Object[m.data.length][m.data[0].length];
	    for (int i = 0; i < m.data.length; i++)
		for (int j = 0; j < m.data[0].length; j++) {
		    elem[i][j] = m.get(i, m.data[0].length - j - 1);
		}
	    evalStack.push(new Matrix2(elem));
	    return 0;

	}
	throw new ReportedException(
		FittingToolHelp.programNames[LayoutHelper.languageIndex]
			+ ": " + Integer.toString(currentLine())
			+ " ->  fliplr function expects one argument of type vector or matrix or table");
    }
}
