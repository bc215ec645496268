/*
 * Colors Markdown text for a ThemeMode of LIGHT, DARK or BLACK. handle splits the text into a
 * doubly linked list of MarkdownLine objects, asks each line for its BlockType and adds
 * HighlightSpan entries for it. Fenced code, block quotes and setext headings take up several
 * lines: handle walks ahead through the list and then moves its cursor past the lines used.
 * highlightInline colors links, images, inline code and emphasis inside a range and fills the gaps
 * with a base color when one is given. A flag kept across lines records list context and changes
 * how blockType treats indentation.
 */
package com.garletro;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MarkdownHighlighter implements FileHandler {
    /**
     * Extensions without the dot; accepts matches a name against them exactly and
     * case-sensitively, so "md" matches but "MD" does not.
     */
    public static final Set MARKDOWN_EXTENSIONS = new HashSet();

    /**
     * Every color below comes in LIGHT, DARK and BLACK variants, all parsed once in the static
     * block.
     */
    private static final int HEADLINE_LIGHT;
    private static final int HEADLINE_DARK;

    private static final int HEADLINE_BLACK;
    private static final int CODE_LIGHT;

    private static final int CODE_DARK;
    private static final int CODE_BLACK;
    private static final int INLINE_CODE_LIGHT;

    private static final int INLINE_CODE_DARK;
    private static final int INLINE_CODE_BLACK;
    private static final int EMPHASIS_LIGHT;

    private static final int EMPHASIS_DARK;
    private static final int EMPHASIS_BLACK;
    private static final int LINK_LIGHT;

    private static final int LINK_DARK;
    private static final int LINK_BLACK;
    private static final int LIST_MARKER_LIGHT;

    private static final int LIST_MARKER_DARK;
    private static final int LIST_MARKER_BLACK;

    static {
        MARKDOWN_EXTENSIONS.add("markdown");
        MARKDOWN_EXTENSIONS.add("md");
        MARKDOWN_EXTENSIONS.add("mdown");
        MARKDOWN_EXTENSIONS.add("mkdn");
        MARKDOWN_EXTENSIONS.add("mkd");

        HEADLINE_LIGHT = Color.parseColor("#000088");
        HEADLINE_DARK = Color.parseColor("#89BDFF");
        HEADLINE_BLACK = Color.parseColor("#678CB1");

        CODE_LIGHT = Color.parseColor("#880000");
        CODE_DARK = Color.parseColor("#AEAEAE");
        CODE_BLACK = Color.parseColor("#66747B");

        INLINE_CODE_LIGHT = Color.parseColor("#008800");
        INLINE_CODE_DARK = Color.parseColor("#65B042");
        INLINE_CODE_BLACK = Color.parseColor("#D46A00");

        EMPHASIS_LIGHT = Color.parseColor("#660066");
        EMPHASIS_DARK = Color.parseColor("#BDB76B");
        EMPHASIS_BLACK = Color.parseColor("#8AC763");

        LINK_LIGHT = Color.parseColor("#666600");
        LINK_DARK = Color.parseColor("#979255");
        LINK_BLACK = Color.parseColor("#65B042");

        LIST_MARKER_LIGHT = Color.parseColor("#006666");
        LIST_MARKER_DARK = Color.parseColor("#3387CC");
        LIST_MARKER_BLACK = Color.parseColor("#FACD22");
    }

    // Highlights links, inline code and emphasis in [offset, end); the rest gets position when not null.
    private static void highlightInline(String text, Position position, int offset, int end, ThemeMode mode, List result) {
        int emphasisColor;
        int linkColor;
        int inlineCodeColor;
        int pos;

        // A mode that is neither DARK nor BLACK, null included, falls back to the LIGHT colors.
        if (mode == ThemeMode.DARK) {
            emphasisColor = EMPHASIS_DARK;
        } else if (mode == ThemeMode.BLACK) {
            emphasisColor = EMPHASIS_BLACK;
        } else {
            emphasisColor = EMPHASIS_LIGHT;
        }

        if (mode == ThemeMode.DARK) {
            linkColor = LINK_DARK;
        } else if (mode == ThemeMode.BLACK) {
            linkColor = LINK_BLACK;
        } else {
            linkColor = LINK_LIGHT;
        }

        if (mode == ThemeMode.DARK) {
            inlineCodeColor = INLINE_CODE_DARK;
        } else if (mode == ThemeMode.BLACK) {
            inlineCodeColor = INLINE_CODE_BLACK;
        } else {
            inlineCodeColor = INLINE_CODE_LIGHT;
        }

        // start marks the first character not yet given a span; before each inline span the gap
        // [start, pos) is emitted with position, so spans come out in text order without overlap.
        int start = offset;
        pos = offset;

        while (pos < end) {
            char ch = text.charAt(pos);
            int k;

            if (ch != '[' && ch != '!') {
                if (ch == '`') {
                    // onlySpaces is cleared by any character other than a backtick or a space, so
                    // a pair like "` `" or "``" is not colored and only pos moves on, letting the
                    // closing backtick be tried as a new opener.
                    Integer onlySpaces = 1;
                    k = pos + 1;

                    while (k < end) {
                        char ch2 = text.charAt(k);
                        if (ch2 != '`' && ch2 != ' ') {
                            onlySpaces = null;
                        }

                        if (ch2 != '`') {
                            ++k;
                            continue;
                        }

                        // For "`a`" at 0 the close is found at k 2, giving the span [0, 3); pos is
                        // set to k so the ++pos at the loop end resumes after it. With no closing
                        // backtick before end nothing is colored.
                        if (onlySpaces == null) {
                            if (start < pos && position != null) {
                                result.add(new HighlightSpan(position, start, pos));
                            }

                            result.add(new HighlightSpan(new Position(inlineCodeColor), pos, k + 1));
                            start = k + 1;
                            pos = k;
                        }
                        break;
                    }
                } else if (ch == '*' || ch == '_') {
                    // A doubled marker opens strong emphasis only when the next character is
                    // neither a space nor the same marker; if that test fails, the single-marker
                    // branch below is not tried at this position.
                    if (pos + 1 < end && text.charAt(pos + 1) == ch) {
                        if (pos + 2 < end && text.charAt(pos + 2) != ' ' && text.charAt(pos + 2) != ch) {
                            k = pos + 2;

                            while (k < end) {
                                char ch3 = text.charAt(k);
                                if (ch3 != ch) {
                                    // The search stops at a newline, so emphasis never spans lines
                                    // even when the range does, as in fenced code or block quotes.
                                    if (ch3 == '\n') {
                                        break;
                                    }
                                    ++k;
                                    continue;
                                }

                                // The close needs a non-space before it and a second marker after
                                // it; for "**bold**" at 0 it is found at k 6, giving [0, 8), and
                                // pos 7 plus the loop's ++pos resume at 8.
                                if (text.charAt(k - 1) != ' ' && k + 1 < end && text.charAt(k + 1) == ch) {
                                    if (start < pos && position != null) {
                                        result.add(new HighlightSpan(position, start, pos));
                                    }

                                    result.add(new HighlightSpan(new Position(emphasisColor), pos, k + 2));
                                    pos = k + 1;
                                    start = k + 2;
                                    break;
                                }

                                ++k;
                            }
                        }
                    } else if (pos + 1 < end && text.charAt(pos + 1) != ' ') {
                        k = pos + 1;

                        while (k < end) {
                            char ch5 = text.charAt(k);
                            if (ch5 != ch) {
                                if (ch5 == '\n') {
                                    break;
                                }
                                ++k;
                                continue;
                            }

                            if (text.charAt(k - 1) != ' ') {
                                if (start < pos && position != null) {
                                    result.add(new HighlightSpan(position, start, pos));
                                }

                                result.add(new HighlightSpan(new Position(emphasisColor), pos, k + 1));
                                start = k + 1;
                                pos = k;
                                break;
                            }

                            ++k;
                        }
                    }
                }
            } else {
                // For "![" k skips the '[' so images are handled like links; each nested '['
                // raises bracket, so only the matching ']' closes.
                k = pos + 1;

                if (ch == '!' && k < end && text.charAt(k) == '[') {
                    ++k;
                } else if (ch == '!') {
                    // a lone '!' opens nothing
                    k = end;
                }

                int bracket = 0;
                while (k < end) {
                    char ch6 = text.charAt(k);
                    if (ch6 == ']') {
                        if (bracket > 0) {
                            --bracket;
                        } else {
                            if (start < pos && position != null) {
                                result.add(new HighlightSpan(position, start, pos));
                            }

                            // The bracketed text, brackets included, takes the emphasis color, not
                            // the link color.
                            result.add(new HighlightSpan(new Position(emphasisColor), pos, k + 1));
                            start = k + 1;

                            // If '(' follows, the first ')' after it ends the target, which is
                            // colored from '(' to ')' in the link color; "[a](b)" gives [0, 3) and
                            // [3, 6). Without a ')' the '(' is left to the ongoing scan.
                            if (k + 1 < end && text.charAt(k + 1) == '(') {
                                for (int close = k + 2; close < end; ++close) {
                                    if (text.charAt(close) == ')') {
                                        ++k;
                                        result.add(new HighlightSpan(new Position(linkColor), k, close + 1));
                                        k = close;
                                        break;
                                    }
                                }

                                bracket = k;
                            }

                            // k now points at the ']' or the ')', so the ++pos below continues
                            // just past the consumed construct.
                            start = k + 1;
                            pos = k;
                            break;
                        }
                    } else if (ch6 == '[') {
                        ++bracket;
                    }

                    ++k;
                }
            }

            // Every branch leaves pos on the last character it used, or unchanged when nothing
            // matched, so this single step moves on.
            ++pos;
        }

        // Any text after the last inline span gets the base color when there is one.
        if (start < end && position != null) {
            result.add(new HighlightSpan(position, start, end));
        }
    }

    @Override
    public void handle(String text, ThemeMode mode, List result) {
        // Null or empty text adds nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        int len = text.length();
        int offset = 0;
        int pos;
        MarkdownLine line;
        MarkdownLine start = null;

        // Each '\n' closes a line whose text excludes the newline; pos holds the next line's start
        // offset, and the lines are chained through prev and next.
        for (pos = 0, line = null; offset < len; ++offset) {
            if (text.charAt(offset) == '\n') {
                MarkdownLine line2 = new MarkdownLine(pos, text.substring(pos, offset));

                if (start == null) {
                    start = line2;
                }

                if (line != null) {
                    line.next = line2;
                    line2.prev = line;
                }

                line = line2;
                pos = offset + 1;
            }
        }

        // Text after the last newline becomes a final line; text ending in '\n' gets no empty last
        // line.
        if (pos < text.length()) {
            MarkdownLine line2 = new MarkdownLine(pos, text.substring(pos, text.length()));
            if (start == null) {
                start = line2;
            }
            if (line != null) {
                line.next = line2;
                line2.prev = line;
            }
        }

        MarkdownLine current;
        // isCode is set after a list item and passed to blockType as its quirks flag, so inside a
        // list an indented code block needs 8 spaces or two tabs instead of 4 spaces or one tab.
        boolean isCode = false;
        // blockType reads next to spot setext underlines, so classifying starts only once the
        // whole list is linked. Cases that use several lines set current to the last one used, and
        // the loop step moves past it.
        for (current = start; current != null; current = current.next) {
            BlockType block = current.blockType(isCode);

            switch (block) {
                case EMPTY:
                    // Blank lines get no span and leave isCode as it was.
                    continue;
                case HEADLINE:
                    int color = HEADLINE_LIGHT;
                    if (mode == ThemeMode.DARK) {
                        color = HEADLINE_DARK;
                    } else if (mode == ThemeMode.BLACK) {
                        color = HEADLINE_BLACK;
                    }

                    // Spans use absolute offsets into text: from the first non-space character to
                    // the end of the line, newline excluded.
                    highlightInline(text, new Position(color), current.offset + current.indent, current.offset + current.text.length(), mode, result);
                    isCode = false;
                    break;
                case CODE:
                    color = CODE_LIGHT;
                    if (mode == ThemeMode.DARK) {
                        color = CODE_DARK;
                    } else if (mode == ThemeMode.BLACK) {
                        color = CODE_BLACK;
                    }

                    // Indented code still goes through highlightInline, so backticks, emphasis and
                    // brackets inside it get their own colors; isCode is not changed.
                    highlightInline(text, new Position(color), current.offset + current.indent, current.offset + current.text.length(), mode, result);
                    break;
                case TICKBLOCK:
                    // look for the closing fence
                    MarkdownLine j = current.next;
                    MarkdownLine start2 = null;

                    // The first later line classified as TICKBLOCK closes the fence, whatever lies
                    // between.
                    while (j != null) {
                        if (j.blockType(isCode) == BlockType.TICKBLOCK) {
                            start2 = j;
                            break;
                        }
                        j = j.next;
                    }

                    // Without a closing fence the opening line is treated as plain text with no
                    // base color.
                    if (start2 == null) {
                        highlightInline(text, null, current.offset + current.indent, current.offset + current.text.length(), mode, result);
                    } else {
                        color = CODE_LIGHT;
                        if (mode == ThemeMode.DARK) {
                            color = CODE_DARK;
                        } else if (mode == ThemeMode.BLACK) {
                            color = CODE_BLACK;
                        }

                        // The fence is taken as the three characters after the indent. For
                        // "```\nx\n```" this gives [0, 3), then [3, 6) for everything up to the
                        // closing fence, newlines included, then [6, 9).
                        result.add(new HighlightSpan(new Position(color), current.offset + current.indent, current.offset + current.indent + 3));
                        highlightInline(text, new Position(color), current.offset + current.indent + 3, start2.offset + start2.indent, mode, result);
                        result.add(new HighlightSpan(new Position(color), start2.offset + start2.indent, start2.offset + start2.indent + 3));

                        // Text after the closing fence's three characters is highlighted without a
                        // base color.
                        if (start2.text.length() > start2.indent + 3) {
                            highlightInline(text, null, start2.offset + start2.indent + 3, start2.offset + start2.text.length(), mode, result);
                        }

                        // Moving current to the closing fence makes the loop continue after it;
                        // isCode is left unchanged.
                        current = start2;
                    }
                    break;
                case BQUOTE:
                    j = current.next;
                    start2 = null;

                    // Following lines classified as OTHER join the quote; a blank line, a new '>'
                    // line or any other block ends it. For "> a\nb\n\nc" the quote covers [0, 5).
                    while (j != null) {
                        if (j.blockType(isCode) != BlockType.OTHER) {
                            break;
                        }
                        start2 = j;
                        j = j.next;
                    }

                    // Quotes use the inline-code color as their base color.
                    color = INLINE_CODE_LIGHT;
                    if (mode == ThemeMode.DARK) {
                        color = INLINE_CODE_DARK;
                    } else if (mode == ThemeMode.BLACK) {
                        color = INLINE_CODE_BLACK;
                    }

                    if (start2 == null) {
                        highlightInline(text, new Position(color), current.offset + current.indent, current.offset + current.text.length(), mode, result);
                    } else {
                        highlightInline(text, new Position(color), current.offset + current.indent, start2.offset + start2.text.length(), mode, result);
                        current = start2;
                    }
                    break;
                case HEADLINE1:
                case HEADLINE2:
                    // blockType returns these only when a non-blank next line exists, and that
                    // line is the underline; it is colored as one span without inline parsing and
                    // skipped by setting current to it.
                    j = current.next;
                    color = HEADLINE_LIGHT;
                    if (mode == ThemeMode.DARK) {
                        color = HEADLINE_DARK;
                    } else if (mode == ThemeMode.BLACK) {
                        color = HEADLINE_BLACK;
                    }

                    if (j == null) {
                        highlightInline(text, new Position(color), current.offset + current.indent, current.offset + current.text.length(), mode, result);
                    } else {
                        highlightInline(text, new Position(color), current.offset + current.indent, current.offset + current.text.length(), mode, result);
                        result.add(new HighlightSpan(new Position(color), j.offset + j.indent, j.offset + j.text.length()));
                        current = j;
                    }
                    isCode = false;
                    break;
                case HR:
                    color = HEADLINE_LIGHT;
                    if (mode == ThemeMode.DARK) {
                        color = HEADLINE_DARK;
                    } else if (mode == ThemeMode.BLACK) {
                        color = HEADLINE_BLACK;
                    }

                    // Rules get the headline color over the whole line, with no inline parsing.
                    result.add(new HighlightSpan(new Position(color), current.offset + current.indent, current.offset + current.text.length()));
                    isCode = false;
                    break;
                case OLIST:
                case ULIST:
                    // The marker runs from the indent to the first space: for "12. item" it is [0,
                    // 3), and the rest, from the space on, is highlighted without a base color.
                    int listType = current.text.indexOf(' ', current.indent);
                    if (listType > current.indent) {
                        if (mode == ThemeMode.DARK) {
                            color = MarkdownHighlighter.LIST_MARKER_DARK;
                        } else if (mode == ThemeMode.BLACK) {
                            color = MarkdownHighlighter.LIST_MARKER_BLACK;
                        } else {
                            color = MarkdownHighlighter.LIST_MARKER_LIGHT;
                        }

                        result.add(new HighlightSpan(new Position(color), current.offset + current.indent, current.offset + listType));
                        highlightInline(text, null, current.offset + listType, current.offset + current.text.length(), mode, result);
                    }
                    // Setting isCode makes the following lines be judged in list context.
                    isCode = true;
                    break;
                case OTHER:
                default:
                    highlightInline(text, null, current.offset + current.indent, current.offset + current.text.length(), mode, result);

                    // inside a list, indented lines keep the list context
                    if (isCode) {
                        // For example, after "- a" the line "    b" keeps isCode true, while an
                        // unindented "b" clears it.
                        if (current.indent < 4 && (current.text.length() <= 0 || current.text.charAt(0) != '\t')) {
                            isCode = false;
                        } else {
                            isCode = true;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean accepts(String name) {
        return MARKDOWN_EXTENSIONS.contains(name);
    }
}
