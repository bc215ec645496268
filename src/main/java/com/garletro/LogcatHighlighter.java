/*
 * Colors logcat text line by line. handle splits the text on newlines and finds each line's level
 * from its earliest marker such as "D/" or " W ". It then adds a HighlightSpan in the theme's
 * color for that level. Lines without a marker stretch the previous span, so a multi-line entry
 * shares one color, while a Verbose line gets no span and leaves its follow-up lines uncolored. If
 * 100 unmarked lines arrive before any level line, the span list is cleared and highlighting
 * stops. accepts picks this handler for the name "logcat".
 */
package com.garletro;

import android.graphics.Color;

import java.util.List;

final class LogcatHighlighter implements FileHandler {
    static int LIGHT_DEBUG = Color.parseColor("#00007F");
    static int LIGHT_INFO = Color.parseColor("#007F00");
    static int LIGHT_WARNING = Color.parseColor("#FF7F00");
    static int LIGHT_ERROR = Color.parseColor("#FF0000");
    static int LIGHT_FATAL = Color.parseColor("#FF0000");

    static int DARK_DEBUG = Color.parseColor("#00BCD4");
    static int DARK_INFO = Color.parseColor("#8BC34A");
    static int DARK_WARNING = Color.parseColor("#CDDC39");
    static int DARK_ERROR = Color.parseColor("#FF5722");
    static int DARK_FATAL = Color.parseColor("#FF5722");

    @Override
    public void handle(String text, ThemeMode mode, List spans) {
        // Null or empty text adds no spans.
        if (text == null || text.length() == 0) {
            return;
        }

        int offset = 0;
        int len = text.length();
        // pos is the end of the current line: its newline, or len for the last line.
        int pos = text.indexOf('\n', 0);

        if (pos == -1) {
            pos = len;
        }

        Integer suppress = null;
        HighlightSpan span = null;
        LogLevel level;
        String line;
        int color;
        int missing = 0;

        do {
            line = text.substring(offset, pos);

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

            // Verbose lines stay uncolored and drop the current span, so the unmarked lines after
            // them are not painted with the previous entry's color.
            if (level == LogLevel.Verbose) {
                suppress = 1;
                span = null;
            } else if (level != LogLevel.Unknown) {
                color = -1;
                suppress = null;

                // Every mode other than LIGHT, BLACK included, uses the DARK palette.
                if (mode == ThemeMode.LIGHT) {
                    switch (LogLevelColorMap.levelIndex[level.ordinal()]) {
                        case 1:
                            color = LIGHT_DEBUG;
                            break;
                        case 2:
                            color = LIGHT_INFO;
                            break;
                        case 3:
                            color = LIGHT_WARNING;
                            break;
                        case 4:
                            color = LIGHT_ERROR;
                            break;
                        case 5:
                            color = LIGHT_FATAL;
                            break;
                    }
                } else {
                    switch (LogLevelColorMap.levelIndex[level.ordinal()]) {
                        case 1:
                            color = DARK_DEBUG;
                            break;
                        case 2:
                            color = DARK_INFO;
                            break;
                        case 3:
                            color = DARK_WARNING;
                            break;
                        case 4:
                            color = DARK_ERROR;
                            break;
                        case 5:
                            color = DARK_FATAL;
                            break;
                    }
                }

                if (color != -1) {
                    // The span runs from the line start up to its newline, which stays outside;
                    // later unmarked lines may push its end further.
                    span = new HighlightSpan(new Position(color), offset, pos);
                    spans.add(span);
                }
            } else if (span != null) {
                // a line without a level continues the previous entry
                span.end = pos;
            } else if (suppress == null) {
                // Once any level line has been seen, either span or suppress is non-null from then
                // on, so only unmarked lines before the first level line are counted here.
                ++missing;

                // too many unrecognised lines: give up on highlighting
                if (missing >= 100) {
                    // clear empties the whole list, including any spans the caller put there
                    // before this call.
                    spans.clear();
                    return;
                }
            }

            // When the text ends with a newline, offset reaches len here and the empty tail after
            // it is never examined.
            offset = pos + 1;
            if (offset >= len) {
                return;
            }

            pos = text.indexOf('\n', offset);
            if (pos == -1) {
                pos = len;
            }
        } while (true);
    }

    @Override
    public boolean accepts(String name) {
        // The name must equal "logcat" exactly.
        return "logcat".equals(name);
    }

    private static final String LEVELS = "DIEWVF";

    /**
     * Returns 0 when the line starts with the letter followed by '/' or '(', otherwise the smaller
     * index of " c/" or " c ", or -1 if neither appears; for "1234 5678 W Tag" and 'W' the result
     * is 9.
     */
    private static int markerIndex(String line, char c) {
        if (line.startsWith(c + "/") || line.startsWith(c + "(")) {
            return 0;
        }
        int slashIndex = line.indexOf(" " + c + "/");
        int spaceIndex = line.indexOf(" " + c + " ");
        if (slashIndex == -1) {
            return spaceIndex;
        }
        return spaceIndex == -1 ? slashIndex : Math.min(slashIndex, spaceIndex);
    }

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
