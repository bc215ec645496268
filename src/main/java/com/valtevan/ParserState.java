package com.valtevan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ParserState {

    final HashMap cache = new HashMap();

    public boolean escapeHtml = false;

    public boolean smartQuotes = false;

    private Map pluginsByKey = new HashMap();

    private final ParserOptions options;

    /**
     * Creates a new {@link ParserState} instance.
     *
     * @param options The {@link ParserOptions} instance.
     */
    public ParserState(ParserOptions options) {

        this.options = options;
        // The flags are copied, so a state can change them without touching the shared options.
        this.escapeHtml = options.escapeHtml;
        this.smartQuotes = options.smartQuotes;

        // index the plugins by name
        Iterator itr = options.plugins.iterator();
        while (itr.hasNext()) {
            NamedElement namedElement = (NamedElement) itr.next();
            // Plugins are keyed by getName. A later plugin with the same name replaces the earlier
            // one.
            pluginsByKey.put(namedElement.getName(), namedElement);
        }
    }

}
