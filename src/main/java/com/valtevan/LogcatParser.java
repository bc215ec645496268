/*
 * Splits the text into newline-separated lines, gives each line the level whose marker appears
 * earliest in it, and appends to result one StyledSpan per recognized line, colored from the light
 * set or the dark set according to the theme. A line with no marker extends the previous span, so
 * a multi-line entry shares one color. Verbose lines get no span and break that chain. Since every
 * other recognized level always creates a span, unrecognized lines are counted only before the
 * first recognized line, and the hundredth of them makes parse clear the whole result list and
 * stop.
 */
package com.valtevan;

import android.graphics.Color;

import java.util.List;

/**
 * 
 * Logcat parser
 */
final class LogcatParser implements LineParser {
	
	/**
	 * The light colors are used only when the theme is ThemeMode.LIGHT; every other theme value
	 * gets the dark set.
	 */
	static int lightDebugColor = Color.parseColor("#00007F");
	static int lightInfoColor = Color.parseColor("#007F00");
	static int lightWarningColor = Color.parseColor("#FF7F00");
	static int lightErrorColor = Color.parseColor("#FF0000");
	static int lightFatalColor = Color.parseColor("#FF0000");
	static int darkDebugColor = Color.parseColor("#00BCD4");
	static int darkInfoColor = Color.parseColor("#8BC34A");
	static int darkWarningColor = Color.parseColor("#CDDC39");
	static int darkErrorColor = Color.parseColor("#FF5722");
	static int darkFatalColor = Color.parseColor("#FF5722");

	@Override
	public void parse(String text, ThemeMode theme, List result) {
		StyledSpan lastStyledSpan = null;
		if (text != null && text.length() != 0) {
			// set by a verbose line, cleared by any other known level
			boolean afterVerbose = false;
			int length = text.length();
			int start = 0;
			// end is the exclusive end of the current line, so a span never includes the newline
			// itself; with no newline at all, the whole text is one line.
			int end = text.indexOf('\n', start);
			if (end == -1) {
				end = length;
			}
			// Counts unrecognized lines seen while no span is open and no verbose line came
			// before, which in practice means before the first recognized line.
			int unknowns = 0;
			do {
				String subString = text.substring(start, end);
				LogLevel level = null;
				// The level whose marker comes first in the line wins.
				if (subString == null || subString.length() == 0) {
					level = LogLevel.Unknown;
				} else if (isFirstMarker(subString, 'D')) {
					level = LogLevel.Debug;
				} else if (isFirstMarker(subString, 'I')) {
					level = LogLevel.Info;
				} else if (isFirstMarker(subString, 'E')) {
					level = LogLevel.Error;
				} else if (isFirstMarker(subString, 'W')) {
					level = LogLevel.Warning;
				} else if (isFirstMarker(subString, 'V')) {
					level = LogLevel.Verbose;
				} else if (isFirstMarker(subString, 'F')) {
					level = LogLevel.Fatal;
				} else {
					level = LogLevel.Unknown;
				}
				// A verbose line ends the current entry, so the unrecognized lines that follow
				// neither extend an earlier span nor raise the unknown count.
				if (level == LogLevel.Verbose) {
					afterVerbose = true;
					lastStyledSpan = null;
				} else if (level != LogLevel.Unknown) {
					int logColor = -1;
					if (theme == ThemeMode.LIGHT) {
						switch (level) {
						case Debug:
							logColor = lightDebugColor;
							break;
						case Info:
							logColor = lightInfoColor;
							break;
						case Warning:
							logColor = lightWarningColor;
							break;
						case Error:
							logColor = lightErrorColor;
							break;
						case Fatal:
							logColor = lightFatalColor;
							break;
						default:
							break;
						}
					} else {
						switch (level) {
						case Debug:
							logColor = darkDebugColor;
							break;
						case Info:
							logColor = darkInfoColor;
							break;
						case Warning:
							logColor = darkWarningColor;
							break;
						case Error:
							logColor = darkErrorColor;
							break;
						case Fatal:
							logColor = darkFatalColor;
							break;
						default:
							break;
						}
					}
					// -1 is the "no color" marker; each of the five colored levels sets a value,
					// so a span is added for each of them.
					if (logColor != -1) {
						lastStyledSpan = new StyledSpan(new StyleId(logColor), start, end);
						result.add(lastStyledSpan);
					}
					afterVerbose = false;
				} else if (lastStyledSpan != null) {
					// continuation line of the previous entry
					lastStyledSpan.end = end;
				} else if (!afterVerbose) {
					unknowns++;
					if (unknowns >= 100) {
						// too many unrecognized lines, not a logcat output
						result.clear();
						return;
					}
				}
				// A trailing newline ends the loop here, so no empty final line is processed and
				// no span reaches past the text.
				start = end + 1;
				if (start >= length)
				{
					break;
				} 
				end = text.indexOf('\n', start);
				if (end == -1) {
					end = length;
				}
			} while (true);
		}
	}
	
	@Override
	public boolean accepts(String type) {
		return "logcat".equals(type);
	}

	private static final String LEVELS = "DIEWVF";

	/**
	 * Returns 0 when the line starts with the letter followed by '/' or '(', otherwise the index
	 * of the space in the earliest " X/" or " X " occurrence, or -1 when none exists; for "a W/b E
	 * c" it gives 1 for W and 5 for E.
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
	 * True only when no other level letter has a marker before this one, so in "a W/b E c" only W
	 * passes and the line counts as Warning whatever order the callers test the letters in.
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
