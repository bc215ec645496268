/*
 * Holds one public mutable boolean, false until some caller sets it.
 */
package com.garletro;

public final class FlagHolder
{
  public boolean enabled = false;
}
