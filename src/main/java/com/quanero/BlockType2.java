/*
 * Kinds of Markdown block that MarkdownLine.classify can return. Each constant carries a label,
 * which toString returns, and a position number that matches its declaration order.
 */
package com.quanero;

public enum BlockType2 {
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
    private int position;

    BlockType2(String label, int position) {
        this.label = label;
        this.position = position;
    }

    @Override
    public final String toString() {
        return label;
    }
}
