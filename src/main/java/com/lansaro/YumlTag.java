/*
 * A template tag whose name is fixed to yuml.
 */
package com.lansaro;

public final class YumlTag extends NamedTag {
    public YumlTag() {
        super("yuml");
    }
}
