/*
 * Holds final parser settings built by OptionsBuilder. There are two shared presets: DEFAULT, with
 * every builder default (no HTML, UTF-8, DefaultSyntax, no extensions), and LENIENT, which is the
 * same except that allowHtml is set.
 */
package com.garnetix;

import java.util.List;

/**
 * Bag of options to control behaviour of a markdown parser instance.
 *
 */
public final class MarkdownOptions {
    /**
     * Options with the default settings.
     */
    public final static MarkdownOptions DEFAULT;

    static {
        DEFAULT = MarkdownOptions.builder().build();
    }

    /**
     * Options with allowHtml set.
     */
    public final static MarkdownOptions LENIENT;

    static {
        // builder() would return the same kind of instance; here allowHtml is set on the builder
        // before build is called.
        OptionsBuilder builder = new OptionsBuilder();
        builder.allowHtml = true;
        LENIENT = builder.build();
    }

    final boolean allowHtml;
    final String encoding;
    final Syntax syntax;
    final boolean strictLinks;
    final boolean smartQuotes;
    final List extensions;
    final Marker linkResolver;
    final Extension extension;

    /**
     * Package-private, so outside the package instances come from OptionsBuilder.build or the
     * presets. The extensions list is kept as passed, by plain assignment.
     */
    MarkdownOptions(boolean allowHtml, String encoding, Syntax syntax, Extension extension,
                    boolean strictLinks, boolean smartQuotes, Marker linkResolver,
                    List extensions) {
        this.allowHtml = allowHtml;
        this.encoding = encoding;
        this.syntax = syntax;
        this.extension = extension;
        this.smartQuotes = smartQuotes;
        this.strictLinks = strictLinks;
        this.linkResolver = linkResolver;
        this.extensions = extensions;
    }

    public static OptionsBuilder builder() {
        return new OptionsBuilder();
    }
}
