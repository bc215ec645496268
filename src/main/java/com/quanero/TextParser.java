/*
 * Reads input character by character into lines and links them into a Block of LineParser nodes.
 * Lines of the form [label]: url "title" go into the OptionIndex entries map instead of the block.
 * parse wraps a string in a BufferedReader, runs parseLines and then Block.processDelimiters. It
 * returns null whether or not these succeed, and swallows exceptions.
 */
package com.quanero;

import com.valtevan.LinkReference;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;

public final class TextParser {
    final ParserOptions settings;
    private final Reader reader;
    private final OptionIndex state;
    private boolean profileExtended = false;

    private TextParser(Reader reader, ParserOptions settings) {
        this.reader = reader;
        this.settings = settings;
        // Starts from softBreaks and can be switched by a [$profile$] definition line.
        this.profileExtended = this.settings.softBreaks;
        this.state = new OptionIndex(this.settings);
    }

    /**
     * Splits lines on LF, CR, CRLF or LFCR and expands tabs. Each line is trimmed, then either
     * recorded as a definition or appended to the block with its prev/next links and blank flags.
     * linkDef keeps the last definition without a title, so that the following line can supply
     * one.
     */
    private Block parseLines() {
        Block block = new Block();
        StringBuilder sb = new StringBuilder(80);
        try {
            int i = this.reader.read();
            LinkReference linkDef = null;
            while (i != -1) {
                sb.setLength(0);
                boolean endOfLine = false;
                int column = 0;
                while (!endOfLine) {
                    switch (i) {
                        case -1:
                            endOfLine = true;
                            break;
                        case 9:
                            int tabStart = column;
                            // Tabs stop at multiples of four; at column 6, 4 - (6 & 3) = 2 spaces
                            // are added, reaching column 8.
                            column += 4 - (column & 3);
                            for (int k = tabStart; k < column; k++) {
                                sb.append(' ');
                            }
                            i = this.reader.read();
                            break;
                        case 10:
                            i = this.reader.read();
                            // A CR right after LF is swallowed, so LFCR ends one line just as CRLF
                            // does below.
                            if (i == 13) {
                                i = this.reader.read();
                            }
                            endOfLine = true;
                            break;
                        case 13:
                            i = this.reader.read();
                            if (i == 10) {
                                i = this.reader.read();
                            }
                            endOfLine = true;
                            break;
                        default:
                            column++;
                            sb.append((char) i);
                            i = this.reader.read();
                            break;
                    }
                }
                LineParser lineParser = new LineParser();
                lineParser.text = sb.toString();
                lineParser.trim();
                boolean isLinkLine = false;
                String linkLabel = null;
                String linkUrl = null;
                String linkTitle = null;
                // A definition must start with '[' indented fewer than four columns.
                if (!lineParser.blank && lineParser.start < 4 && lineParser.text.charAt(lineParser.start) == '[') {
                    lineParser.position = lineParser.start + 1;
                    linkLabel = lineParser.readUntil(']');
                    // readUntil leaves position on ']', so +1 must be ':' and at least one more
                    // character must follow. The += 2 below steps past both.
                    if (linkLabel != null && lineParser.position + 2 < lineParser.text.length() && lineParser.text.charAt(lineParser.position + 1) == ':') {
                        isLinkLine = true;
                        lineParser.position += 2;
                        lineParser.skipSpaces();
                        // A URL in angle brackets is read up to '>', and position steps past it.
                        // Otherwise the URL ends at a space or at the end of the line.
                        if (lineParser.text.charAt(lineParser.position) == '<') {
                            lineParser.position++;
                            linkUrl = lineParser.readUntil('>');
                            lineParser.position++;
                        } else {
                            linkUrl = lineParser.readUntil(' ', '\n');
                        }
                        if (linkUrl == null) {
                            isLinkLine = false;
                            linkUrl = null;
                        } else if (lineParser.skipSpaces()) {
                            char cCharAt = lineParser.text.charAt(lineParser.position);
                            if (cCharAt != '\"' && cCharAt != '\'' && cCharAt != '(') {
                                isLinkLine = false;
                                linkUrl = null;
                            } else {
                                lineParser.position++;
                                String strReadUntil = lineParser.readUntil(cCharAt == '(' ? ')' : cCharAt);
                                if (strReadUntil != null) {
                                    linkTitle = strReadUntil;
                                } else {
                                    isLinkLine = false;
                                }
                            }
                        }
                    }
                }
                LinkReference nextDef;
                if (!isLinkLine || linkLabel == null || linkUrl == null) {
                    // A blank line keeps a pending definition open; a non-blank line always clears
                    // it. If that line yields a title, it is not added to the block.
                    if (!lineParser.blank && linkDef != null) {
                        // The line may hold the title of the previous definition
                        lineParser.position = lineParser.start;
                        char ch = lineParser.text.charAt(lineParser.position);
                        if (ch == '\"' || ch == '\'' || ch == '(') {
                            lineParser.position++;
                            linkTitle = lineParser.readUntil(ch == '(' ? ')' : ch);
                        }
                        if (linkTitle != null) {
                            linkDef.title = linkTitle;
                        }
                        nextDef = null;
                    } else {
                        nextDef = linkDef;
                    }
                    if (linkTitle == null) {
                        // Reset because the definition checks above may have moved the cursor.
                        lineParser.position = 0;
                        if (block.tail == null) {
                            block.tail = lineParser;
                            block.head = lineParser;
                        } else {
                            block.tail.nextBlank = lineParser.blank;
                            lineParser.prevBlank = block.tail.blank;
                            lineParser.prev = block.tail;
                            block.tail.next = lineParser;
                            block.tail = lineParser;
                        }
                    }
                } else if (linkLabel.toLowerCase().equals("$profile$")) {
                    this.state.extended = this.profileExtended = linkUrl.toLowerCase().equals("extended");
                    nextDef = null;
                } else {
                    // Labels are stored in lowercase, so a repeated label replaces the earlier
                    // definition. The flag is true only for a titled definition whose URL is
                    // exactly "*".
                    nextDef = new LinkReference(linkUrl, linkTitle, linkTitle != null && linkUrl.length() == 1 && linkUrl.charAt(0) == '*');
                    this.state.entries.put(linkLabel.toLowerCase(), nextDef);
                    // A titled definition needs nothing more, so the previously pending definition
                    // stays pending instead.
                    if (linkTitle != null) {
                        nextDef = linkDef;
                    }
                }
                linkDef = nextDef;
            }
        } catch (Exception e) {
            // Read errors are rethrown unchecked, and parse then swallows them.
            throw new RuntimeException(e);
        }
        return block;
    }

    public static final String parse(String inputString, ParserOptions ctx) {
        try {
            Reader input = new StringReader(inputString);
            // A StringReader is never a BufferedReader, so the wrap always happens.
            if (!(input instanceof BufferedReader)) {
                input = new BufferedReader(input);
            }
            TextParser parser = new TextParser(input, ctx);
            StringBuilder buildHtml = new StringBuilder();
            Block block = parser.parseLines();
            block.processDelimiters();
            return null;
        } catch (Exception exception) {
        }
        return null;
    }
}
