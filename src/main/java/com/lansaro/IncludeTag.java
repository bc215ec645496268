/*
 * A template tag named include. ENCODING captures the JVM's file.encoding property once, when the
 * class loads.
 */
package com.lansaro;

public final class IncludeTag extends NamedTag {
    public static final String ENCODING = System.getProperty("file.encoding");

    public IncludeTag() {
        super("include");
    }
}
