/*
 * Chooses how numbers are printed from the argument count: one keyword argument picks a preset
 * formatter, two integers build a FloatFormatter with a custom base and digit count. Any other
 * count or value throws without changing the current formatter.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * Replaces the global AppState2.numberFormat formatter used for later number output.
 */
class FormatFunction extends Operation {

	@Override
	public final int execute(Stack evalStack) throws DebugException,
			ReportedException {
		int n = countArgs(evalStack);
		if (n == 1) {
			Object o1 = evalStack.pop();

			// Matched by the argument's text, so any object printing as "$short" works; short
			// means base 10 with 5 significant digits.
			if ("$short".equals(o1.toString())) {
				AppState2.numberFormat = new FloatFormatter(10, 5);
			} else if ("$long".equals(o1.toString())) {
				AppState2.numberFormat = new PlainNumberFormatter();
			} else {
				throw new DebugException(
						FittingToolHelp.programNames[LayoutHelper.languageIndex]
								+ ": "
								+ Integer.toString(currentLine())
								+ " ->  "
								+ "Usage: format long | short | base significant");
			}
		} else if (n == 2) {
			// Base is popped first; base must exceed 1 and significant be positive, so a base of 1
			// or zero significant digits is rejected.
			int base = popInt(evalStack);
			int significant = popInt(evalStack);

			if (base > 1 && significant > 0) {
				AppState2.numberFormat = new FloatFormatter(base, significant);
			} else {
				throw new DebugException(
						FittingToolHelp.programNames[LayoutHelper.languageIndex]
								+ ": "
								+ Integer.toString(currentLine())
								+ " ->  "
								+ "Invalid variables.");
			}
		} else {
			throw new DebugException(
					FittingToolHelp.programNames[LayoutHelper.languageIndex]
							+ ": "
							+ Integer.toString(currentLine())
							+ " ->  "
							+ "Usage: format long | short | base significant");
		}
		return 0;
	}

}
