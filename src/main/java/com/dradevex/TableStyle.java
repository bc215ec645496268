package com.dradevex;

/**
 * Holds the padding and border characters used to draw a text table.
 */
public final class TableStyle {
    public TableStyle() {
    }

    private int padding = 4;

    /** The newline character */
    private String newline = "\n";

    /** "+" by default */
    private String corner = "+";

    /** "|" by default */
    private String verticalBorder = "|";

    /** "-" by default */
    private String horizontalBorder = "-";
}
