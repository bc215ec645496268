package com.garletro;

/**
 * Implementação default de {@link MarkupSettings}.
 */
public final class DefaultSettings implements MarkupSettings {
}
