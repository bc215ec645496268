/*
 * Completion callback for edit commands, reporting either plain success or a failure with its
 * cause.
 */
package com.garnetix;

interface TaskCallback {
  
  public abstract void onError(Throwable error);

  public abstract void onSuccess();
}
