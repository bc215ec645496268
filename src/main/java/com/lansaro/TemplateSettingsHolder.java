/*
 * A settings holder for templates that owns a private ValueStore of variables.
 */
package com.lansaro;

public final class TemplateSettingsHolder extends SettingsHolderBase {
    private ValueStore variables = new ValueStore();
}
