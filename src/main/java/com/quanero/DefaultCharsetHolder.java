/*
 * Holds the JVM default charset name, read once when the interface is initialized.
 */
package com.quanero;

import java.nio.charset.Charset;

public interface DefaultCharsetHolder {
    String DEFAULT_CHARSET = Charset.defaultCharset().name();
}
