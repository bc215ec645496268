/*
 * An empty MarkupSettings implementation that TemplateEngineFactory gives its engine as the markup
 * settings.
 */
package com.lansaro;

public final class DefaultSettings implements MarkupSettings {
}
