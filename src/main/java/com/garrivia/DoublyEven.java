/*
 * Builds an a-by-a magic square for a doubly even order a and pushes it as a matrix of real
 * numbers.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class DoublyEven extends Operation {
	@Override
	public final int execute(Stack operands) throws DebugException,
			ReportedException {
		int n = argCount(operands);
		if (n != 1)
			throw new DebugException(
					FittingToolHelp.messages[LayoutHelper.languageIndex]
							+ ": "
							+ Integer.toString(Operation.lineNumber())
							+ " ->  Usage: doublyeven(a)");
		int a = popInt(operands);
		// Orders such as 6 or 0 fail here with IllegalArgumentException rather than
		// DebugException.
		if (a < 4 || a % 4 != 0)
			throw new IllegalArgumentException(
					"base must be a positive multiple of 4");
		int counter = 1, m = a * a;
		int magic[][] = new int[a][a];
		int b = a / 4;
		for (int i = 0; i < a; i++)
			for (int j = 0; j < a; j++) {
				// Cells fall into a 4x4 grid of blocks of side a/4. The block's bit in 0x9669
				// keeps the running count or its complement m-counter+1: for a=8, cell (3,5) is
				// block 6, holding 30 or 35.
				int quadrant = j / b + i / b * 4;
				magic[i][j] = ((1 << quadrant) & 0x9669) != 0 ? counter
						: m - counter + 1;
				counter++;
			}
		Expression[][] asaPdr = new Expression[a][a];
		for (int i = 0; i < a; i++)
			for (int j = 0; j < a; j++)
				asaPdr[i][j] = new RealNumber(magic[i][j]);
		operands.push(new Matrix(asaPdr).unwrap());

		return 0;
	}
}
