package com.garnetix;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands log content to the first registered parser whose accepts() matches the format; with no
 * match the span list is left untouched.
 */
public final class LogParsers {

    private static List<LogParser> parsers = new ArrayList<LogParser>();

    static {
        // Registration order decides which parser wins if more than one accepts a format.
        parsers.add(new LogcatParser());
        parsers.add(new MarkdownParser());
    }

    public static void parseLog(final String format,
            final String content,
            final ThemeMode theme,
            final List spans) {
        for (LogParser parser : parsers) {
            if (parser.accepts(format)) {
                parser.parse(content, theme, spans);
                break;
            }
        }
    }
}
