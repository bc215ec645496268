/*
 * Colors logcat text line by line. Each line is classified by the earliest level marker in it, and
 * Debug, Info, Warning, Error and Fatal lines open a colored span that following unmarked lines
 * extend. A Verbose line ends the current span without a color. The theme picks the light or dark
 * palette. If 100 unmarked lines come before any marked line, the text is judged not to be logcat
 * and the output is cleared.
 */
package com.quanero;

import android.graphics.Color;

import java.util.List;

/**
 * A highlight style for Android logcat.
 */
final class LogcatHighlighter implements Highlighter {

	/**
	 * Light palette, used only when theme is Theme.LIGHT; Error and Fatal hold the same value.
	 */
	static int lightDebugColor = Color.parseColor("#00007F");
	static int lightInfoColor = Color.parseColor("#007F00");
	static int lightWarningColor = Color.parseColor("#FF7F00");
	static int lightErrorColor = Color.parseColor("#FF0000");
	static int lightFatalColor = Color.parseColor("#FF0000");
	
	/**
	 * Dark palette, used for every theme other than Theme.LIGHT.
	 */
	static int darkDebugColor = Color.parseColor("#00BCD4");
	static int darkInfoColor = Color.parseColor("#8BC34A");
	static int darkWarningColor = Color.parseColor("#CDDC39");
	static int darkErrorColor = Color.parseColor("#FF5722");
	static int darkFatalColor = Color.parseColor("#FF5722");
	
	@Override
	public boolean accepts(String mimeType) {
		return "logcat".equals(mimeType);
	}

	@Override
	public void highlight(final String s, Theme theme, List<StyleSpan> output) {
		// Null or empty text adds no spans.
		if (s == null || s.length() == 0) return;
		
		StyleSpan currentSpan = null;
		Integer foundLast = null;
		
		int i = 0;
		// i is the start of the current line and result is its exclusive end: the next newline, or
		// the text length.
		int result = s.indexOf('\n');
		if (result == -1)
			result = s.length();
		
		int count = 0;
		do {
			String line = s.substring(i, result);
			LogLevel level;
			if (line == null || line.length() == 0) {
				level = LogLevel.Unknown;
			} else if (isFirstMarker(line, 'D')) {
				level = LogLevel.Debug;
			} else if (isFirstMarker(line, 'I')) {
				level = LogLevel.Info;
			} else if (isFirstMarker(line, 'E')) {
				level = LogLevel.Error;
			} else if (isFirstMarker(line, 'W')) {
				level = LogLevel.Warning;
			} else if (isFirstMarker(line, 'V')) {
				level = LogLevel.Verbose;
			} else if (isFirstMarker(line, 'F')) {
				level = LogLevel.Fatal;
			} else {
				level = LogLevel.Unknown;
			}
			
			// Setting foundLast stops unmarked lines after a Verbose line from counting toward the
			// cutoff, and the null span stops them from extending an earlier colored span.
			if (level == LogLevel.Verbose) {
				// There is no verbose for our style, so reset everything
				currentSpan = null;
				foundLast = 1;
			} else if (level != LogLevel.Unknown) {
				foundLast = null;
				int matchedColor = -1;
				
				if (theme == Theme.LIGHT) {
					switch (level) {
					case Debug:
						matchedColor = lightDebugColor;
						break;
					case Error:
						matchedColor = lightErrorColor;
						break;
					case Fatal:
						matchedColor = lightFatalColor;
						break;
					case Info:
						matchedColor = lightInfoColor;
						break;
					case Warning:
						matchedColor = lightWarningColor;
						break;
					case Verbose:
					case Unknown:
						break;
					}
				} else {
					switch (level) {
					case Debug:
						matchedColor = darkDebugColor;
						break;
					case Error:
						matchedColor = darkErrorColor;
						break;
					case Fatal:
						matchedColor = darkFatalColor;
						break;
					case Info:
						matchedColor = darkInfoColor;
						break;
					case Warning:
						matchedColor = darkWarningColor;
						break;
					case Verbose:
					case Unknown:
						break;
					}
				}
				
				if (matchedColor == -1) {
					foundLast = null;
				} else {
					StyleId id = new StyleId(matchedColor);
					// The span covers the line without its newline; start and end are offsets into
					// s.
					currentSpan = new StyleSpan(id, i, result);
					output.add(currentSpan);
					foundLast = null;
				}
			} else if (currentSpan != null) {
				// It's composed of multiple lines?
				currentSpan.end = result;
			} else if (foundLast == null && ++count >= 100) {
				// There is possibility that this is not logcat output
				output.clear();
				// clear() removes every span in the list, including any the caller had already
				// added.
				return;
			}
			
			// Process next line
			i = result + 1;
			
			// With a trailing newline the loop ends here, so the empty text after it is never
			// classified.
			if (i >= s.length()) {
				return;
			}
			
			result = s.indexOf('\n', i);
			if (result == -1)
				result = s.length();
		} while(true);
	}

	private static final String LEVELS = "DIEWVF";

	/**
	 * Returns 0 when the line starts with c followed by '/' or '('. Otherwise it returns the index
	 * of the space before the earliest " c/" or " c ", or -1. For "I/Tag( 12): x" and 'I' it
	 * returns 0.
	 */
	private static int markerIndex(String line, char c) {
		if (line.startsWith(c + "/") || line.startsWith(c + "(")) {
			return 0;
		}
		int a = line.indexOf(" " + c + "/");
		int b = line.indexOf(" " + c + " ");
		if (a == -1) {
			return b;
		}
		return b == -1 ? a : Math.min(a, b);
	}

	/**
	 * Fails if any other level in LEVELS has an earlier marker. In "01-01 10:00 123 456 I Tag:
	 * D/x" the " I " marker comes before " D/", so the line is Info.
	 */
	private static boolean isFirstMarker(String line, char c) {
		int own = markerIndex(line, c);
		if (own == -1) {
			return false;
		}
		for (int i = 0; i < LEVELS.length(); i++) {
			int other = markerIndex(line, LEVELS.charAt(i));
			if (other != -1 && other < own) {
				return false;
			}
		}
		return true;
	}
}
