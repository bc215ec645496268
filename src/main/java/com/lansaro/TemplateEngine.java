package com.lansaro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Options of the preview's template engine: whether it is lenient and cached, its tags, its
 * settings holder and markup settings (TemplateEngineFactory fills them).
 */
public final class TemplateEngine {
    boolean lenient;
    boolean cached;
    SettingsHolderBase settings;
    MarkupSettings markupSettings;
    final List<NamedTag> tags = new ArrayList<>();

    public static TemplateEngine create() {
        return new TemplateEngine();
    }

    /** Adds the tags; the engine itself is returned for the settings that follow. */
    public TemplateEngine withTags(NamedTag... added) {
        Collections.addAll(tags, added);
        return this;
    }
}
