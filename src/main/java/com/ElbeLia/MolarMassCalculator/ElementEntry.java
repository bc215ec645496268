package com.ElbeLia.MolarMassCalculator;

// Label and mass pair for an element entry.
public final class ElementEntry {

    // Label returned by toString.
    private String label;
    // Mass of element double.
    double mass;

    public ElementEntry(String en, double n) {
        this.mass = n;
        this.label = en;
    }

    /**
     * Only the label is returned, so printing an entry never shows its mass.
     */
    @Override
    public final String toString() {
        return label;
    }
}
