/*
 * Callback that receives a single boolean value when something is toggled.
 */
package com.garnetix;

public interface BooleanCallback {
  
  public abstract void onToggled(boolean z);
}
