/*
 * Base for plugin elements; stores the name a subclass constructor passes, readable through
 * getName.
 */
package com.valtevan;

public abstract class NamedElement {
    protected String name;

    public NamedElement(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
