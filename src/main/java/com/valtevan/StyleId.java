/*
 * Wraps an int style; tokenize fills it with a SyntaxColors color.
 */
package com.valtevan;

public final class StyleId {
    public int styleId;

    public StyleId(int styleId) {
        this.styleId = styleId;
    }
}
