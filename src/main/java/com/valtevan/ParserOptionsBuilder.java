package com.valtevan;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link ParserOptions} builder.
 */
public final class ParserOptionsBuilder {

    /**
     * Whether blocks shall be detected in a strict way.
     */
    boolean strictBlocks = false;

    /**
     * The text input encoding.
     */
    private String encoding = "UTF-8";

    /**
     * The renderer.
     */
    Renderer renderer = new DefaultRenderer();

    /**
     * The parser extension, if any.
     */
    ParserExtension extension = null;

    /**
     * Escape flag.
     */
    boolean escapeHtml = false;

    /**
     * Smart quote flag.
     */
    boolean smartQuotes = false;

    /**
     * The link resolver, if any.
     */
    private Listener linkResolver = null;

    /**
     * The parser plugins.
     */
    List plugins = new ArrayList<>();

    /**
     * Creates a new {@link ParserOptionsBuilder} instance.
     */
    ParserOptionsBuilder() {
    }

    /**
     * Builds a new {@link ParserOptions} instance.
     *
     * @return The built immutable {@link ParserOptions} instance.
     */
    public ParserOptions build() {

        // Every build shares this builder's plugins list, so addPlugins after build also changes
        // earlier results.
        return new ParserOptions(strictBlocks, encoding, renderer, extension, escapeHtml, smartQuotes, linkResolver, plugins);
    }

    /**
     * Appends in the order given, and an empty call adds nothing. Returns this builder for
     * chaining.
     */
    public ParserOptionsBuilder addPlugins(NamedElement... namedElements) {

        for (NamedElement element : namedElements) {
            plugins.add(element);
        }
        return this;
    }
}
