/*
 * Plugin registered under the name yuml, adding nothing beyond its name.
 */
package com.quanero;

public final class YumlPlugin extends NamedPlugin {
    public YumlPlugin() {
        super("yuml");
    }
}
