package com.garletro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Options of the diagram parser: debug and case-sensitive flags, its tags, its session and its
 * settings (DiagramParserFactory fills them).
 */
public final class DiagramParser {
    boolean debug;
    boolean caseSensitive;
    SessionBase session;
    MarkupSettings settings;
    final List<NamedTag> tags = new ArrayList<>();

    public static DiagramParser defaults() {
        return new DiagramParser();
    }

    /** Adds the tags; the parser itself is returned for the settings that follow. */
    public DiagramParser withTags(NamedTag... added) {
        Collections.addAll(tags, added);
        return this;
    }
}
