/*
 * Linear unit defined against a base unit: a base value b reads as b * scale + offset in this
 * unit.
 */
package com.valritor.thermodroidfree;

public final class Unit {
    public String displayPattern;
    public double offset;
    public double scale;
    public String unitName;

    public Unit(Unit source) {
        this.scale = source.scale;
        this.offset = source.offset;
        this.unitName = source.unitName;
        this.displayPattern = source.displayPattern;
    }

    public Unit(String unitName, double multiplier, double addend) {
        this.scale = multiplier;
        this.offset = addend;
        this.unitName = unitName;
        this.displayPattern = "0.0";
    }

    /**
     * Converts through the base unit: 300 from a unit of scale 1 and offset 0 into one of scale
     * 1.8 and offset -459.67 gives 300 * 1.8 - 459.67 = 80.33.
     */
    public final double convertFrom(Unit source, double value) {
        return (value - source.offset) / source.scale * this.scale + this.offset;
    }

    public final void copyFrom(Unit source) {
        this.scale = source.scale;
        this.offset = source.offset;
        this.unitName = source.unitName;
        this.displayPattern = source.displayPattern;
    }
}
