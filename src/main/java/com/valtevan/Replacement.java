package com.valtevan;

/**
 * One replacement of a search: the text matched at offset and the text put in its place (the
 * fields stand under both names their readers use).
 */
public final class Replacement {
    public final int offset;
    public final String original;
    public final String originalText;
    public final String replacement;
    public final String newText;

    public Replacement(int offset, String matched, String replacedWith) {
        this.offset = offset;
        this.original = this.originalText = matched;
        this.replacement = this.newText = replacedWith;
    }
}
