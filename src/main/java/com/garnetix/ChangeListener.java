/*
 * Listener with no arguments; CommandHistory calls it whenever its stacks or saved marker change.
 */
package com.garnetix;

public interface ChangeListener {
  public abstract void onChanged();
}
