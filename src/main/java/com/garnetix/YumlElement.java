package com.garnetix;

/**
 * The yuml element.
 */
public final class YumlElement extends NamedElement {

  /**
   * Default constructor, names the element yuml
   */
  public YumlElement() {
    // getName() returns "yuml" for this element.
    super("yuml");
  }
}
