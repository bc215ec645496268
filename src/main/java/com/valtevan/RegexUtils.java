/*
 * Search and replace over the whole text of a LineSpannableText, each method holding the text
 * object's lock while it reads toString() and matches. All three build the pattern the same way:
 * case-insensitive unless matchCase, and literal unless useRegex. Matches come back as Points
 * whose x is the start offset and whose y is the exclusive end offset.
 */
package com.valtevan;

import android.graphics.Point;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtils {
    /**
     * Returns the last match inside [start, end), or null if there is none; a match must lie
     * wholly within the range.
     */
    public static Point findInRange(LineSpannableText lineSpannableText, String regex, int start, int end, boolean matchCase, boolean useRegex) {
        synchronized (lineSpannableText) {
            Point point = null;
            int flags = !matchCase ? Pattern.CASE_INSENSITIVE : 0;
            if (!useRegex) {
                flags |= Pattern.LITERAL;
            }
            Matcher matcher = Pattern.compile(regex, flags).matcher(lineSpannableText.toString());
            matcher.region(start, end);
            // The last match in the range wins
            while (matcher.find()) {
                point = new Point(matcher.start(), matcher.end());
            }
            return point;
        }
    }

    /**
     * Returns the first match at or after start; failing that, with wrapAround, the first match
     * that ends by start; null if neither exists. With start 0 the whole text is searched once and
     * wrapAround has no effect.
     */
    public static Point findNext(LineSpannableText lineSpannableText, String regex, int start, boolean matchCase, boolean useRegex, boolean wrapAround) {
        Point point;
        synchronized (lineSpannableText) {
            point = null;
            int flags = !matchCase ? Pattern.CASE_INSENSITIVE : 0;
            if (!useRegex) {
                flags |= Pattern.LITERAL;
            }
            Pattern compile = Pattern.compile(regex, flags);
            String text = lineSpannableText.toString();
            Matcher matcher = compile.matcher(text);
            if (start > 0) {
                matcher.region(start, text.length());
            }
            if (matcher.find()) {
                point = new Point(matcher.start(), matcher.end());
            } else if (wrapAround && start > 0) {
                matcher.region(0, start);
                if (matcher.find()) {
                    point = new Point(matcher.start(), matcher.end());
                }
            }
        }
        return point;
    }

    /**
     * Replaces every match and returns a Pair of the new text and a list of Replacement records,
     * each holding the match's offset in the original text, the matched text and the text put in
     * its place.
     */
    public static Pair replaceAll(LineSpannableText lineSpannableText, String regex, String replacement, boolean matchCase, boolean useRegex) {
        String result;
        List replacements;
        synchronized (lineSpannableText) {
            int flags = !matchCase ? Pattern.CASE_INSENSITIVE : 0;
            if (!useRegex) {
                flags |= Pattern.LITERAL;
            }
            String text = lineSpannableText.toString();
            Matcher matcher = Pattern.compile(regex, flags).matcher(text);
            StringBuffer stringBuffer = new StringBuffer(text.length());
            // Non-null only in regex mode with \ or $ in the replacement, the only case where the
            // inserted text can differ from the replacement string.
            Integer hasGroupReferences = (!useRegex || !(replacement.contains("\\") || replacement.contains("$"))) ? null : 1;
            StringBuilder stringBuilder = new StringBuilder();
            replacements = new ArrayList();
            // In literal mode the replacement is quoted, so $ and \ are inserted as written.
            String quoteReplacement = !useRegex ? Matcher.quoteReplacement(replacement) : replacement;
            int last = 0;
            while (matcher.find()) {
                int start = matcher.start();
                String matched = text.substring(start, matcher.end());
                try {
                    int before = stringBuffer.length();
                    matcher.appendReplacement(stringBuffer, quoteReplacement);
                    String replacedWith = replacement;
                    // appendReplacement first copies the start - last characters between the
                    // previous match and this one, then the expansion. For example, buffer length
                    // 10, last 3 and start 7 put the expansion at index 14.
                    if (hasGroupReferences != null) {
                        // The text that was actually inserted, as written to the buffer
                        replacedWith = stringBuffer.substring(before + start - last);
                    }
                    last = matcher.end();
                    replacements.add(new Replacement(start, matched, replacedWith));
                } catch (Throwable throwable) {
                    // An invalid group reference in the replacement surfaces as an
                    // IllegalArgumentException.
                    throw new IllegalArgumentException("Replacement pattern [" + replacement + "] is not valid.", throwable);
                }
            }
            // With no match, the original string is returned unchanged and the list is empty.
            if (!replacements.isEmpty()) {
                result = matcher.appendTail(stringBuffer).toString();
            } else {
                result = text;
            }
        }
        return new Pair(result, replacements);
    }
}
