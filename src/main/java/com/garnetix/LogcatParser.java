/*
 * Colors logcat text by severity. The content is walked line by line, each line's level comes from
 * its earliest level marker, and a Span covering that line is added to the caller's list. Untagged
 * lines after a colored line stretch that span, so multi-line entries share one color. If 100
 * untagged lines appear before any tagged line, the text is treated as not being a log and the
 * whole span list is cleared.
 */
package com.garnetix;

import android.graphics.Color;

import java.util.List;

final class LogcatParser implements LogParser {

    /**
     * The dark* colors are used for ThemeMode.LIGHT and the light* colors for every other theme.
     */
    static int darkDebugColor = Color.parseColor("#00007F");
    static int darkInfoColor = Color.parseColor("#007F00");
    static int darkWarningColor = Color.parseColor("#FF7F00");
    static int darkErrorColor = Color.parseColor("#FF0000");
    static int darkFatalColor = Color.parseColor("#FF0000");

    static int lightDebugColor = Color.parseColor("#00BCD4");
    static int lightInfoColor = Color.parseColor("#8BC34A");
    static int lightWarningColor = Color.parseColor("#CDDC39");
    static int lightErrorColor = Color.parseColor("#FF5722");
    static int lightFatalColor = Color.parseColor("#FF5722");

    @Override
    public final void parse(final String content,
            final ThemeMode theme,
            final List spans) {
        if (content == null || content.length() == 0) {
            return;
        }

        int length = content.length();

        int indexOfNewLine = 0;
        int offset = 0;
        // Counts untagged lines seen before the first tagged line. After any tagged line either
        // lastSpan or lastLevel stays non-null, so the count stops growing. Reaching 100 clears
        // every entry in the list, including any the caller added before.
        int dirtyCount = 0;
        LogLevel lastLevel = null;
        Span lastSpan = null;

        // Content with no newline is handled as one line ending at length.
        indexOfNewLine = content.indexOf('\n', offset);
        if (indexOfNewLine == -1) {
            indexOfNewLine = length;
        }

        while (true) {
            String line = content.substring(offset, indexOfNewLine);
            // unknown unless the line carries a level tag
            LogLevel level = LogLevel.Unknown;
            // The tag that comes first in the line wins.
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
            }

            // Setting lastSpan to null keeps later untagged lines from extending the previous
            // colored span. A non-null lastLevel keeps them out of dirtyCount.
            if (level == LogLevel.Verbose) {
                // verbose lines are not colored
                lastLevel = level;
                lastSpan = null;
            } else if (level != LogLevel.Unknown) {
                int color = -1;
                if (theme == ThemeMode.LIGHT) {
                    switch (level) {
                    case Debug:
                        color = darkDebugColor;
                        break;
                    case Error:
                        color = darkErrorColor;
                        break;
                    case Info:
                        color = darkInfoColor;
                        break;
                    case Warning:
                        color = darkWarningColor;
                        break;
                    case Fatal:
                        color = darkFatalColor;
                        break;
                    default:
                        break;
                    }
                } else {
                    switch (level) {
                    case Debug:
                        color = lightDebugColor;
                        break;
                    case Error:
                        color = lightErrorColor;
                        break;
                    case Info:
                        color = lightInfoColor;
                        break;
                    case Warning:
                        color = lightWarningColor;
                        break;
                    case Fatal:
                        color = lightFatalColor;
                        break;
                    default:
                        break;
                    }
                }

                if (color != -1) {
                    // The span ends at the newline index, so the '\n' itself is excluded; for
                    // "I/x\nfoo" it covers 0 to 3.
                    lastSpan = new Span(new SpanStyle(color), offset,
                            indexOfNewLine);
                    spans.add(lastSpan);
                }
                lastLevel = null;
            } else if (lastSpan != null) {
                // Continuation line: the span grows to this line's end. For "I/x\nfoo" it goes
                // from 0..3 to 0..7, taking in the newline between the lines.
                lastSpan.end = indexOfNewLine;
            } else if (lastLevel == null && ++dirtyCount >= 100) {
                // too many untagged lines, this is not a log file
                spans.clear();
                // and skip the rest of the content
                break;
            }

            offset = indexOfNewLine + 1;
            // A trailing newline ends the loop here, so no empty line after it is processed.
            if (offset >= length) {
                // end of entire content
                break;
            }

            // search next sequence
            indexOfNewLine = content.indexOf('\n', offset);
            if (indexOfNewLine == -1) {
                indexOfNewLine = length;
            }
        }
    }

    @Override
    public final boolean accepts(String type) {
        return "logcat".equals(type);
    }

    private static final String LEVELS = "DIEWVF";

    /**
     * Returns where the marker for level c starts: 0 when the line begins with "c/" or "c(",
     * otherwise the earliest " c/" or " c ", or -1. Example: "01-01 10:00:00.000 1 2 W Tag: x"
     * gives the index of " W ".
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
