/*
 * Three theme variants: light, dark and black.
 */
package com.valtevan;

public enum ThemeMode {
    LIGHT,
    DARK,
    BLACK
}
