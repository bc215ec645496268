package com.garnetix;

import java.util.List;

/**
 * Represents a log parser for a specific type.
 */
interface LogParser {

    void parse(final String content,
            final ThemeMode theme,
            final List spans);

    /**
     * Selects a parser by format name. parse appends Span entries to the given list.
     */
    boolean accepts(final String type);
}
