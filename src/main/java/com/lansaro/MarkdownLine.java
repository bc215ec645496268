/*
 * Holds one Markdown line with its start offset in the full text and links to its neighbours, and
 * classifies the line. The constructor measures leading and trailing spaces. getBlockType then
 * tests for a fence, indented code, an ATX heading, a quote, a rule, list items and a Setext
 * heading in that order, so earlier tests win. The Setext test reads next, so the chain must be
 * linked before it runs.
 */
package com.lansaro;

public final class MarkdownLine {
    public final String text;
    public final int offset;
    public int indent = 0;
    public int trailing = 0;
    public boolean blank = true;
    public MarkdownLine previous = null;
    public MarkdownLine next = null;

    public MarkdownLine(int offset, String text) {
        this.offset = offset;
        this.text = text;
        this.measure();
    }

    // Number of non-space characters if all of them are rep, otherwise 0
    private int countRun(char rep) {
        // Example: '* * *' with '*' gives 3, '*-*' gives 0, and empty or all-space text gives 0.
        int count = 0;
        for (int i = 0; i < this.text.length(); ++i) {
            char ch = this.text.charAt(i);
            if (ch == ' ') continue;
            if (ch != rep) {
                return 0;
            }
            ++count;
        }
        return count;
    }

    private void measure() {
        this.indent = 0;
        while (this.indent < this.text.length() && this.text.charAt(this.indent) == ' ') {
            ++this.indent;
        }
        // An empty or all-space line is blank, with indent and trailing 0; otherwise the trailing
        // loop always stops at a non-space character.
        if (this.indent == this.text.length()) {
            this.trailing = 0;
            this.indent = 0;
            this.blank = true;
            return;
        }
        this.blank = false;
        this.trailing = 0;
        while (this.text.charAt(this.text.length() - this.trailing - 1) == ' ') {
            ++this.trailing;
        }
    }

    public final BlockType getBlockType(boolean in_list) {
        if (this.blank) {
            return BlockType.EMPTY;
        }
        // Counts leading backticks, skipping spaces, up to the first other character. Exactly
        // three make a fence, so ```java counts but four backticks do not.
        int i = 0;
        int tick_count = 0;
        while (i < this.text.length()) {
            char ch = this.text.charAt(i);
            if (ch == ' ') {
                ++i;
                continue;
            }
            if (ch == '`') {
                ++tick_count;
                ++i;
                continue;
            }
            break;
        }
        if (tick_count == 3) {
            return BlockType.TICKBLOCK;
        }
        // Inside a list, code needs 8 spaces or two leading tabs instead of 4 spaces or one tab;
        // indent counts spaces only.
        if (this.indent >= (in_list ? 8 : 4)) {
            return BlockType.CODE;
        }
        if (in_list && this.text.length() >= 2 && this.text.charAt(0) == '\t' && this.text.charAt(1) == '\t') {
            return BlockType.CODE;
        }
        if (!in_list && this.text.length() > 0 && this.text.charAt(0) == '\t') {
            return BlockType.CODE;
        }
        // One to six '#' followed by a space give HEADLINE, as for '## Title'; '#Title' or seven
        // '#' fall through to the later tests.
        if (this.text.charAt(this.indent) == '#') {
            i = this.indent + 1;
            int size = this.text.length();
            int level = 1;
            while (i < size) {
                char ch = this.text.charAt(i);
                if (ch == '#') {
                    if (++level <= 6) {
                        ++i;
                        continue;
                    }
                    break;
                }
                if (ch == ' ') {
                    return BlockType.HEADLINE;
                }
                break;
            }
        }
        if (this.text.charAt(this.indent) == '>') {
            return BlockType.BQUOTE;
        }
        // A rule has more than two non-trailing characters, and all its non-space ones equal a
        // leading *, - or _. It is tested before lists, so '* * *' is a rule.
        if (this.text.length() - this.indent - this.trailing > 2 && (this.text.charAt(this.indent) == '*' || this.text.charAt(this.indent) == '-' || this.text.charAt(this.indent) == '_') && this.countRun(this.text.charAt(this.indent)) >= 3) {
            return BlockType.HR;
        }
        if (this.text.length() - this.indent >= 2 && this.text.charAt(this.indent + 1) == ' ') {
            switch (this.text.charAt(this.indent)) {
                case '*':
                case '+':
                case '-': {
                    return BlockType.ULIST;
                }
            }
        }
        if (this.text.length() - this.indent >= 3 && Character.isDigit(this.text.charAt(this.indent))) {
            i = this.indent + 1;
            while (i < this.text.length() && Character.isDigit(this.text.charAt(i))) {
                ++i;
            }
            if (i + 1 < this.text.length() && this.text.charAt(i) == '.' && this.text.charAt(i + 1) == ' ') {
                return BlockType.OLIST;
            }
        }
        // Setext headings are underlined by the following line
        if (this.next != null && !this.next.blank) {
            // A next line of only '-' or only '=' plus spaces, starting at column 0, qualifies;
            // for example 'Title' over '===' gives HEADLINE1.
            if (this.next.text.charAt(0) == '-' && this.next.countRun('-') > 0) {
                return BlockType.HEADLINE2;
            }
            if (this.next.text.charAt(0) == '=' && this.next.countRun('=') > 0) {
                return BlockType.HEADLINE1;
            }
        }
        return BlockType.OTHER;
    }
}
