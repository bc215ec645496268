/*
 * Records a range for an EosMixture: two variable names resolved to indices through
 * EosMixture.variableIndex, two bounds, and six coefficients that the constructor leaves at 0.0.
 */
package com.valritor.thermodroidfree;

final class RangeEntry {
    public double coeffA;
    public double coeffB;
    public double coeffC;
    public double coeffH;
    public double coeffI;
    public double coeffJ;
    final EosMixture owner;
    public double lowerBound;
    public int indexX;
    public int indexY;
    public double upperBound;

    public RangeEntry(EosMixture eosRef, String firstVariable, String secondVariable, double rangeMax, double rangeMin) {
        this.owner = eosRef;
        this.lowerBound = rangeMax;
        this.upperBound = rangeMin;
        this.indexX = EosMixture.variableIndex(firstVariable);
        this.indexY = EosMixture.variableIndex(secondVariable);
    }
}
