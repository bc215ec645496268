package com.garletro;

/**
 * Implementação default de {@link Editor}.
 */
public final class DefaultSettings implements Editor {
}
