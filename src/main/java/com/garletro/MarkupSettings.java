package com.garletro;

/**
 * Settings of a diagram parser's markup step; declares nothing (DefaultSettings is the empty one).
 */
public interface MarkupSettings {
}
