package com.valtevan;

import java.util.List;

/**
 * The immutable parser options container.
 */
public final class ParserOptions {

    /**
     * The default set of parser options.
     */
    public static final ParserOptions DEFAULT_OPTIONS = new ParserOptionsBuilder().build();

    /**
     * The safe set of parser options.
     */
    public static final ParserOptions SAFE_OPTIONS;

    /**
     * Whether blocks shall be detected in a strict way.
     */
    final boolean strictBlocks;

    /**
     * The text input encoding.
     */
    final String encoding;

    /**
     * The renderer.
     */
    final Renderer renderer;

    /**
     * The parser extension, if any.
     */
    final ParserExtension extension;

    /**
     * The parser plugins.
     */
    final List plugins;

    /**
     * Escape flag.
     */
    final boolean escapeHtml;

    /**
     * Smart quote flag.
     */
    final boolean smartQuotes;

    /**
     * The link resolver, if any.
     */
    final Listener linkResolver;

    static {
        // The safe options differ from the defaults only in strictBlocks.
        ParserOptionsBuilder builder = new ParserOptionsBuilder();
        builder.strictBlocks = true;
        SAFE_OPTIONS = builder.build();
    }

    /**
     * Creates a new {@link ParserOptions} instance.
     */
    ParserOptions(boolean strictBlocks, String encoding, Renderer renderer, ParserExtension extension, boolean escapeHtml, boolean smartQuotes, Listener linkResolver, List plugins) {
        // The escapeHtml flag comes before smartQuotes in the argument list, so callers must keep
        // that order.
        this.strictBlocks = strictBlocks;
        this.encoding = encoding;
        this.renderer = renderer;
        this.extension = extension;
        this.smartQuotes = smartQuotes;
        this.escapeHtml = escapeHtml;
        this.linkResolver = linkResolver;
        // The list is stored as given, not copied. Later changes to the builder's list show up in
        // options that were already built.
        this.plugins = plugins;
    }

    /**
     * Creates a new {@link ParserOptionsBuilder} instance.
     *
     * @return The created {@link ParserOptionsBuilder} instance.
     */
    public static ParserOptionsBuilder newBuilder() {

        return new ParserOptionsBuilder();
    }

}
