/*
 * Mutable pair of a charset name and its label string resource; CharsetList stores -1 when there
 * is no label.
 */
package com.garletro;

public final class CharsetEntry {
    public String name;
    public int labelResId;

    public CharsetEntry(String name, int labelResId) {
        this.name = name;
        this.labelResId = labelResId;
    }
}
