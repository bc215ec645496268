/*
 * Callback from CodeEditorText after each applied edit, with its offset, removed text and inserted
 * text.
 */
package com.garletro;

public interface TextChangeListener {
  void onTextChanged(int where, String textBeingRemoved, String textBeingAdded);
}
