/*
 * Maps each ThemeMode ordinal to 1, 2 or 3 for DARK, BLACK and LIGHT, leaving 0 for any other
 * constant; a constant missing at run time is skipped through the caught NoSuchFieldError.
 */
package com.valtevan;

final class ThemeOrdinalMap
{
    static final int[] ordinalMap;
    
    static {
        ordinalMap = new int[ThemeMode.values().length];
        try {
            ThemeOrdinalMap.ordinalMap[ThemeMode.DARK.ordinal()] = 1;
        }
        catch (NoSuchFieldError ex) {}
        try {
            ThemeOrdinalMap.ordinalMap[ThemeMode.BLACK.ordinal()] = 2;
        }
        catch (NoSuchFieldError ex2) {}
        try {
            ThemeOrdinalMap.ordinalMap[ThemeMode.LIGHT.ordinal()] = 3;
        }
        catch (NoSuchFieldError ex3) {}
    }
}
