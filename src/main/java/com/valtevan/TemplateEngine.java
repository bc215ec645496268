package com.valtevan;

public final class TemplateEngine {
    private LocalCacheHolder cache;
    ParserOptionsBuilder engine;

    /**
     * Each engine gets its own LocalCacheHolder renderer and registers the yuml, sequence and
     * include elements.
     */
    public TemplateEngine() {
        this.cache = new LocalCacheHolder();
        ParserOptionsBuilder builder = ParserOptions.newBuilder();
        builder.escapeHtml = true;
        builder = builder.addPlugins(new YumlElement(), new SequenceElement(), new IncludeElement());
        builder.smartQuotes = true;
        builder.renderer = this.cache;
        builder.extension = new DefaultResolver();
        this.engine = builder;
    }
}
