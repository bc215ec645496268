/*
 * Holds the canonical name of the JVM default charset, read once when the interface is
 * initialized.
 */
package com.garletro;

import java.nio.charset.Charset;

public interface CharsetConstants {
    String DEFAULT_CHARSET = Charset.defaultCharset().name();
}
