package com.valtevan;

/**
 * A link definition of a markup text ([label]: url "title"), kept by lowercase label in
 * ParserState.cache (the other editors' parsers: quanero's OptionIndex.entries, garnetix's
 * ParserState.references). An abbreviation is a definition whose url is "*" and that has a title.
 */
public final class LinkReference {
    public final String link;
    public String title;
    public final boolean abbreviation;

    public LinkReference(String link, String title, boolean abbreviation) {
        this.link = link;
        this.title = title;
        this.abbreviation = abbreviation;
    }
}
