/*
 * Lists the three theme choices: light, dark and black.
 */
package com.garletro;

public enum ThemeMode {
    LIGHT, DARK, BLACK
}
