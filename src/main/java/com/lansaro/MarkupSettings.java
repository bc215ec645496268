package com.lansaro;

/**
 * Settings of the markup step of a template engine; declares nothing (DefaultSettings is the
 * empty one).
 */
public interface MarkupSettings {
}
