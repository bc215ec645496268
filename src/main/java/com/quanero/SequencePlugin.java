/*
 * Plugin registered under the name sequence, adding nothing beyond its name.
 */
package com.quanero;

public final class SequencePlugin extends NamedPlugin {
    public SequencePlugin() {
        super("sequence");
    }
}
