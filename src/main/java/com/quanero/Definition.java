package com.quanero;

/**
 * A link definition of a markup text ([label]: url "title"), kept by lowercase label in
 * OptionIndex.entries. An abbreviation is a definition whose url is "*" and that has a title.
 */
final class Definition {
    final String link;
    String text;
    final boolean abbreviation;

    Definition(String link, String text, boolean abbreviation) {
        this.link = link;
        this.text = text;
        this.abbreviation = abbreviation;
    }
}
