package com.garletro;

/// Contains a line and column number, and their calculated pixel offsets
public final class TextPosition {

    /**
     * Fields are public and mutable; the empty constructor leaves all four at zero.
     */
    public int column;
    public int line;
    public float x;
    public float y;


    /// Constructors
    public TextPosition() {}
}
