/*
 * Named element registered as "include"; DEFAULT_ENCODING captures the JVM's file.encoding
 * property when the class loads.
 */
package com.valtevan;

public final class IncludeElement extends NamedElement {
    public static final String DEFAULT_ENCODING = System.getProperty("file.encoding");

    public IncludeElement() {
        super("include");
    }
}
