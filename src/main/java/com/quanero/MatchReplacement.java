package com.quanero;

/**
 * One replacement of a search: the match found at start and the text put in its place.
 */
public final class MatchReplacement {
    public final int start;
    public final String oldText;
    public final String newText;

    public MatchReplacement(int start, String oldText, String newText) {
        this.start = start;
        this.oldText = oldText;
        this.newText = newText;
    }
}
