package com.lansaro;

/**
 * Base of the settings holders a template engine keeps (TemplateSettingsHolder).
 */
public abstract class SettingsHolderBase {
}
