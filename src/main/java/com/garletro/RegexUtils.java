/*
 * Runs search and replace over a CodeEditorText's string form with java.util.regex, holding the
 * text's monitor for the whole of each operation. Every public method builds the same flags:
 * CASE_INSENSITIVE unless the search is case-sensitive, plus LITERAL when the query is not a
 * regular expression. The two searches return a match as a Point with x as its start and y as its
 * end, or null. replaceAll returns the new text paired with one MatchReplacement for each match.
 */
package com.garletro;

import android.graphics.Point;
import android.util.Pair;

import com.quanero.MatchReplacement;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtils {

	/**
	 * Find the <b>last</b> match inside the region [lastOffset, startingOffset).
	 *
	 * @return the match significant positions (start, end) or null.
	 */
	public static Point findLastMatch(
			CodeEditorText text,
			String patternToSearch,
			int lastOffset,
			int startingOffset,
			boolean isCaseSensitive,
			boolean isRegEx) {
		Point result = null;
		synchronized (text) {
			int flags = isCaseSensitive ? 0 : Pattern.CASE_INSENSITIVE;
			int pFlags = isRegEx ? flags : Pattern.LITERAL | flags;
			Pattern pattern = Pattern.compile(patternToSearch, pFlags);
			Matcher matcher = pattern.matcher(text.toString());
			matcher.region(lastOffset, startingOffset);

			// Walks every match in the region and keeps only the last one; for example "ab" in "ab
			// ab" over [0,5) yields (3,5).
			while (matcher.find()) {
				result = new Point(matcher.start(), matcher.end());
			}
		}

		return result;
	}

	/**
	 * Find the next match from startingOffset and wrap around if there are no more matches after it.
	 *
	 * @return the match significant positions (start, end) or null.
	 */
	public static Point findMatchWrapping(
			CodeEditorText text,
			String patternToSearch,
			int startingOffset,
			boolean isCaseSensitive,
			boolean isRegEx,
			boolean isWrapping) {
		Point result = null;
		synchronized (text) {
			int flags = isCaseSensitive ? 0 : Pattern.CASE_INSENSITIVE;
			int pFlags = isRegEx ? flags : Pattern.LITERAL | flags;
			Pattern pattern = Pattern.compile(patternToSearch, pFlags);
			String content = text.toString();
			Matcher matcher = pattern.matcher(content);

			// Offset 0 already searches the whole string, which is also why the wrap pass below is
			// skipped for it.
			if (startingOffset > 0) {
				matcher.region(startingOffset, content.length());
			}
			if (matcher.find()) {
				result = new Point(matcher.start(), matcher.end());
			} else {
				if (isWrapping && startingOffset > 0) {
					// The wrap pass only accepts matches that end by startingOffset, so a match
					// that begins before startingOffset and ends after it is found by neither
					// pass.
					matcher.region(0, startingOffset);
					if (matcher.find()) {
						result = new Point(matcher.start(), matcher.end());
					}
				}
			}

		}

		return result;
	}

	public static Pair replaceAll(
			CodeEditorText text,
			String patternToSearch,
			String replacement,
			boolean isCaseSensitive,
			boolean isRegEx) {
		synchronized (text) {
			int flags = isCaseSensitive ? 0 : Pattern.CASE_INSENSITIVE;
			int pFlags = isRegEx ? flags : Pattern.LITERAL | flags;

			Pattern pattern = Pattern.compile(patternToSearch, pFlags);

			String inputStr = text.toString();
			Matcher matcher = pattern.matcher(inputStr);
			StringBuffer resultStringBuf = new StringBuffer(inputStr.length());
			// Only regex replacements can hold group references; a literal replacement is quoted
			// below so that appendReplacement copies it unchanged.
			boolean hasGroupRef = isRegEx
					&& (replacement.contains("\\") || replacement.contains("$"));
			// capacity is non-null only when group references may appear; in that case the
			// inserted text is read back from the buffer instead of being taken from replacement.
			Integer capacity = hasGroupRef ? 1 : null;
			StringBuilder buf = new StringBuilder();
			List<MatchReplacement> result = new ArrayList<>();
			String replacementFormatted = isRegEx
					? replacement
					: Matcher.quoteReplacement(replacement);

			int last = 0;
			while (matcher.find()) {
				int startPosition = matcher.start();
				String before = inputStr.substring(startPosition, matcher.end());
				try {
					// appendReplacement first copies the gap input[last, start) and then the
					// expanded replacement, so the replacement begins at written + (start - last);
					// for example written 10, last 4 and start 7 give index 13.
					int written = resultStringBuf.length();
					matcher.appendReplacement(resultStringBuf, replacementFormatted);
					// the replacement as written to the buffer
					String after = (capacity != null)
							? resultStringBuf.substring(written + startPosition - last)
							: replacement;
					// Storing the match end keeps the gap length correct for the next iteration.
					last = matcher.end();

					result.add(new MatchReplacement(startPosition, before, after));
				} catch (Throwable e) {
					throw new IllegalArgumentException(
							"Replacement pattern [" + replacement + "] is not valid.", e);
				}
			}

			// With no matches the input is returned as it is; otherwise appendTail adds the text
			// after the last match.
			String replacedContent = result.isEmpty()
					? inputStr
					: matcher.appendTail(resultStringBuf).toString();

			return new Pair<>(replacedContent, result);
		}
	}

	static private StringBuilder expandReplacement(
			StringBuilder buf,
			String replacement,
			Matcher matcher) {
		// Clears the caller's builder so that the result holds only this expansion.
		buf.setLength(0);
		boolean possibleGroup = false;
		for (int i = 0; i < replacement.length(); i += 1) {
			char c = replacement.charAt(i);
			// Only a leading '\' or '$' enables group digits, and each following digit is a single group.
			// For example, "\12" appends group 1 and then group 2.
			if (c == '\\' && i == 0) {
				possibleGroup = true;
				continue;
			}
			if (c == '$' && i == 0) {
				possibleGroup = true;
				continue;
			}
			// A non-digit is copied literally and clears possibleGroup for the rest of the string,
			// because the markers are honoured only at index 0.
			if (c >= '0' && c <= '9' && possibleGroup) {
				int groupNumber = c - '0';
				buf.append(matcher.group(groupNumber));
			} else {
				buf.append(c);
				possibleGroup = false;
			}
		}

		return buf;
	}
}
