/*
 * Groups a compound's name, formula text and count together with its own PeriodicTable object.
 */
package com.ElbeLia.MolarMassCalculator;

public final class Compound {

	String name, formula;
	int count;
	PeriodicTable periodicTable;

	/* Constructor */
	public Compound() {
		this.name = "";
		this.formula = "";
		this.count = 0;
		// Each constructor creates a separate PeriodicTable for every compound built.
		this.periodicTable = new PeriodicTable();
	}
	
	/* Constructor */
	public Compound(String name, String token, int count) {
		this.name = name;
		this.formula = token;
		this.count = count;
		this.periodicTable = new PeriodicTable();
	}
	

}
