/*
 * Highlights Markdown source. handle first cuts the text into a doubly linked chain of
 * MarkdownLine objects, one per line, each holding its offset into the full text. It then walks
 * the chain, asks each line for its BlockType and emits Tokens for whole blocks; fenced blocks,
 * block quotes and Setext headings consume several lines and move the walk past them. Within a
 * block, highlightRange adds tokens for links, inline code and emphasis and can fill the gaps
 * between them with a block color. in_list carries list context from line to line and changes how
 * indentation is read.
 */
package com.lansaro;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MarkdownHighlighter implements Highlighter {
    /**
     * Extensions checked by accepts; the static block at the end of the class fills it.
     */
    public static final Set extensions = new HashSet();
    /**
     * Each role has a LIGHT, DARK and BLACK color, and every selection below falls back to the
     * LIGHT color for any other theme.
     */
    private static final int headingLightColor = Color.parseColor("#000088");
    private static final int headingDarkColor = Color.parseColor("#89BDFF");
    private static final int headingBlackColor = Color.parseColor("#678CB1");
    private static final int codeBlockLightColor = Color.parseColor("#880000");
    private static final int codeBlockDarkColor = Color.parseColor("#AEAEAE");
    private static final int codeBlockBlackColor = Color.parseColor("#66747B");
    private static final int inlineCodeLightColor = Color.parseColor("#008800");
    private static final int inlineCodeDarkColor = Color.parseColor("#65B042");
    private static final int inlineCodeBlackColor = Color.parseColor("#D46A00");
    private static final int emphasisLightColor = Color.parseColor("#660066");
    private static final int emphasisDarkColor = Color.parseColor("#BDB76B");
    private static final int emphasisBlackColor = Color.parseColor("#8AC763");
    private static final int linkLightColor = Color.parseColor("#666600");
    private static final int linkDarkColor = Color.parseColor("#979255");
    private static final int linkBlackColor = Color.parseColor("#65B042");
    private static final int listMarkerLightColor = Color.parseColor("#006666");
    private static final int listMarkerDarkColor = Color.parseColor("#3387CC");
    private static final int listMarkerBlackColor = Color.parseColor("#FACD22");

    /**
     * Tokenizes markdown over [begin, end), which may span several lines. Inline links and images,
     * code spans and emphasis each get their own Token in text order. When bgcolor is non-null,
     * every stretch between them gets a bgcolor Token, so the whole range ends up covered; with a
     * null bgcolor only the inline markup gets tokens.
     */
    private static void highlightRange(String markdown, TokenType bgcolor, int begin, int end, EditorTheme editorTheme, List s) {
        int emphasisColor;
        if(editorTheme == EditorTheme.LIGHT) {
            emphasisColor = emphasisLightColor;
        } else if(editorTheme == EditorTheme.DARK) {
            emphasisColor = emphasisDarkColor;
        } else if(editorTheme == EditorTheme.BLACK) {
            emphasisColor = emphasisBlackColor;
        } else {
            emphasisColor = emphasisLightColor;
        }

        int linkColor;
        if(editorTheme == EditorTheme.LIGHT) {
            linkColor = linkLightColor;
        } else if(editorTheme == EditorTheme.DARK) {
            linkColor = linkDarkColor;
        } else if(editorTheme == EditorTheme.BLACK) {
            linkColor = linkBlackColor;
        } else {
            linkColor = linkLightColor;
        }

        int inlineCodeColor;
        if(editorTheme == EditorTheme.LIGHT) {
            inlineCodeColor = inlineCodeLightColor;
        } else if(editorTheme == EditorTheme.DARK) {
            inlineCodeColor = inlineCodeDarkColor;
        } else if(editorTheme == EditorTheme.BLACK) {
            inlineCodeColor = inlineCodeBlackColor;
        } else {
            inlineCodeColor = inlineCodeLightColor;
        }

        int i = begin;
        // first_not_added marks the start of the stretch not yet covered by a token. Each inline
        // match first flushes that stretch as a bgcolor token, then moves the mark past the match.
        int first_not_added = begin;

        for(; i < end; ++i) {
            char ch = markdown.charAt(i);
            // A '[' or a '!' starts a bracket scan. After '!', a following '[' is skipped, and a
            // lone '!' still looks for a ']'.
            if(ch == '[' || ch == '!') {
                int j = i + 1;
                if(ch == '!' && j < end && markdown.charAt(j) == '[') {
                    ++j;
                }

                // inner counts nested '[' so that only the matching ']' closes the text. With no
                // matching ']' before end, nothing is added and the outer loop resumes at the next
                // character.
                int inner = 0;

                for(; j < end; ++j) {
                    char inch = markdown.charAt(j);
                    if(inch == ']') {
                        if(inner > 0) {
                            --inner;
                        } else {
                            if(first_not_added < i && bgcolor != null) {
                                s.add(new Token(bgcolor, first_not_added, i));
                            }

                            // The bracketed part, including any leading '!', gets the emphasis
                            // color. Example: for [a](b) starting at 0, the emphasis token covers
                            // 0 to 3, and the loop below finds ')' at 5 and adds a link token from
                            // 3 to 6.
                            s.add(new Token(new TokenType(emphasisColor), i, j + 1));
                            first_not_added = j + 1;
                            // Without a ')' before end, j stays on the ']' and only the bracketed
                            // part gets a token.
                            if(j + 1 < end && markdown.charAt(j + 1) == '(') {
                                for(int l = j + 2; l < end; ++l) {
                                    if(markdown.charAt(l) == ')') {
                                        ++j;
                                        s.add(new Token(new TokenType(linkColor), j, l + 1));
                                        j = l;
                                        break;
                                    }
                                }

                                inner = j;
                            }

                            // Resume the outer scan after the last consumed character; the outer
                            // loop's ++i steps past j.
                            first_not_added = j + 1;
                            i = j;
                            break;
                        }
                    } else if(inch == '[') {
                        ++inner;
                    }
                }
            } else if(ch == '`') {
                // stays non-null while only spaces follow the opening backtick
                Integer spaces = Integer.valueOf(1);
                // Example: for `a` at 0, 'a' clears spaces and the backtick at 2 closes a token
                // from 0 to 3. A backtick met while only spaces and backticks have been seen is
                // skipped, so `` or ` ` do not close a span. The search does not stop at newlines,
                // and with no close before end nothing is added.
                int k = i + 1;

                while(k < end) {
                    char in = markdown.charAt(k);
                    if(in != '`' && in != ' ') {
                        spaces = null;
                    }

                    if(in != '`') {
                        ++k;
                        continue;
                    }

                    if(spaces == null) {
                        if(first_not_added < i && bgcolor != null) {
                            s.add(new Token(bgcolor, first_not_added, i));
                        }

                        s.add(new Token(new TokenType(inlineCodeColor), i, k + 1));
                        first_not_added = k + 1;
                        i = k;
                        break;
                    }

                    ++k;
                }
            } else if(ch == '*' || ch == '_') {
                if(i + 1 < end && markdown.charAt(i + 1) == ch) {
                    if(i + 2 < end && markdown.charAt(i + 2) != ' ' && markdown.charAt(i + 2) != ch) {
                        int k = i + 2;

                        while(k < end) {
                            char in = markdown.charAt(k);
                            if(in != ch) {
                                if(in == '\n') {
                                    break;
                                }

                                ++k;
                                continue;
                            }

                            if(markdown.charAt(k - 1) != ' ' && k + 1 < end && markdown.charAt(k + 1) == ch) {
                                if(first_not_added < i && bgcolor != null) {
                                    s.add(new Token(bgcolor, first_not_added, i));
                                }

                                s.add(new Token(new TokenType(emphasisColor), i, k + 2));
                                // i lands on the second closing marker, so the outer ++i continues
                                // after it.
                                i = k + 1;
                                first_not_added = k + 2;
                                break;
                            }

                            ++k;
                        }
                    }
                } else if(i + 1 < end && markdown.charAt(i + 1) != ' ') {
                    int k = i + 1;

                    while(k < end) {
                        char in = markdown.charAt(k);
                        if(in != ch) {
                            if(in == '\n') {
                                break;
                            }

                            ++k;
                            continue;
                        }

                        if(markdown.charAt(k - 1) != ' ') {
                            if(first_not_added < i && bgcolor != null) {
                                s.add(new Token(bgcolor, first_not_added, i));
                            }

                            s.add(new Token(new TokenType(emphasisColor), i, k + 1));
                            first_not_added = k + 1;
                            i = k;
                            break;
                        }

                        ++k;
                    }
                }
            }
        }

        // Cover whatever remains after the last match with the block color.
        if(first_not_added < end && bgcolor != null) {
            s.add(new Token(bgcolor, first_not_added, end));
        }

    }

    @Override
    public final void handle(String markdown, EditorTheme editorTheme, List s) {
        // Null or empty text adds no tokens.
        if(!TextUtils.isEmpty(markdown)) {
            int begin = 0;
            int end = markdown.length();
            MarkdownLine lines = null;
            MarkdownLine current = null;

            int i;
            // Each line's text excludes its newline, and offset is the index where it starts, so
            // offset plus a column gives a position in markdown.
            for(i = 0; i < end; ++i) {
                if(markdown.charAt(i) == '\n') {
                    MarkdownLine line = new MarkdownLine(begin, markdown.substring(begin, i));
                    if(lines == null) {
                        lines = line;
                    }

                    if(current != null) {
                        current.next = line;
                        line.previous = current;
                    }

                    current = line;
                    begin = i + 1;
                }
            }

            // A final line is added only if it has characters, so text ending in a newline gets no
            // empty last line.
            if(begin < markdown.length()) {
                MarkdownLine line = new MarkdownLine(begin, markdown.substring(begin, markdown.length()));
                if(lines == null) {
                    lines = line;
                }

                if(current != null) {
                    current.next = line;
                    line.previous = current;
                }
            }

            // in_list is true after a list item and changes how getBlockType reads indentation on
            // later lines; headings and rules reset it.
            boolean in_list = false;

            while(lines != null) {
                // EMPTY lines add nothing and leave in_list unchanged, so blank lines between
                // items keep a list open.
                BlockType kind = lines.getBlockType(in_list);
                if(kind != BlockType.EMPTY) {
                    // i is reused, first as the found flag for a closing fence and then as the
                    // chosen color.
                    i = 0;
                    if(kind == BlockType.HEADLINE) {
                        int headingColor;
                        if(editorTheme == EditorTheme.LIGHT) {
                            headingColor = headingLightColor;
                        } else if(editorTheme == EditorTheme.DARK) {
                            headingColor = headingDarkColor;
                        } else if(editorTheme == EditorTheme.BLACK) {
                            headingColor = headingBlackColor;
                        } else {
                            headingColor = headingLightColor;
                        }

                        // ATX headings are colored from the first non-space character to the line
                        // end, and inline markup inside still gets its own tokens.
                        highlightRange(markdown, new TokenType(headingColor), lines.offset + lines.indent, lines.offset + lines.text.length(), editorTheme, s);
                        in_list = false;
                    } else if(kind == BlockType.CODE) {
                        if(editorTheme == EditorTheme.LIGHT) {
                            i = codeBlockLightColor;
                        } else if(editorTheme == EditorTheme.DARK) {
                            i = codeBlockDarkColor;
                        } else if(editorTheme == EditorTheme.BLACK) {
                            i = codeBlockBlackColor;
                        } else {
                            i = codeBlockLightColor;
                        }

                        // Indented code lines are colored one at a time and leave in_list
                        // unchanged.
                        highlightRange(markdown, new TokenType(i), lines.offset + lines.indent, lines.offset + lines.text.length(), editorTheme, s);
                    } else {
                        MarkdownLine last;
                        if(kind == BlockType.TICKBLOCK) {
                            last = null;

                            // look for the closing fence
                            for(MarkdownLine candidate = lines.next; candidate != null; candidate = candidate.next) {
                                // The closing fence is the next later line that classifies as
                                // TICKBLOCK, judged with the in_list value at the opening line.
                                if(candidate.getBlockType(in_list) == BlockType.TICKBLOCK) {
                                    i = 1;
                                    last = candidate;
                                    break;
                                }
                            }

                            // Without a closing fence, the opening line is treated as plain text
                            // with only inline tokens.
                            if(i == 0) {
                                highlightRange(markdown, null, lines.offset + lines.indent, lines.offset + lines.text.length(), editorTheme, s);
                            } else {
                                if(editorTheme == EditorTheme.LIGHT) {
                                    i = codeBlockLightColor;
                                } else if(editorTheme == EditorTheme.DARK) {
                                    i = codeBlockDarkColor;
                                } else if(editorTheme == EditorTheme.BLACK) {
                                    i = codeBlockBlackColor;
                                } else {
                                    i = codeBlockLightColor;
                                }

                                // With a closing fence, tokens cover the three characters after
                                // the opening indent and the stretch from there to the closing
                                // fence's indent. That stretch includes the rest of the opening
                                // line and is still scanned for inline markup. The closing three
                                // characters get a token too, and anything after them on that line
                                // gets inline tokens only.
                                s.add(new Token(new TokenType(i), lines.offset + lines.indent, lines.offset + lines.indent + 3));
                                highlightRange(markdown, new TokenType(i), lines.offset + lines.indent + 3, last.offset + last.indent, editorTheme, s);
                                s.add(new Token(new TokenType(i), last.offset + last.indent, last.offset + last.indent + 3));
                                if(last.text.length() > last.indent + 3) {
                                    highlightRange(markdown, null, last.offset + last.indent + 3, last.offset + last.text.length(), editorTheme, s);
                                }

                                // Jump to the closing line; the loop's final step moves past it.
                                lines = last;
                            }
                        } else if(kind == BlockType.BQUOTE) {
                            last = null;

                            // A quote absorbs every following line that classifies as OTHER,
                            // stopping at a blank line or any other block type.
                            for(MarkdownLine candidate = lines.next; candidate != null && candidate.getBlockType(in_list) == BlockType.OTHER; candidate = candidate.next) {
                                last = candidate;
                            }

                            if(editorTheme == EditorTheme.LIGHT) {
                                i = inlineCodeLightColor;
                            } else if(editorTheme == EditorTheme.DARK) {
                                i = inlineCodeDarkColor;
                            } else if(editorTheme == EditorTheme.BLACK) {
                                i = inlineCodeBlackColor;
                            } else {
                                i = inlineCodeLightColor;
                            }

                            if(last == null) {
                                highlightRange(markdown, new TokenType(i), lines.offset + lines.indent, lines.offset + lines.text.length(), editorTheme, s);
                            } else {
                                // The quote and its continuation lines are highlighted as one
                                // range, with the inline code color as the fill.
                                highlightRange(markdown, new TokenType(i), lines.offset + lines.indent, last.offset + last.text.length(), editorTheme, s);
                                lines = last;
                            }
                        } else {
                            if(kind != BlockType.HEADLINE1 && kind != BlockType.HEADLINE2) {
                                if(kind != BlockType.OLIST && kind != BlockType.ULIST) {
                                    if(kind == BlockType.HR) {
                                        i = headingLightColor;

                                        if(editorTheme == EditorTheme.DARK) {
                                            i = headingDarkColor;
                                        } else if(editorTheme == EditorTheme.BLACK) {
                                            i = headingBlackColor;
                                        }

                                        s.add(new Token(new TokenType(i), lines.offset + lines.indent, lines.offset + lines.text.length()));
                                        in_list = false;
                                    } else {
                                        highlightRange(markdown, null, lines.offset + lines.indent, lines.offset + lines.text.length(), editorTheme, s);
                                        if(in_list) {
                                            // A paragraph line keeps the list open only if it is
                                            // indented by at least four spaces or starts with a
                                            // tab, so an unindented line ends the list.
                                            if(lines.indent >= 4 || lines.text.length() > 0 && lines.text.charAt(0) == '\t') {
                                                in_list = true;
                                            } else {
                                                in_list = false;
                                            }
                                        }
                                    }
                                } else {
                                    // space is the first space after the marker, so the marker
                                    // token covers for example '-' or '12.', and the rest of the
                                    // line gets inline tokens only.
                                    int space = lines.text.indexOf(32, lines.indent);
                                    if(space > lines.indent) {
                                        i = listMarkerLightColor;

                                        if(editorTheme == EditorTheme.DARK) {
                                            i = listMarkerDarkColor;
                                        } else if(editorTheme == EditorTheme.BLACK) {
                                            i = listMarkerBlackColor;
                                        }

                                        s.add(new Token(new TokenType(i), lines.offset + lines.indent, lines.offset + space));
                                        highlightRange(markdown, null, lines.offset + space, lines.offset + lines.text.length(), editorTheme, s);
                                    }

                                    in_list = true;
                                }
                            } else {
                                if(lines.next == null) {
                                    if(editorTheme == EditorTheme.LIGHT) {
                                        i = headingLightColor;
                                    } else if(editorTheme == EditorTheme.DARK) {
                                        i = headingDarkColor;
                                    } else if(editorTheme == EditorTheme.BLACK) {
                                        i = headingBlackColor;
                                    } else {
                                        i = headingLightColor;
                                    }

                                    highlightRange(markdown, new TokenType(i), lines.offset + lines.indent, lines.offset + lines.text.length(), editorTheme, s);
                                } else {
                                    // For a Setext heading the next line is the underline. The
                                    // heading text gets a heading-colored range and the underline
                                    // gets one token. The walk then skips the underline so it is
                                    // not read again as a rule or paragraph.
                                    current = lines.next;
                                    if(editorTheme == EditorTheme.LIGHT) {
                                        i = headingLightColor;
                                    } else if(editorTheme == EditorTheme.DARK) {
                                        i = headingDarkColor;
                                    } else if(editorTheme == EditorTheme.BLACK) {
                                        i = headingBlackColor;
                                    } else {
                                        i = headingLightColor;
                                    }

                                    highlightRange(markdown, new TokenType(i), lines.offset + lines.indent, lines.offset + lines.text.length(), editorTheme, s);
                                    s.add(new Token(new TokenType(i), current.offset + current.indent, current.offset + current.text.length()));
                                    lines = current;
                                }

                                in_list = false;
                            }
                        }
                    }
                }

                lines = lines.next;
            }

        }
    }

    @Override
    public final boolean accepts(String extension) {
        // Looks up the extension exactly as given, so its case must match the lower-case entries.
        return extensions.contains(extension);
    }

    static {
        extensions.add("markdown");
        extensions.add("md");
        extensions.add("mdown");
        extensions.add("mkdn");
        extensions.add("mkd");
    }
}
