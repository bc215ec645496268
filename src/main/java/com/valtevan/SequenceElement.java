/*
 * Named element registered as "sequence"; TemplateEngine adds it as a parser plugin.
 */
package com.valtevan;

public final class SequenceElement extends NamedElement {
    public SequenceElement() {
        super("sequence");
    }
}
