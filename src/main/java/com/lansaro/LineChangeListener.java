/*
 * Callback that receives the offset, the removed text and the inserted text of each edit.
 */
package com.lansaro;

public interface LineChangeListener
{
  public abstract void onLineChanged(int start, String before, String after);
}
