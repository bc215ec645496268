/*
 * No-argument listener that UndoManager.notifyChanged calls when the edit history changes.
 */
package com.valtevan;

 public interface ChangeListener
{
  void onChanged();
}
