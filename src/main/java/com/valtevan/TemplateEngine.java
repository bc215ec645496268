/*
 * Builds parser options with HTML escaping and smart quotes on. It registers yuml, sequence and
 * include elements as plugins, a LocalCacheHolder as renderer and a DefaultResolver as extension.
 * The result is kept in optionsBuilder.
 */
package com.valtevan;

public final class TemplateEngine {
    private LocalCacheHolder renderer;
    ParserOptionsBuilder optionsBuilder;

    public TemplateEngine() {
        this.renderer = new LocalCacheHolder();
        ParserOptionsBuilder builder = ParserOptions.newBuilder();
        builder.escapeHtml = true;
        builder = builder.addPlugins(new YumlElement(), new SequenceElement(), new IncludeElement());
        builder.smartQuotes = true;
        builder.renderer = this.renderer;
        builder.extension = new DefaultResolver();
        this.optionsBuilder = builder;
    }
}
