/*
 * Splits text into lines, collecting link reference definitions such as [label]: url "title" into
 * the shared parser state and chaining every other line into a doubly linked BlockList. parse
 * reads one character at a time, expands tabs, trims each line, then records it as a reference,
 * attaches it as the title of a pending reference, or appends it to the list. A reference without
 * a title stays pending until the next non-blank line. format builds a parser over a string and
 * runs parse followed by removeBlankLines.
 */
package com.garnetix;

import com.valtevan.LinkReference;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;

public final class DirectiveParser {

    private final Reader reader;
    final MarkdownOptions options;
    private final ParserState state;
    /**
     * Starts from options.strictLinks and is overwritten by a $profile$ definition.
     */
    private boolean extended = false;


    private DirectiveParser(Reader reader, MarkdownOptions options) {
        this.reader = reader;
        this.options = options;
        this.extended = this.options.strictLinks;
        this.state = new ParserState(this.options);
    }

    private BlockList parse() {
        LinkReference loose;
        Line currentLine;
        int c;
        StringBuilder sb;
        int indent;
        // loose is the reference still waiting for a title on a later line, or null when none is
        // pending.
        loose = null;
        BlockList blocks = new BlockList();
        sb = new StringBuilder(80);

        try {
            // c always holds the next unread character, so each line starts with the character
            // left over from the previous one.
            c = this.reader.read();

            while (c != -1) {
                sb.setLength(0);
                boolean eol = false;
                // read a line of input
                indent = 0;
                while (!eol) {
                    switch (c) {
                        case -1:
                            eol = true;
                            break;
                        // A tab pads to the next column divisible by four and adds at least one
                        // space: at column 2 it adds two, at column 4 it adds four.
                        case 9:
                            // expand tabs to the next multiple of four
                            do {
                                sb.append(' ');
                                indent++;
                            }
                            while ((indent & 3) != 0);

                            c = this.reader.read();
                            break;
                        // LF optionally followed by CR is one break, so \n\r ends one line while
                        // \n\n yields an empty line.
                        case 10:
                            // end of line
                            c = this.reader.read();
                            if (c == 13)
                                c = this.reader.read();

                            eol = true;
                            break;
                        case 13:
                            // end of line
                            c = this.reader.read();
                            if (c == 10)
                                c = this.reader.read();

                            eol = true;
                            break;
                        default:
                            indent++;
                            sb.append((char) c);
                            c = this.reader.read();
                            break;
                    }
                }
                currentLine = new Line();
                currentLine.text = sb.toString();
                currentLine.trimLine();

                boolean isReferenceLink = false;
                String key = null;
                String value = null;
                String title = null;

                // try to parse it as a link reference
                if (currentLine.blank || currentLine.indent >= 4 || currentLine.text.charAt(currentLine.indent) != '[') {
                    // not a reference link
                } else {
                    // get the link reference label
                    currentLine.position = currentLine.indent + 1;
                    // A line qualifies only if it is not blank, indented under four, and starts
                    // with '['; the label is read from just after it.
                    key = currentLine.readUntil(']');
                    // parse the link URL
                    if (key != null && (currentLine.position + 2) < currentLine.text.length() && currentLine.text.charAt(currentLine.position + 1) == ':') {
                        // The colon must directly follow the label's closing character with at
                        // least one character after it; the position then skips both.
                        currentLine.position += 2;
                        currentLine.skipSpaces();
                        // An angle-bracketed URL is read up to '>' and the position moves past it;
                        // otherwise the URL ends at a space or newline.
                        if (currentLine.text.charAt(currentLine.position) == '<') {
                            // the url appears to be enclosed in < and >
                            currentLine.position++;
                            value = currentLine.readUntil('>');
                            currentLine.position++;
                        } else {
                            value = currentLine.readUntil(' ', '\n');
                        }

                        // successfully read the key and url of the link reference
                        if (value != null) {
                            // look for a title string
                            if (currentLine.skipSpaces()) {
                                // With text after the URL, the line is a reference only if that
                                // text opens a title with a quote or '(' and the closing mark is
                                // found, ')' for '(' and the same quote otherwise; with nothing
                                // after the URL it is a reference without a title.
                                char ch = currentLine.text.charAt(currentLine.position);
                                if (ch == '"' || ch == '\'' || ch == '(') {
                                    // read the title string
                                    currentLine.position++;
                                    title = currentLine.readUntil(new char[]{(ch == '(') ? ')' : ch});
                                    isReferenceLink = title != null;
                                }
                            } else isReferenceLink = true;
                        }
                    }
                }

                LinkReference next;
                if (isReferenceLink && key != null && value != null) {
                    // Matched case-insensitively; preserveSpace and extended become true only for
                    // the value "extended", nothing is stored, and any pending reference is
                    // dropped.
                    if (key.toLowerCase().equals("$profile$")) {
                        this.state.preserveSpace = this.extended = value.toLowerCase().equals("extended");
                        next = null;
                    } else {
                        // A titled reference whose URL is exactly "*", as in [x]: * "y", is
                        // flagged as a star link.
                        boolean starLink = title != null && value.length() == 1 && value.charAt(0) == '*';
                        // Keys are stored lower-cased, so [Home] and [home] share one entry and
                        // the later definition replaces the earlier.
                        next = new LinkReference(value, title, starLink);
                        // save the new link reference by label
                        this.state.references.put(key.toLowerCase(), next);
                        // a reference with its own title leaves the pending one unchanged
                        if (title != null)
                            next = loose;
                    }

                } else {
                    String trailingTitle = null;
                    // Any non-blank line ends the wait: a title line sets the pending reference's
                    // title and is dropped, any other line is kept as text.
                    if (!currentLine.blank && loose != null) {
                        // this may be the title string of the preceding link reference
                        currentLine.position = currentLine.indent;
                        char ch = currentLine.text.charAt(currentLine.position);
                        if (ch == '"' || ch == '\'' || ch == '(') {
                            // this is a good title string
                            currentLine.position++;
                            trailingTitle = currentLine.readUntil(new char[]{(ch == '(') ? ')' : ch});
                        }
                        if (trailingTitle != null)
                            loose.title = trailingTitle;
                        next = null;
                    } else {
                        // Blank lines keep the pending reference, so its title may follow a blank
                        // line.
                        next = loose;
                    }
                    if (trailingTitle == null) {
                        // the original line is not part of a link reference
                        currentLine.position = 0;
                        if (blocks.lastLine == null) {
                            // this is the first line in the list
                            blocks.lastLine = currentLine;
                            blocks.firstLine = currentLine;
                        } else {
                            // this is not the first line in the list
                            blocks.lastLine.blankAfter = currentLine.blank;
                            currentLine.blankBefore = blocks.lastLine.blank;
                            currentLine.previousLine = blocks.lastLine;
                            blocks.lastLine.nextLine = currentLine;
                            blocks.lastLine = currentLine;
                        }
                    }
                }
                loose = next;

            }
        } catch (Exception e) {
        }

        // Any exception, from reading or from indexing into a line, ends parsing and the lines
        // linked so far are returned.
        return blocks;
    }

    public static final String format(final String text, MarkdownOptions options) {
        try {
            Reader reader = new StringReader(text);
            if (!(reader instanceof BufferedReader))
                reader = new BufferedReader(reader);
            final DirectiveParser parser = new DirectiveParser(reader, options);

            StringBuilder builder = new StringBuilder();
            parser.parse().removeBlankLines();
        } catch (Exception e) {
        }

        return null;
    }
}
