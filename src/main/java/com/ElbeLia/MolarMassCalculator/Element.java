package com.ElbeLia.MolarMassCalculator;

// Element data: symbol, name, count in a formula and atomic mass.
public final class Element {

	String symbol;

    String name;

    int count;

    double mass;

    /**
     * All fields start empty or zero; parseFormula adds atom totals into count.
     */
    public Element() {
        this.symbol = "";
        this.name = "";
        this.count = 0;
        this.mass = 0;
    }
}
