/*
 * Exposes the platform default charset's name, read once when the interface is initialized.
 */
package com.valtevan;

import java.nio.charset.Charset;

 public interface CharsetConstants
{
  String defaultCharsetName = Charset.defaultCharset().name();
}
