package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class FloorFunction extends Operation {
	@Override
	public final int execute(Stack evalStack) throws DebugException {
		int argCount = countArgs(evalStack);
		// floor takes exactly one argument.
		if (argCount <= 0 || argCount > 1) {
			throw new DebugException(
					FittingToolHelp.programNames[LayoutHelper.languageIndex]
							+ ": "
							+ Integer.toString(currentLine())
							+ " ->  "
							+ "Usage: floor( value).");
		}
		Expression arg = popExpression(evalStack);
		// Unbound variables have no numeric value to floor, but named constants are accepted.
		if (arg.isVariable() && !arg.isConstant()) {
			throw new DebugException(
					FittingToolHelp.programNames[LayoutHelper.languageIndex]
							+ ": " + Integer.toString(currentLine())
							+ " ->  " + "Unknown variable argumant: " + arg);
		}
		// Wrapping in a Matrix lets scalars and matrices share one element-wise path. Math.floor
		// rounds toward negative infinity, so floor(-1.5) is -2. The result is reduced from a
		// matrix when possible, as ceil's is: a number gives a number.
		Matrix t = new Matrix(arg);
		int rows = t.rows();
		int cols = t.cols();
		Expression[][] elements = new Expression[rows][cols];
		double el[][] = t.toDoubleArray();
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				double d = Math.floor(el[i][j]);
				elements[i][j] = new RealNumber(d);
			}
		}
		evalStack.push(new Matrix(elements).reduce());
		return 0;
	}
}
