package com.garnetix;

import com.quanero.MatchReplacement;
import android.graphics.Point;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex-based search within document.
 */
public final class TextSearch {
    /**
     * Search within region of document without wrapping around. Returns the
     * last match in the region.
     */
    public static Point findInRegion(EditableText document, String needle,
            int start, int end, final boolean caseSensitive, final boolean regex) {
        // Holds the document's monitor while searching; offsets refer to its text at this moment.
        synchronized (document) {
            int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE;
            // Without regex the needle is matched literally, so its metacharacters need no
            // escaping.
            if (!regex) {
                flags |= Pattern.LITERAL;
            }
            // An invalid regex needle throws PatternSyntaxException here.
            Pattern p = Pattern.compile(needle, flags);
            // operate on document string
            String input = document.toString();
            Matcher m = p.matcher(input);
            // start and end must lie within 0..length, otherwise region throws.
            m.region(start, end);
            Point nextSpot = null;
            // Only the last non-overlapping match is kept; returns null if there is none.
            while (m.find()) {
                // Point.x holds the match start and Point.y its exclusive end.
                nextSpot = new Point(m.start(), m.end());
            }
            return nextSpot;
        }
    }

    /**
     * Search document forwards from the given start position. Wrapping occurs
     * in the end
     */
    public static Point findWithWrap(EditableText document, String needle,
            int start, final boolean caseSensitive, final boolean regex,
            final boolean wrapAround) {
        synchronized (document) {
            int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE;
            if (!regex) {
                flags |= Pattern.LITERAL;
            }
            Pattern p = Pattern.compile(needle, flags);
            // operate on document string
            String input = document.toString();
            Matcher m = p.matcher(input);
            // With start 0 or below, the whole text is searched and no wrap takes place.
            if (start > 0) {
                m.region(start, input.length());
            }
            Point nextSpot = null;
            if (m.find()) {
                nextSpot = new Point(m.start(), m.end());
            } else {
                // wrap around matching
                if (wrapAround && start > 0) {
                    // The second pass covers only the text before start, so a match crossing start
                    // is not found.
                    m.region(0, start);
                    if (m.find()) {
                        nextSpot = new Point(m.start(), m.end());
                    }
                }
            }
            return nextSpot;
        }
    }

    /** replace var with group content */
    private static void appendGroupReplacement(final StringBuilder sb,
            final String replaceText, final Matcher m) {
        // Clears sb first. Only a leading backslash is special: digits directly after it append
        // those groups, so "\12x" gives group 1, group 2, then x. A leading $ is dropped.
        sb.setLength(0);
        boolean backslash = false;
        for (int i = 0; i < replaceText.length(); i++) {
            char ch = replaceText.charAt(i);
            if (ch == '\\' && i == 0) {
                // backslash at start of replace pattern
                backslash = true;
            } else if (ch == '$' && i == 0) {
                // discard dollar at start
                continue;
            } else if (ch >= '0' && ch <= '9' && backslash) {
                // A digit beyond the group count throws, which replaceAll reports as an invalid
                // pattern.
                sb.append(m.group(ch - '0'));
            } else {
                sb.append(ch);
                backslash = false;
            }
        }
    }

    /**
     * Replace all matches. The first item of the pair is the resulting text,
     * the second the list of replaced matches.
     */
    public static Pair replaceAll(EditableText document, String needle,
            String replaceText, final boolean caseSensitive, final boolean regex) {
        synchronized (document) {
            final int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE;
            Pattern p = Pattern.compile(needle, !regex ? flags
                    | Pattern.LITERAL : flags);
            // operate on document string
            String input = document.toString();
            Matcher m = p.matcher(input);
            // assume replacement length equals search length
            StringBuffer sb = new StringBuffer(input.length());
            // Group-resolved text is built only for regex replacements that contain a backslash or
            // a dollar sign.
            boolean group = regex && (replaceText.contains("\\")
                    || replaceText.contains("$"));
            StringBuilder buf = new StringBuilder();
            List matches = new ArrayList();
            // quote the replacement unless it is a regex
            String replaceBy = regex ? replaceText : Matcher
                    .quoteReplacement(replaceText);
            int last = 0;
            while (m.find()) {
                int start = m.start();
                String original = input.substring(start, m.end());
                // Any failure, such as an unknown group reference, aborts the whole replacement
                // with an IllegalArgumentException.
                try {
                    // replacement is stored in the StringBuffer
                    int before = sb.length();
                    m.appendReplacement(sb, replaceBy);
                    String using = replaceText;
                    // substitute according to groups, as written to the buffer
                    if (group) {
                        using = sb.substring(before + start - last);
                    }
                    last = m.end();
                    // Records the start in the original text, the matched text and the replacement
                    // used for it.
                    matches.add(new MatchReplacement(start, original, using));
                } catch (Throwable e) {
                    // treat as error
                    throw new IllegalArgumentException(
                            "Replacement pattern [" + replaceText
                                    + "] is not valid.", e);
                }
            }
            // With no matches, the original string is returned unchanged along with an empty list.
            if (!matches.isEmpty()) {
                // copy tail of match to replaced text
                m.appendTail(sb);
                return new Pair(sb.toString(), matches);
            } else {
                // no matches found
                return new Pair(input, matches);
            }
        }
    }
}
