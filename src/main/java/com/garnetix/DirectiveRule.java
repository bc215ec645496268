package com.garnetix;

/**
 * A link definition of a markup text ([label]: url "title"), kept by lowercase label in
 * ParserState.references. An abbreviation is a definition whose url is "*" and that has a title.
 */
final class DirectiveRule {
    final String link;
    String title;
    final boolean abbreviation;

    DirectiveRule(String link, String title, boolean abbreviation) {
        this.link = link;
        this.title = title;
        this.abbreviation = abbreviation;
    }
}
