/*
 * Binds one dialog row to a numeric activity property and reads its current value, either from a
 * supplied Callable or, when none is given, from the activity field chosen by propertyId.
 * InputCommitTask writes the same fields under the same ids, so the two switches must stay in
 * step.
 */
package com.valritor.thermodroidfree;

import android.widget.TextView;

import java.util.concurrent.Callable;

final class CellValue {
    final ThermodroidActivity owner;
    public boolean enabled;
    public String label;
    public ElementTag binding;
    public int propertyId;
    public int rowIndex;
    /**
     * When non-null this takes precedence over propertyId, and its result must be a Double.
     */
    public Callable valueSource;
    public TextView view;

    public CellValue(ThermodroidActivity m, int row, ElementTag t, String n, boolean e, int type, Callable valSource) {
        this.owner = m;
        this.propertyId = type;
        this.rowIndex = row;
        this.binding = t;
        this.propertyId = type;
        this.valueSource = valSource;
        this.label = n;
        this.view = null;
        this.enabled = e;
    }

    /**
     * The result is null when the Callable throws or propertyId is outside 1..13, so callers get a
     * possibly null value.
     */
    public final Double currentValue() {
        if (this.valueSource != null) {
            try {
                // A result that is not a Double makes the cast throw, and the catch turns that
                // into null as well.
                return (Double) this.valueSource.call();
            } catch (Exception e) {
                return null;
            }
        }
        switch (this.propertyId) {
            case 1:
                return this.owner.temperatureProperty1;
            case 2:
                return this.owner.temperatureProperty2;
            case 3:
                return this.owner.numericProperty3;
            case 4:
                return this.owner.numericProperty4;
            case 5:
                return this.owner.numericProperty5;
            case 6:
                return this.owner.numericProperty6;
            case 7:
                return this.owner.pressureProperty7;
            case 8:
                return this.owner.pressureProperty8;
            case 9:
                return this.owner.pressureProperty9;
            case 10:
                return this.owner.numericProperty10;
            case 11:
                return this.owner.temperatureProperty11;
            case 12:
                return this.owner.numericProperty12;
            case 13:
                return this.owner.numericProperty13;
            default:
                return null;
        }
    }
}
