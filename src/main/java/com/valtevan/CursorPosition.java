/*
 * Mutable x/y pair; getLinePosition fills it with a column's x and a line's top y.
 */
package com.valtevan;

public final class CursorPosition {
    public float offsetX;
    public float offsetY;

    CursorPosition(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
