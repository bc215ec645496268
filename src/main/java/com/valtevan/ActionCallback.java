/*
 * Reports how an EditAction apply or undo ended: success, or an error with its cause.
 */
package com.valtevan;

 interface ActionCallback
{
  void onError(final Throwable t);
  
  void onSuccess();
}
