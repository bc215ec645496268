/*
 * The base for template tags; each subclass fixes its name through this constructor.
 */
package com.lansaro;

public abstract class NamedTag {
    protected String name;

    public NamedTag(String tagName) {
        this.name = tagName;
    }

    public final String getName() {
        return this.name;
    }
}
