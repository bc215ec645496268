/*
 * Pairs a charset name with a label string resource id, or -1 for none.
 */
package com.quanero;

public final class CharsetEntry {
    public int labelResId;
    public String name;

    public CharsetEntry(String name, int labelResId) {
        this.name = name;
        this.labelResId = labelResId;
    }
}
