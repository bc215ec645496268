/*
 * Plain holder of pressure and temperature limits, a step size and an offset, bound to an
 * EosMixture.
 */
package com.valritor.thermodroidfree;

public final class ParameterSet {
    final EosMixture owner;
    public double pressureMin;
    public double pressureMax;
    public double stepSize;
    public double offset;
    public double tempMin;
    public double tempMax;

    /**
     * Argument order differs from field order: the third argument becomes offset and the last
     * becomes stepSize.
     */
    public ParameterSet(EosMixture eosRef, double pMin, double pMax, double constA, double tMin, double tMax, double steps) {
        this.owner = eosRef;
        this.pressureMin = pMin;
        this.pressureMax = pMax;
        this.tempMin = tMin;
        this.tempMax = tMax;
        this.stepSize = steps;
        this.offset = constA;
    }
}
