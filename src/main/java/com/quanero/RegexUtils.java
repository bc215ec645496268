/*
 * Find and replace over a string snapshot of an EditorText, holding the document's monitor while
 * each operation runs. Every method builds its pattern the same way: case-insensitive unless
 * matchCase, and with LITERAL when regexMode is off so metacharacters match themselves. Searches
 * return a Point whose x is the start offset and y the end offset.
 */
package com.quanero;

import android.graphics.Point;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtils
{
	public static Point findLastMatch(EditorText document, String regex, int startPos, int endPos, boolean matchCase, boolean regexMode)
	{
		final int flags;

		synchronized(document) {
			flags = matchCase ? 0 : Pattern.CASE_INSENSITIVE;
			final Pattern pattern = Pattern.compile(regex, regexMode ? flags : flags | Pattern.LITERAL);
			final Matcher matcher = pattern.matcher(document.toString());
			matcher.region(startPos, endPos);
			Point result = null;

			// Each find overwrites result, so the last non-overlapping match inside [startPos,
			// endPos) wins; null when none.
			while(matcher.find()) {
				result = new Point(matcher.start(), matcher.end());
			}

			return result;
		}
	}

	public static Point findFirstMatch(EditorText document, String regex, int startPos, boolean matchCase, boolean regexMode, boolean wrapSearch)
	{
		final int flags;

		synchronized(document) {
			flags = matchCase ? 0 : Pattern.CASE_INSENSITIVE;
			final Pattern pattern = Pattern.compile(regex, regexMode ? flags : flags | Pattern.LITERAL);
			final String initialText = document.toString();
			final Matcher matcher = pattern.matcher(initialText);

			// startPos 0 searches the whole text without setting a region.
			if(startPos > 0) {
				matcher.region(startPos, initialText.length());
			}

			if(matcher.find()) {
				return new Point(matcher.start(), matcher.end());
			}

			// The wrapped pass only covers text before startPos, so a match must end by startPos
			// to be found there.
			if(wrapSearch && startPos > 0) {
				matcher.region(0, startPos);

				if(matcher.find()) {
					return new Point(matcher.start(), matcher.end());
				}
			}

			return null;
		}
	}

	public static Pair replaceAll(EditorText document, String regex, String replacement, boolean matchCase, boolean regexMode)
	{
		final int flags;
		String text;

		synchronized(document) {
			flags = matchCase ? 0 : Pattern.CASE_INSENSITIVE;
			final Pattern pattern = Pattern.compile(regex, regexMode ? flags : flags | Pattern.LITERAL);
			text = document.toString();
			final Matcher matcher = pattern.matcher(text);
			final StringBuffer buffer = new StringBuffer(text.length());
			// groups is non-null only when expansion can make the written text differ from the raw
			// replacement string.
			final Integer groups = regexMode && (replacement.contains("\\") || replacement.contains("$")) ? 1 : null;
			final StringBuilder sb = new StringBuilder();
			final List list = new ArrayList();
			final String replace = regexMode ? replacement : Matcher.quoteReplacement(replacement);
			int start;
			String haystack;
			int last = 0;

			while(matcher.find()) {
				start = matcher.start();
				haystack = text.substring(start, matcher.end());

				try {
					final int before = buffer.length();
					matcher.appendReplacement(buffer, replace);
					String replacementString = replacement;

					// the replacement as written to the buffer
					if(groups != null) {
						// appendReplacement first copies the gap since the previous match (start -
						// last chars), then the replacement; e.g. text a1b2, regex \d, replacement
						// <$0>: the first pass appends a<1>, and substring(0 + 1 - 0) gives <1>.
						replacementString = buffer.substring(before + start - last);
					}
					last = matcher.end();

					list.add(new MatchReplacement(start, haystack, replacementString));
				}
				catch(Throwable th) {
					// Any failure from appendReplacement, such as a reference to a group the
					// pattern lacks, surfaces as IllegalArgumentException naming the replacement.
					throw new IllegalArgumentException("Replacement pattern [" + replacement + "] is not valid.", th);
				}
			}

			// With no matches the original snapshot is returned unchanged with an empty list.
			if(!list.isEmpty()) {
				text = matcher.appendTail(buffer).toString();
			}

			return new Pair(text, list);
		}
	}

	/**
	 * Builds an expanded replacement. Only a leading backslash or '$' arms digits as group references,
	 * e.g. "\1x" gives group 1 followed by "x".
	 */
	private static void expandReplacement(StringBuilder sb, String replacement, Matcher matcher)
	{
		int c;
		sb.setLength(0);
		boolean escaped = false;

		for(int i = 0; i < replacement.length(); i++) {
			c = replacement.charAt(i);

			if(c == '\\' && i == 0) {
				escaped = true;
			}
			else if(c == '$' && i == 0) {
				// a leading `$` is skipped and arms digits like a backslash
				escaped = true;
			}
			else if(c >= '0' && c <= '9' && escaped) {
				// escaped stays set after a digit, so \12 appends group 1 then group 2, not group
				// 12.
				c -= '0';
				sb.append(matcher.group(c));
			}
			else {
				sb.append((char)c);
				escaped = false;
			}
		}
	}
}
