/*
 * Holds one formula token's name, symbol and count; the no-argument constructor starts them as
 * empty strings and zero.
 */
package com.ElbeLia.MolarMassCalculator;

public final class FormulaToken {

	String name, symbol;
	int count;

	/* Constructor */
	public FormulaToken() {
		this.name = "";
		this.symbol = "";
		this.count = 0;
	}

	/* Constructor */
	public FormulaToken(String name, String symbol, int count) {
		this.name = name;
		this.symbol = symbol;
		this.count = count;	
	}

}
