/*
 * Three highlight states; the reset tasks turn DEFAULT into NONE and redraw.
 */
package com.garletro;

public enum HighlightState {
    DEFAULT,

    PRESSED,

    NONE
}
