/*
 * Counts the atoms of each element in a formula string and returns them as the counts of a fresh
 * PeriodicTable. parseFormula reads each upper case letter, its trailing lower case letters and
 * its digits as one token. It hands each '(' to ParseParentheses, which parses the group by
 * calling parseFormula again and multiplies the counts. Group counts are merged by array index, so
 * every PeriodicTable must list the same elements in the same order.
 */
package com.ElbeLia.MolarMassCalculator;

public final class FormulaParser {
	/**
	 * Compares the token's name with each table element's name from index 1, so index 0 is never
	 * matched, and parses the token's symbol text as the amount; with no match the result keeps a
	 * blank Element and amount 0, which adds nothing to any count.
	 */
	private static ElementAmount GetElementAmount(FormulaToken input) {

		int i;
		ElementAmount elstr = new ElementAmount();
		PeriodicTable table = new PeriodicTable();

		for (i = 1; i < table.elements.length; i++) {

			if (input.name.equals(table.elements[i].name)) {
				elstr.e = table.elements[i];

				elstr.amt = Double.parseDouble(input.symbol);
			}
		}
		return elstr;
	}

	public static PeriodicTable parseFormula(String formula) {

		int i, j, k;
		String temp = "", temp2 = "";
		PeriodicTable table = new PeriodicTable();
		Compound cee;

		for (Element element : table.elements)
			element.count = 0;

		// j is the read position and jumps to cee.count after each token, while i only caps the
		// passes at the formula length; for "H2O", "H" with "2" ends at j=2, then "O" defaults to
		// "1".
		for (i = 0, j = 0; i < formula.length() && j < formula.length(); i++) {
			if (UpperCaseChecker.isUpperCase(formula.charAt(j))) {
				temp = "";
				temp = temp + formula.charAt(j);
				j++;
				while (j < formula.length()) {
					// Lower case letters continue the element symbol
					if (LowerCaseChecker.isLowerCase((formula.charAt(j))))
						temp = temp + formula.charAt(j++);
					else
						break;
				}
				temp2 = "";
				while (j < formula.length()) {
					if (DigitChecker.isDigit((formula.charAt(j))))
						temp2 = temp2 + formula.charAt(j++);
					else
						break;
				}
				if (temp2.equals(""))
					temp2 = "1";
				cee = new Compound(temp, temp2, j);
			} else if (formula.charAt(j) == '(') { // Parenthesized group
													// is parsed recursively
				cee = ParseParentheses(formula, j);
			} else {
				cee = new Compound("", "", j);
			}
			j = cee.count;

			if (cee.name.equals("(Par)")) {
				for (k = 0; k < table.elements.length; k++)
					// Adds the element counts of the parenthesized group
					table.elements[k].count += cee.periodicTable.elements[k].count;
			} else {
				ElementAmount ele = GetElementAmount(new FormulaToken(cee.name,
						cee.formula, cee.count));
				for (k = 0; k < table.elements.length; k++)
					if (ele.e.symbol.equals(table.elements[k].symbol))
						table.elements[k].count += (int) ele.amt;
			}
		}
		return table;
	}

	private static Compound ParseParentheses(String input, int begin) {
		
		Compound cee = new Compound();
		String subcompound = "", digit = "";
		PeriodicTable table;
		int i = begin + 1;

		// Stops at the ')' that closes this group, since inner '(' and ')' raise and lower the
		// depth; for "Ca(OH)2" from begin 2 the group is "OH", i ends at 7 after the "2", and O
		// and H counts are doubled.
		for (int parentheses = 0; !(input.charAt(i) == ')' && parentheses == 0); i++) {
			subcompound = subcompound + input.charAt(i);

			if (input.charAt(i) == '(')
				parentheses++;
			if (input.charAt(i) == ')')
				parentheses--;
		}

		i++;

		while (i < input.length() && DigitChecker.isDigit(input.charAt(i)))
			digit = digit + input.charAt(i++);

		if (digit.equals(""))
			digit = "1";

		int repeat = Integer.parseInt(digit);

		table = FormulaParser.parseFormula(subcompound);

		for (int k = 0; k < table.elements.length; k++)
			table.elements[k].count = table.elements[k].count * repeat;

		cee.periodicTable = table;
		cee.name = "(Par)";
		cee.count = i;
		return cee;
	}
}
