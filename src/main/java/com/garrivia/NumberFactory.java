/*
 * Static helper that wraps a double in a new RealNumber.
 */
package com.garrivia;

public abstract class NumberFactory extends ComplexNumber {

  public static RealNumber newRealNumber(double value) {
    return new RealNumber(value);
  }
}
