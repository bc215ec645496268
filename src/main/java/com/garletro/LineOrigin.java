package com.garletro;

/// Describes the top left position of a character and the top Y-position of its line
public final class LineOrigin {
    /**
     * Mutable fields; getLineOrigin fills x with padding included and y with the line top.
     */
    public float x;
    public float y;


    /// Constructors
    LineOrigin(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
