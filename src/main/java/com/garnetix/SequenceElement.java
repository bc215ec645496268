package com.garnetix;

/**
 * The sequence element.
 */
public final class SequenceElement extends NamedElement {

  /**
   * Default constructor, names the element sequence
   */
  public SequenceElement() {
    // getName() returns "sequence" for this element.
    super("sequence");
  }
}
