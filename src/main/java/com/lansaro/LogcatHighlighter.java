/*
 * Colors logcat text line by line. handle splits the text at newlines and gives each line the
 * level of whichever D, I, E, W, V or F marker starts earliest. It adds one Token per leveled
 * line, using the light colors for the LIGHT theme and the dark ones for any other theme. Lines
 * without a marker extend the current token, so a multi-line entry shares one color, while Verbose
 * lines get no token and end the current one.
 */
package com.lansaro;

import android.graphics.Color;

import java.util.List;

final class LogcatHighlighter implements Highlighter {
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
    public final void handle(String text, EditorTheme theme, List spans) {
        int start = 0;
        if(text != null && text.length() != 0) {
            int length = text.length();
            // end is the newline's index, or the text length on the last line, so line never
            // includes the newline.
            int end = text.indexOf('\n', 0);
            if(end == -1) {
                end = length;
            }

            // Lines are only counted while token and afterVerbose are both null. That happens only
            // before the first line with a marker, so the 100-line cutoff applies only to the
            // opening lines.
            int unmatchedLines = 0;
            Integer afterVerbose = null;
            Token token = null;
            while(true) {
                String line = text.substring(start, end);
                LogLevel level;
                if(line != null && line.length() != 0) {
                    // The tag that comes first in the line wins, so tag-like text later in the
                    // message does not change the level.
                    if(!isFirstMarker(line, 'D')) {
                        if(!isFirstMarker(line, 'I')) {
                            if(!isFirstMarker(line, 'E')) {
                                if(!isFirstMarker(line, 'W')) {
                                    if(!isFirstMarker(line, 'V')) {
                                        if(!isFirstMarker(line, 'F')) {
                                            level = LogLevel.Unknown;
                                        } else {
                                            level = LogLevel.Fatal;
                                        }
                                    } else {
                                        level = LogLevel.Verbose;
                                    }
                                } else {
                                    level = LogLevel.Warning;
                                }
                            } else {
                                level = LogLevel.Error;
                            }
                        } else {
                            level = LogLevel.Info;
                        }
                    } else {
                        level = LogLevel.Debug;
                    }
                } else {
                    level = LogLevel.Unknown;
                }

                // Verbose lines stay uncolored and drop the current token, so marker-less lines
                // after them are attached to nothing.
                if(level == LogLevel.Verbose) {
                    afterVerbose = 1;
                    token = null;
                } else if(level != LogLevel.Unknown) {
                    int color;
                    if(theme == EditorTheme.LIGHT) {
                        // Unmapped levels reach default and get -1, which adds no span.
                        switch(LogLevelIndexMap.levelOrdinals[level.ordinal()]) {
                        case 1:
                            color = lightDebugColor;
                            break;
                        case 2:
                            color = lightInfoColor;
                            break;
                        case 3:
                            color = lightWarningColor;
                            break;
                        case 4:
                            color = lightErrorColor;
                            break;
                        case 5:
                            color = lightFatalColor;
                            break;
                        default:
                            color = -1;
                            break;
                        }
                    } else {
                        switch(LogLevelIndexMap.levelOrdinals[level.ordinal()]) {
                        case 1:
                            color = darkDebugColor;
                            break;
                        case 2:
                            color = darkInfoColor;
                            break;
                        case 3:
                            color = darkWarningColor;
                            break;
                        case 4:
                            color = darkErrorColor;
                            break;
                        case 5:
                            color = darkFatalColor;
                            break;
                        default:
                            color = -1;
                            break;
                        }
                    }

                    if(color != -1) {
                        // The token ends before the newline. Continuation lines move its end, so
                        // it then also covers the newlines between them.
                        token = new Token(new TokenType(color), start, end);
                        spans.add(token);
                        afterVerbose = null;
                    } else {
                        afterVerbose = null;
                    }
                } else if(token != null) {
                    // A line without a level continues the previous entry
                    token.end = end;
                } else if(afterVerbose == null && ++unmatchedLines >= 100) {
                    // Too many lines that don't look like logcat output
                    spans.clear();
                    return;
                }

                // A trailing newline ends the loop here, so no empty last line is processed.
                start = end + 1;
                if(start >= length) {
                    return;
                }

                end = text.indexOf('\n', start);
                if(end == -1) {
                    end = length;
                }
            }
        }
    }

    @Override
    public final boolean accepts(String type) {
        // Matches only the exact string logcat.
        return "logcat".equals(type);
    }

    /**
     * Every level letter; isFirstMarker checks the candidate's marker against each of them.
     */
    private static final String LEVELS = "DIEWVF";

    /**
     * Returns where c's marker starts, or -1. It is 0 when the line begins with c/ or c(;
     * otherwise it is the earlier of ' c/' and ' c ', counted at the leading space, so in 'x W/y'
     * the W marker is at 1.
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
     * True only when c has a marker and no level letter's marker starts strictly earlier, so
     * comparing c with itself does no harm.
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
