/*
 * Builds per-parse state from ParserOptions. It copies softBreaks into extended and hardBreaks
 * into caseSensitive, and indexes each extension by getName() in lookup, where a repeated name
 * replaces the earlier one. TextParser fills entries with link definitions.
 */
package com.quanero;

import java.util.HashMap;
import java.util.Map;

final class OptionIndex {
    public boolean caseSensitive;
    public boolean extended;
    final HashMap entries = new HashMap();
    private Map lookup = new HashMap();
    private final ParserOptions source;

    public OptionIndex(ParserOptions source) {
        this.source = source;
        this.extended = source.softBreaks;
        this.caseSensitive = source.hardBreaks;
        java.util.Iterator iterator = source.extensions.iterator();
        while (iterator.hasNext()) {
            NamedPlugin plugin = (NamedPlugin) iterator.next();
            this.lookup.put(plugin.getName(), plugin);
        }
    }
}
