/*
 * Plugin named include; defaultEncoding reads the file.encoding property at class load.
 */
package com.quanero;

public final class IncludePlugin extends NamedPlugin {
    public static final String defaultEncoding = System.getProperty("file.encoding");

    public IncludePlugin() {
        super("include");
    }
}
