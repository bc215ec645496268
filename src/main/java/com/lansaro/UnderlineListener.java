/*
 * Callback that LineIndexedText fires when an UnderlineSpan is set or removed.
 */
package com.lansaro;

public abstract interface UnderlineListener
{
  public abstract void onUnderlineChanged();
}
