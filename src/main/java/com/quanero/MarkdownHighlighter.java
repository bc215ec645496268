package com.quanero;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Emits StyleSpans with absolute character offsets into the highlighted string. Colors come per
 * role for the LIGHT, DARK and BLACK themes, and any other theme value gets the light colors.
 */
public final class MarkdownHighlighter implements Highlighter {
    /**
     * Looked up with contains(), so a lookup matches only these exact lower-case strings without a
     * leading dot.
     */
    public static final Set MARKDOWN_EXTENSIONS = new HashSet();

    static {
        MARKDOWN_EXTENSIONS.add("markdown");
        MARKDOWN_EXTENSIONS.add("md");
        MARKDOWN_EXTENSIONS.add("mdown");
        MARKDOWN_EXTENSIONS.add("mkdn");
        MARKDOWN_EXTENSIONS.add("mkd");
    }

    // headlines, underlines and horizontal rules
    private static final int headlineColorLight = Color.parseColor("#000088");
    private static final int headlineColorDark = Color.parseColor("#89BDFF");
    private static final int headlineColorBlack = Color.parseColor("#678CB1");
    // code lines and fenced blocks
    private static final int codeColorLight = Color.parseColor("#880000");
    private static final int codeColorDark = Color.parseColor("#AEAEAE");
    private static final int codeColorBlack = Color.parseColor("#66747B");
    // inline code spans and block quotes
    private static final int tickColorLight = Color.parseColor("#008800");
    private static final int tickColorDark = Color.parseColor("#65B042");
    private static final int tickColorBlack = Color.parseColor("#D46A00");
    // brackets and emphasis
    private static final int emphasisColorLight = Color.parseColor("#660066");
    private static final int emphasisColorDark = Color.parseColor("#BDB76B");
    private static final int emphasisColorBlack = Color.parseColor("#8AC763");
    // link targets
    private static final int linkColorLight = Color.parseColor("#666600");
    private static final int linkColorDark = Color.parseColor("#979255");
    private static final int linkColorBlack = Color.parseColor("#65B042");
    // list marker color
    private static final int listColorLight = Color.parseColor("#006666");
    private static final int listColorDark = Color.parseColor("#3387CC");
    private static final int listColorBlack = Color.parseColor("#FACD22");

    /**
     * Highlight inline elements in line range [start, end)
     */
    private static void styleInlineRange(String text, StyleId style, int start, int end, Theme theme, List spans) {
        int emphasisColor = emphasisColorLight;
        if (theme == Theme.DARK) {
            emphasisColor = emphasisColorDark;
        } else if (theme == Theme.BLACK) {
            emphasisColor = emphasisColorBlack;
        }
        int linkColor = linkColorLight;
        if (theme == Theme.DARK) {
            linkColor = linkColorDark;
        } else if (theme == Theme.BLACK) {
            linkColor = linkColorBlack;
        }
        int tickColor = tickColorLight;
        if (theme == Theme.DARK) {
            tickColor = tickColorDark;
        } else if (theme == Theme.BLACK) {
            tickColor = tickColorBlack;
        }

        int i = start;
        int m = start;
        while (i < end) {
            char c = text.charAt(i);
            switch (c) {
                case '`':
                    // i is always tick, j scans for the closing tick,
                    // m is always start of a plain text section
                    int j = i + 1;
                    // numTicks stays non-null only while the scan has seen nothing but ticks and
                    // spaces, so "``" or "` `" is never a code span. For "`a`" the span covers all
                    // three characters.
                    Integer numTicks = Integer.valueOf(1);
                    while (j < end) {
                        char d = text.charAt(j);
                        if (d != '`' && d != ' ') {
                            // there is content between the ticks
                            numTicks = null;
                        }
                        if (d == '`') {
                            // a tick only closes after some content
                            if (numTicks == null) {
                                // emit plain text
                                if (m < i && style != null) {
                                    spans.add(new StyleSpan(style, m, i));
                                }
                                // emit tick text
                                spans.add(new StyleSpan(new StyleId(tickColor), i, j + 1));
                                m = j + 1;
                                i = j;
                                break;
                            }
                        }
                        ++j;
                    }
                    break;
                case '[':
                case '!':
                    // i is always open bracket,
                    // j is always close bracket or index after that,
                    // m is always start of a plain text section
                    j = i + 1;
                    // "![" is consumed as one opener, so the bracket span starts at '!' and the
                    // image's '[' does not count as nesting.
                    if (c == '!' && j < end && text.charAt(j) == '[') {
                        // image link
                        ++j;
                    } else if (c == '!') {
                        // a lone '!' opens nothing
                        break;
                    }
                    // Counts inner '[' so that "[a [b] c]" closes at its last ']' and not at the
                    // first one.
                    int numBrackets = 0;
                    while (j < end) {
                        char d = text.charAt(j);
                        // does that end it
                        if (d == ']') {
                            if (numBrackets > 0) {
                                // no
                                --numBrackets;
                            } else {
                                // yes, emit text
                                if (m < i && style != null) {
                                    spans.add(new StyleSpan(style, m, i));
                                }
                                // emit bracket text
                                spans.add(new StyleSpan(new StyleId(emphasisColor), i, j+1));
                                m = j + 1;
                                // is there any (stuff) following?
                                if (j + 1 < end && text.charAt(j + 1) == '(') {
                                    // is there an end to that?
                                    int k = j + 2;
                                    while (k < end) {
                                        if (text.charAt(k) == ')') {
                                            // yes, emit link text
                                            spans.add(new StyleSpan(new StyleId(linkColor), j + 1, k + 1));
                                            j = k;
                                            break;
                                        }
                                        ++k;
                                    }
                                    numBrackets = j;
                                }
                                m = j + 1;
                                i = j;
                                break;
                            }
                        }
                        else if (d == '[') {
                            // nested bracket
                            ++numBrackets;
                        }
                        ++j;
                    }
                    break;
                case '*':
                case '_':
                    // i is always the opener, j scans for the closer
                    // m is always start of a plain text section
                    // first we need to sort out which flavor that is
                    if (i + 1 < end && text.charAt(i + 1) == c) {
                        // part of a strong (bold), but has to be followed by at least one valid
                        // non-space
                        if (i + 2 < end && text.charAt(i + 2) != ' ' && text.charAt(i + 2) != c) {
                            j = i + 2;
                            while (j < end) {
                                char d = text.charAt(j);
                                if (d == c) {
                                    // previous cannot have been a space, next must be a strong,
                                    if (text.charAt(j - 1) != ' ' && j + 1 < end
                                            && text.charAt(j + 1) == c) {
                                        // emit text
                                        if (m < i && style != null) {
                                            spans.add(new StyleSpan(style, m, i));
                                        }
                                        // emit bold text
                                        spans.add(new StyleSpan(new StyleId(emphasisColor), i, j + 2));
                                        // skip over second closing character
                                        i = j + 1;
                                        m = j + 2;
                                        break;
                                    }
                                }
                                // emphasis does not span lines
                                else if (d == '\n') {
                                    break;
                                }
                                ++j;
                            }
                        }
                    } else {
                        // part of an emphasized (italics)
                        if (i + 1 < end && text.charAt(i + 1) != ' ') {
                            j = i + 1;
                            while (j < end) {
                                char d = text.charAt(j);
                                if (d == c) {
                                    // A closer needs a non-space before it. For example, "*a*" at
                                    // offset 0 gives [0, 3).
                                    if (text.charAt(j - 1) != ' ') {
                                        // emit text
                                        if (m < i && style != null) {
                                            spans.add(new StyleSpan(style, m, i));
                                        }
                                        // emit italics text
                                        spans.add(new StyleSpan(new StyleId(emphasisColor), i, j + 1));
                                        m = j + 1;
                                        i = j;
                                        break;
                                    }
                                }
                                // emphasis does not span lines
                                else if (d == '\n') {
                                    break;
                                }
                                ++j;
                            }
                        }
                    }
                    break;
                default:
                    // do nothing
                    break;
            }
            ++i;
        }
        // emit final plain text if any
        if (m < end && style != null) {
            spans.add(new StyleSpan(style, m, end));
        }
    }

    @Override
    public final void highlight(String text, Theme theme, List spans) {
        if (TextUtils.isEmpty(text)) {
            // nothing to do
            return;
        }

        // m is the offset where the current line starts and becomes its number, so line.number + x
        // is an absolute offset into text.
        int m = 0;
        int n = text.length();
        MarkdownLine before = null;
        MarkdownLine after = null;
        MarkdownLine first = null;
        // setup line linked list
        for (int i = 0; i < n; ++i) {
            char c = text.charAt(i);

            switch (c) {
                // Lines exclude the '\n'. The previous field points to the following line and next
                // to the one before it, so walking via previous moves forward through the
                // document.
                case '\n':
                    after = new MarkdownLine(m, text.substring(m, i));
                    if (first == null) {
                        first = after;
                    }
                    if (before != null) {
                        before.previous = after;
                        after.next = before;
                    }
                    before = after;
                    m = i + 1;
                    break;
                default:
                    // do nothing
                    break;
            }
        }
        // last line without a trailing newline
        if (m < text.length()) {
            after = new MarkdownLine(m, text.substring(m, text.length()));
            if (first == null) {
                first = after;
            }
            if (before != null) {
                before.previous = after;
                after.next = before;
            }
        }

        // walk the lines from the first one and emit spans per block type
        MarkdownLine line = first;
        // classify() sees this list context. Only list lines set it, while headlines, rules and
        // unindented text after a list clear it. Code, quote and empty lines leave it unchanged,
        // so a list carries across blank lines.
        boolean inList = false;
        while (line != null) {
            BlockType2 lineType = line.classify(inList);
            if (lineType == BlockType2.EMPTY) {
                // do nothing for empty lines
                line = line.previous;
                continue;
            } else if (lineType == BlockType2.HEADLINE) {
                // atx style headline: emit styled inline elements
                int headlineColor = headlineColorLight;
                if (theme == Theme.DARK) {
                    headlineColor = headlineColorDark;
                } else if (theme == Theme.BLACK) {
                    headlineColor = headlineColorBlack;
                }
                // Inline elements inside the headline are still colored on their own, and the rest
                // of the line takes the headline color.
                styleInlineRange(text, new StyleId(headlineColor), line.number + line.indent,
                        line.number + line.text.length(), theme, spans);
                inList = false;
            } else if (lineType == BlockType2.CODE) {
                int codeColor = codeColorLight;
                if (theme == Theme.DARK) {
                    codeColor = codeColorDark;
                } else if (theme == Theme.BLACK) {
                    codeColor = codeColorBlack;
                }
                // emit code lines as code, even if they might appear inside some other
                // block object
                styleInlineRange(text, new StyleId(codeColor), line.number + line.indent,
                        line.number + line.text.length(), theme, spans);
            } else if (lineType == BlockType2.TICKBLOCK) {
                // seek forward for a matching tick line
                MarkdownLine openLine = line.previous;
                MarkdownLine closeLine = null;
                while (openLine != null) {
                    BlockType2 l = openLine.classify(inList);
                    if (l == BlockType2.TICKBLOCK) {
                        closeLine = openLine;
                        break;
                    }
                    openLine = openLine.previous;
                }
                // no closing line: style the tick line as plain text
                if (closeLine == null) {
                    styleInlineRange(text, null, line.number + line.indent,
                            line.number + line.text.length(), theme, spans);
                } else {
                    int codeColor = codeColorLight;
                    if (theme == Theme.DARK) {
                        codeColor = codeColorDark;
                    } else if (theme == Theme.BLACK) {
                        codeColor = codeColorBlack;
                    }
                    // apply code color to opening ticks
                    spans.add(new StyleSpan(new StyleId(codeColor), line.number + line.indent,
                            line.number + line.indent + 3));
                    // apply code to inside content
                    styleInlineRange(text, new StyleId(codeColor),
                            line.number + line.indent + 3,
                            closeLine.number + closeLine.indent, theme, spans);
                    // apply code color to closing ticks
                    spans.add(new StyleSpan(new StyleId(codeColor),
                            closeLine.number + closeLine.indent,
                            closeLine.number + closeLine.indent + 3));
                    // apply non-code to post-tick plain text
                    if (closeLine.text.length() > closeLine.indent + 3) {
                        // Text after the closing ticks gets only its inline elements colored and
                        // no base color.
                        styleInlineRange(text, null, closeLine.number + closeLine.indent + 3,
                                closeLine.text.length() + closeLine.number,
                                theme, spans);
                    }
                    // make sure we don't process the closing line in code mode again
                    line = closeLine;
                }
            } else if (lineType == BlockType2.BQUOTE) {
                // find the last of the following lines that continue the quote
                MarkdownLine findQuoteStart = line.previous;
                MarkdownLine quoteStartLine = null;
                while (findQuoteStart != null) {
                    BlockType2 l = findQuoteStart.classify(inList);
                    if (l != BlockType2.OTHER) {
                        break;
                    }
                    quoteStartLine = findQuoteStart;
                    findQuoteStart = findQuoteStart.previous;
                }
                int tickColor = tickColorLight;
                if (theme == Theme.DARK) {
                    tickColor = tickColorDark;
                } else if (theme == Theme.BLACK) {
                    tickColor = tickColorBlack;
                }
                if (quoteStartLine == null) {
                    // the quote has no continuation lines
                    styleInlineRange(text, new StyleId(tickColor), line.number + line.indent,
                            line.number + line.text.length(), theme, spans);
                } else {
                    // One range runs from the quote's indent to the end of its last continuation
                    // line, so the newlines between them are inside it.
                    styleInlineRange(text, new StyleId(tickColor), line.number + line.indent,
                            quoteStartLine.number + quoteStartLine.text.length(), theme, spans);
                    // continue after the last quote line
                    line = quoteStartLine;
                }
            } else if (lineType == BlockType2.HEADLINE1 || lineType == BlockType2.HEADLINE2) {
                // the following line is the underline
                MarkdownLine underline = line.previous;
                int headlineColor = headlineColorLight;
                if (theme == Theme.DARK) {
                    headlineColor = headlineColorDark;
                } else if (theme == Theme.BLACK) {
                    headlineColor = headlineColorBlack;
                }
                if (underline == null) {
                    // headline is the last line
                    styleInlineRange(text, new StyleId(headlineColor), line.number + line.indent,
                            line.number + line.text.length(), theme, spans);
                } else {
                    // emit headline line first
                    styleInlineRange(text, new StyleId(headlineColor), line.number + line.indent,
                            line.number + line.text.length(), theme, spans);
                    // emit underline span with appropriate color
                    spans.add(new StyleSpan(new StyleId(headlineColor), underline.number + underline.indent,
                            underline.number + underline.text.length()));
                    // also make sure we won't process the underline in headline mode again
                    // if it happens to be another headline
                    line = underline;
                }
                inList = false;
            } else if (lineType == BlockType2.OLIST || lineType == BlockType2.ULIST) {
                // color list marker if present, leave the rest to inline rules
                int skip = line.text.indexOf(' ', line.indent);
                if (skip > line.indent) {
                    int listColor = listColorLight;
                    if (theme == Theme.DARK) {
                        listColor = listColorDark;
                    } else if (theme == Theme.BLACK) {
                        listColor = listColorBlack;
                    }
                    // emit marker
                    spans.add(new StyleSpan(new StyleId(listColor), line.number + line.indent,
                            line.number + skip));
                    // switch to inline rules
                    styleInlineRange(text, null, line.number + skip, line.text.length()
                            + line.number, theme, spans);
                }
                // keep in mind that we were in a list context for potential indented lines
                inList = true;
            } else {

                if (lineType == BlockType2.HR) {
                    // color hr line like a headline
                    int headlineColor = headlineColorLight;
                    if (theme == Theme.DARK) {
                        headlineColor = headlineColorDark;
                    } else if (theme == Theme.BLACK) {
                        headlineColor = headlineColorBlack;
                    }
                    spans.add(new StyleSpan(new StyleId(headlineColor), line.number + line.indent,
                            line.number + line.text.length()));
                    inList = false;
                } else {
                    // just emit inline stuff
                    styleInlineRange(text, null, line.number + line.indent, line.number
                            + line.text.length(), theme, spans);
                    // in a list
                    if (inList) {
                        // charAt(0) checks the raw first character, so a leading tab keeps the
                        // list context regardless of the indent value.
                        if (line.indent >= 4
                                || (line.text.length() > 0 && line.text.charAt(0) == '\t')) {
                            // line is indented: it belongs to the list, keep inList for next line
                        } else {
                            // no indentation: we just exited a list
                            inList = false;
                        }
                    }
                }
            }

            line = line.previous;
        }
    }

    @Override
    public final boolean accepts(String extension) {
        return MARKDOWN_EXTENSIONS.contains(extension);
    }
}
