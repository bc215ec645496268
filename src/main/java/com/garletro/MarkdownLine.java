/*
 * Holds one line of Markdown without its newline, together with the line's start offset in the
 * whole text. When built, it measures the line's leading and trailing spaces; blockType then
 * classifies the line. MarkdownHighlighter links the lines through prev and next, and blockType
 * reads next to spot setext underlines, so it must run only after that linking. The quirks flag,
 * passed while inside a list, raises the indent needed for an indented code block from 4 spaces to
 * 8 and from one tab to two.
 */
package com.garletro;

public final class MarkdownLine {
    public final int offset;
    public final String text;
    /**
     * indent counts leading spaces only, not tabs, and is 0 for a blank line; trailing counts
     * trailing spaces.
     */
    public int indent;
    public int trailing;
    /**
     * blank is true for an empty line or one made only of spaces.
     */
    public boolean blank;
    public MarkdownLine prev;
    public MarkdownLine next;

    public MarkdownLine(int offset, String text) {
        indent = 0;
        trailing = 0;
        blank = true;
        prev = null;
        next = null;
        this.offset = offset;
        this.text = text;
        scan();
    }

    // Counts occurrences of ch ignoring spaces; 0 if any other character appears.
    private int countMarkers(char ch) {
        // For "- - -" and '-' this returns 3; for "--x" it returns 0.
        int j = 0;

        for (int i = 0; i < text.length(); ++i) {
            char ch2 = text.charAt(i);
            if (ch2 == ' ') {
                continue;
            }

            if (ch2 != ch) {
                return 0;
            }

            ++j;
        }

        return j;
    }

    private void scan() {
        indent = 0;
        while (indent < text.length() && text.charAt(indent) == ' ') {
            ++indent;
        }

        // An empty line or one holding only spaces is blank, with indent and trailing reset to 0.
        if (indent == text.length()) {
            indent = 0;
            trailing = 0;
            blank = true;
            return;
        }

        trailing = 0;
        blank = false;
        // This loop ends because a non-blank line has a non-space character, so trailing stays
        // below the length.
        while (text.charAt(text.length() - trailing - 1) == ' ') {
            ++trailing;
        }
    }

    public final BlockType blockType(boolean quirks) {
        if (blank) {
            return BlockType.EMPTY;
        }

        // Counts backticks up to the first character that is neither a backtick nor a space, so
        // "```", "```java" and "` ` `" all give 3 and make a fence, while "````" gives 4 and does
        // not.
        int backticks = 0;
        countTicks:
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            switch (ch) {
                case ' ':
                    continue;

                case '`':
                    ++backticks;
                    continue;

                default:
                    break countTicks;
            }
        }

        if (backticks == 3) {
            return BlockType.TICKBLOCK;
        }

        // The fence test comes before this one, so an indented fence still counts as a fence.
        int smallIndent = quirks ? 8 : 4;
        if (indent >= smallIndent) {
            return BlockType.CODE;
        }

        if (quirks && text.length() >= 2 && text.charAt(0) == '\t' && text.charAt(1) == '\t') {
            return BlockType.CODE;
        }

        if (!quirks && text.length() > 0 && text.charAt(0) == '\t') {
            return BlockType.CODE;
        }

        // One to six '#' followed by a space make a HEADLINE; "#title", a bare "#" or seven hashes
        // end the loop by setting listType to i and fall through to the later checks.
        if (text.charAt(indent) == '#') {
            int hashes = 1;
            int i = indent + 1;
            int listType = text.length();

            while (i < listType) {
                char ch = text.charAt(i);
                switch (ch) {
                    case ' ':
                        return BlockType.HEADLINE;

                    case '#':
                        ++hashes;
                        if (hashes > 6) {
                            listType = i;
                        } else {
                            ++i;
                        }
                        break;

                    default:
                        listType = i;
                        break;
                }
            }
        }

        if (text.charAt(indent) == '>') {
            return BlockType.BQUOTE;
        }

        int quirk = text.length() - indent - trailing;
        // A rule needs at least 3 characters between indent and trailing spaces, and a line made
        // only of one of '*', '-' or '_' plus spaces, with three or more markers; testing it
        // before lists keeps "* * *" from becoming a list item.
        if (quirk > 2 && (text.charAt(indent) == '*' || text.charAt(indent) == '-' || text.charAt(indent) == '_') && countMarkers(text.charAt(indent)) >= 3) {
            return BlockType.HR;
        }

        quirk = text.length();
        // A '*', '+' or '-' directly followed by a space starts an unordered item.
        if (quirk - indent >= 2 && text.charAt(indent + 1) == ' ') {
            char ch = text.charAt(indent);
            switch (ch) {
                case '*':
                case '+':
                case '-':
                    return BlockType.ULIST;
            }
        }

        // One or more digits followed by ". " start an ordered item: "3. x" matches, while "3.x"
        // and "3) x" do not.
        if (text.length() - indent >= 3 && Character.isDigit(text.charAt(indent))) {
            quirk = indent + 1;

            while (quirk < text.length() && Character.isDigit(text.charAt(quirk))) {
                ++quirk;
            }

            if (quirk + 1 < text.length() && text.charAt(quirk) == '.' && text.charAt(quirk + 1) == ' ') {
                return BlockType.OLIST;
            }
        }

        // setext headings are recognised by the underline on the following line
        if (next != null && !next.blank) {
            // next is not blank, so its first character exists; the underline must start at column
            // 0 and hold only that character and spaces.
            if (next.text.charAt(0) == '-' && next.countMarkers('-') > 0) {
                return BlockType.HEADLINE2;
            }

            if (next.text.charAt(0) == '=' && next.countMarkers('=') > 0) {
                return BlockType.HEADLINE1;
            }
        }

        return BlockType.OTHER;
    }
}
