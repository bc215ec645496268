/*
 * Names the line kinds that MarkdownLine.getBlockType assigns and MarkdownHighlighter branches on;
 * toString returns the label given to each constant, which matches its name.
 */
package com.lansaro;

public enum BlockType {
    EMPTY("EMPTY", 0),
    OTHER("OTHER", 1),
    HEADLINE("HEADLINE", 2),
    HEADLINE1("HEADLINE1", 3),
    HEADLINE2("HEADLINE2", 4),
    CODE("CODE", 5),
    TICKBLOCK("TICKBLOCK", 6),
    ULIST("ULIST", 7),
    OLIST("OLIST", 8),
    BQUOTE("BQUOTE", 9),
    HR("HR", 10);

    private BlockType(String s, int n) {
        this.label = s;
        this.index = n;
    }

    @Override
    public final String toString() {
        return this.label;
    }

    private String label;
    private int index;
}
