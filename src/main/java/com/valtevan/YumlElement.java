/*
 * Named element registered as "yuml"; TemplateEngine adds it as a parser plugin.
 */
package com.valtevan;

public final class YumlElement extends NamedElement {
    public YumlElement() {
        super("yuml");
    }
}
