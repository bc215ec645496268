package com.garletro;

/**
 * Implementação default de {@link EditorView}.
 */
public final class DefaultSettings implements EditorView {
}
