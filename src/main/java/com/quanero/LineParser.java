/*
 * Holds one input line as a node in a doubly linked list and offers cursor-based scanning over it.
 * TextParser sets text and calls trim. trim fills start, trailing and blank and flags the
 * neighbouring nodes. readUntil and skipSpaces then move position through text.
 */
package com.quanero;

final class LineParser {
    public LineParser prev = null;
    public LineParser next = null;
    public String text = null;
    public int start = 0;
    public int trailing = 0;
    public boolean blank = true;
    public boolean prevBlank = false;
    public boolean nextBlank = false;
    public int position = 0;

    public LineParser() {
    }

    /**
     * Counts leading spaces into start. When the text is empty or all spaces, it clears the text,
     * marks the line blank and sets nextBlank on prev and prevBlank on next. Otherwise it counts
     * trailing spaces; for "  ab " start is 2 and trailing is 1. The trailing loop stops because
     * at least one non-space character exists. text must be set before the call.
     */
    public final void trim() {
        this.start = 0;
        while (this.start < this.text.length() && this.text.charAt(this.start) == ' ') {
            this.start++;
        }
        if (this.start == this.text.length()) {
            this.text = "";
            this.start = 0;
            this.trailing = 0;
            this.blank = true;
            if (this.prev != null) {
                this.prev.nextBlank = true;
            }
            if (this.next != null) {
                this.next.prevBlank = true;
                return;
            }
            return;
        }
        this.blank = false;
        this.trailing = 0;
        while (this.text.charAt((this.text.length() - this.trailing) - 1) == ' ') {
            this.trailing++;
        }
    }

    /**
     * Collects characters from position until one of the given stop characters, unescaping a
     * backslash before any listed punctuation. The end of text counts as '\n', so passing '\n'
     * accepts the end of the line. On success, position is left on the stop character, not past
     * it, and the text is returned. On failure, position is unchanged and null is returned.
     * Example: "a\]b]" from 0 with ']' returns "a]b" and leaves position at 4.
     */
    public final String readUntil(char... strArr) {
        int i = 0;
        StringBuilder sb = new StringBuilder();
        int pos = this.position;
        char cCharAt = 0;
        scan:
        for (; pos < this.text.length(); pos++) {
            char ch = this.text.charAt(pos);
            // A backslash in the last position is not an escape; it is checked as a stop character
            // and otherwise kept.
            if (ch == '\\' && pos + 1 < this.text.length()) {
                cCharAt = this.text.charAt(pos + 1);
                switch (cCharAt) {
                    case '!':
                    case '\"':
                    case '#':
                    case '\'':
                    case '(':
                    case ')':
                    case '*':
                    case '+':
                    case '-':
                    case '.':
                    case '>':
                    case '[':
                    case '\\':
                    case ']':
                    case '_':
                    case '`':
                    case '{':
                    case '}':
                        sb.append(cCharAt);
                        pos++;
                        break;
                    default:
                        // An unknown escape keeps the backslash, and the following character is
                        // read on the next pass.
                        sb.append(ch);
                        break;
                }
                continue;
            }
            int j = 0;
            while (j < strArr.length) {
                if (ch == strArr[j]) {
                    break scan;
                }
                j++;
            }
            sb.append(ch);
        }
        cCharAt = pos < this.text.length() ? this.text.charAt(pos) : '\n';
        for (; i < strArr.length; i++) {
            if (cCharAt == strArr[i]) {
                this.position = pos;
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Moves position past spaces and reports whether any character remains.
     */
    public final boolean skipSpaces() {
        while (this.position < this.text.length() && this.text.charAt(this.position) == ' ') {
            this.position++;
        }
        return this.position < this.text.length();
    }
}
