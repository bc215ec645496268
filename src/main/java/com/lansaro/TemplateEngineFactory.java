/*
 * Builds one lenient, cached TemplateEngine with the yuml, sequence and include tags, this
 * factory's settings holder and DefaultSettings as markup settings, and keeps it in engine.
 * withTags returns the engine that is configured further and kept.
 */
package com.lansaro;

public final class TemplateEngineFactory {
    TemplateEngine engine;
    private TemplateSettingsHolder settings = new TemplateSettingsHolder();

    public TemplateEngineFactory() {
        TemplateEngine forgiving = TemplateEngine.create();
        forgiving.lenient = true;
        forgiving = forgiving.withTags(new YumlTag(), new SequenceTag(), new IncludeTag());
        forgiving.cached = true;
        forgiving.settings = this.settings;
        forgiving.markupSettings = new DefaultSettings();
        this.engine = forgiving;
    }
}
