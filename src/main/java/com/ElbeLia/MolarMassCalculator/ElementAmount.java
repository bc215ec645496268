package com.ElbeLia.MolarMassCalculator;

// An element together with its amount.
public final class ElementAmount {

    // Element this amount refers to.
	Element e;

    // Amount property.
    double amt;

    /**
     * Each instance gets its own blank Element, so setting e.symbol never alters a table entry.
     */
    public ElementAmount() {
        this.e = new Element();
        this.amt = 0;
    }
}
