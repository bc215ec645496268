/*
 * Builds parser options once in the constructor: soft and hard breaks on, the yuml, sequence and
 * include plugins, an EntityContext renderer and an empty link resolver.
 */
package com.quanero;

public final class MarkupProcessor {
    private EntityContext context;
    ParserOptionsBuilder optionsBuilder;

    public MarkupProcessor() {
        this.context = new EntityContext();
        ParserOptionsBuilder b = ParserOptions.builder();
        b.softBreaks = true;
        b = b.withExtensions(new YumlPlugin(), new SequencePlugin(), new IncludePlugin());
        b.hardBreaks = true;
        b.renderer = this.context;
        b.linkResolver = new EmptyMarkupHook();
        this.optionsBuilder = b;
    }
}
