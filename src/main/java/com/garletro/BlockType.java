/*
 * Names the kinds of Markdown line that MarkdownLine.blockType returns and MarkdownHighlighter
 * switches on; each constant carries its own name as a label, which toString returns, plus a
 * number.
 */
package com.garletro;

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

    private String label;
    private int number;
    private BlockType(String label, int number) {
        this.label = label;
        this.number = number;
    }

    @Override
    public final String toString() {
        return label;
    }
}
