/*
 * Single-method callback receiving one boolean outcome; the exit-confirmation callbacks implement
 * it.
 */
package com.valtevan;

 public interface BooleanCallback
{
  void onConfirm(final boolean confirm);
}
