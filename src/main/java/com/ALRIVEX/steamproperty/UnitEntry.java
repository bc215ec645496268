/*
 * Pairs a unit name with the quantity type whose list it belongs to.
 */
package com.ALRIVEX.steamproperty;

public final class UnitEntry {

    UnitEntry(int i, String s) {
        unitType = i;
        name = s;
    }

    int unitType;
    String name;
}
