package com.garnetix;

/**
 * The include element.
 */
public final class IncludeElement extends NamedElement {
  /**
   * Read once at class load from the file.encoding system property, and null if that property is
   * unset.
   */
  public static final String FILE_ENCODING = System.getProperty("file.encoding");

  /**
   * Default constructor, names the element include
   */
  public IncludeElement() {
    super("include");
  }
}
