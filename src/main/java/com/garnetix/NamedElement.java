package com.garnetix;

/**
 * Base class for all standard named elements
 */
public abstract class NamedElement {
  /**
   * Set only by the constructor, from a constant in each subclass, for example "include".
   */
  protected String name;

  /**
   * Default constructor, stores the element name
   * @param eName The name that the element is stored as
   */
  public NamedElement(final String eName) {
    this.name = eName;
  }

  /**
   * Return the name of the element
   * @return The name of the element
   */
  public final String getName() {
    return name;
  }
}
