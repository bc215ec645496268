/*
 * Exposes the platform default charset name, read once when the interface is initialized.
 */
package com.garnetix;

import java.nio.charset.Charset;

public interface DefaultCharsetHolder {
  
  public static String DEFAULT_CHARSET = Charset.defaultCharset().name();
}
