package com.garnetix;

import java.util.ArrayList;
import java.util.List;

/**
 * A Builder for {@link MarkdownOptions}.
 */
public final class OptionsBuilder {
    boolean allowHtml;
    private String encoding;
    Syntax syntax;
    Extension extension;
    boolean strictLinks;
    boolean smartQuotes;
    private Marker linkResolver;
    List extensions;

    /**
     * Defaults: UTF-8, DefaultSyntax, no HTML, no extension and an empty extensions list.
     */
    OptionsBuilder() {
        allowHtml = false;
        encoding = "UTF-8";
        syntax = new DefaultSyntax();
        extension = null;
        strictLinks = false;
        smartQuotes = false;
        linkResolver = null;
        extensions = new ArrayList();
    }

    /**
     * @return the configured {@link MarkdownOptions}.
     */
    public MarkdownOptions build() {
        return new MarkdownOptions(
            allowHtml, encoding, syntax, extension, strictLinks, smartQuotes, linkResolver,
            extensions);
    }

    /**
     * Adds all given extensions.
     *
     * @return updated builder instance
     */
    public OptionsBuilder addExtensions(NamedElement... extensionList) {
        // Accepts any number of arguments. Each one is added in order.
        for (int i = 0; i < extensionList.length; i++) {
            NamedElement extension = extensionList[i];
            extensions.add(extension);
        }
        return this;
    }
}
