package com.valtevan;

/**
 * One replacement of a search: the match found at start and the text put in its place.
 */
final class Replacement {
    final int offset;
    final String originalText;
    final String newText;

    Replacement(int start, String matched, String replacedWith) {
        this.offset = start;
        this.originalText = matched;
        this.newText = replacedWith;
    }
}
