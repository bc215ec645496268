/*
 * Base for plugins identified by a name fixed at construction.
 */
package com.quanero;

public abstract class NamedPlugin {
    protected String name;

    public NamedPlugin(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
