package com.quanero;

import java.util.HashMap;
import java.util.Map;

/**
 * Indexes a ParserOptions: copies softBreaks and caseSensitive, maps plugin names to plugins (a
 * repeated name replaces the earlier one), and holds link definitions by lowercase label.
 */
final class OptionIndex {
    public boolean caseSensitive;
    public boolean extended;
    final HashMap entries = new HashMap();
    private Map lookup = new HashMap();
    private final ParserOptions source;

    public OptionIndex(ParserOptions source) {
        this.source = source;
        this.extended = source.softBreaks;
        this.caseSensitive = source.caseSensitive;
        PluginSet.PluginIterator iterator = (PluginSet.PluginIterator) source.extensions.iterator();
        while (iterator.hasMore()) {
            NamedPlugin plugin = (NamedPlugin) iterator.nextItem();
            this.lookup.put(plugin.getName(), plugin);
        }
    }
}
