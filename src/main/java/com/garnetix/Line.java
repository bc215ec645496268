package com.garnetix;

/**
 * These objects represent a single text line (without any EOL chars) in the input markdown.
 */
final class Line {

    /**
     * Read cursor into text, advanced by skipSpaces and readUntil.
     */
    public int position;

    public int indent = 0;

    public int trailingSpaces = 0;

    public boolean blank = true;

    /**
     * Set to true by trimLine of a neighbouring blank line. trimLine never clears them.
     */
    public boolean blankBefore;
    public boolean blankAfter;

    // The Text of this Line object.
    public String text = null;

    // The previous line object or null if the line is the first.
    public Line previousLine = null;

    // Next line object or null if it is the last.
    public Line nextLine = null;

    public Line() {}

    // Collects the line from the current position up to one of the given characters,
    // resolving backslash escapes. The result is only returned when one of the given
    // characters ends the read; the end of the line counts as '\n'.
    public final String readUntil(char... characters) {
        // On success position moves to the ending character; when null is returned, position
        // stays where it was.
        StringBuilder output = new StringBuilder();
        char character = '\0';
        int i = position;

        scan:
        for (; i < text.length(); i++) {
            char current = text.charAt(i);

            // A backslash counts as an escape only when another character follows it.
            if (current == '\\' && i + 1 < text.length()) {
                // Read escaped character.
                character = text.charAt(i + 1);

                switch (character) {
                    case '-':
                    case '*':
                    case '{':
                    case '}':
                    case '(':
                    case ')':
                    case '[':
                    case ']':
                    case '`':
                    case '#':
                    case '_':
                    case '>':
                    case '.':
                    case '+':
                    case '!':
                    case '"':
                    case '\'':
                    case '\\': {
                        output.append(character);
                        // Skips the escaped character so it is not checked as an escape again.
                        i++;
                        break;
                    }

                    default: {
                        output.append(current);
                        break;
                    }
                }
                continue;
            }

            int c = 0;
            while (c < characters.length) {
                if (current == characters[c]) {
                    break scan;
                }
                c++;
            }

            output.append(current);
        }

        character = i < text.length() ? text.charAt(i) : '\n';
        for (int c = 0; c < characters.length; c++) {
            if (character == characters[c]) {
                // i is the index of the ending character here.
                position = i;
                return output.toString();
            }
        }

        return null;
    }

    // Will update indent, trailingSpaces and blank properties of the
    // line.
    public final void trimLine() {
        for (indent = 0; indent < text.length(); indent++) {
            if (text.charAt(indent) != ' ') {
                break;
            }
        }

        if (indent == text.length()) {
            text = "";
            blank = true;
            indent = 0;
            trailingSpaces = 0;

            if (previousLine != null) {
                previousLine.blankAfter = true;
            }

            if (nextLine != null) {
                nextLine.blankBefore = true;
            }

        } else {
            blank = false;
            trailingSpaces = 0;

            // A non-space character exists at index indent, so this loop always stops before the
            // start of the text.
            while (text.charAt(text.length() - trailingSpaces - 1) == ' ') {
                trailingSpaces++;
            }
        }
    }

    // Skips spaces and tells whether any characters remain.
    public final boolean skipSpaces() {
        // Moves past spaces only. At the end of text it returns false with position ==
        // text.length().
        for (; position < text.length(); position++) {
            if (text.charAt(position) != ' ') {
                break;
            }
        }
        return position < text.length();
    }
}
