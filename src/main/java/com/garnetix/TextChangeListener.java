/*
 * Told by EditableText.replaceText of each edit's start, removed text and inserted text.
 */
package com.garnetix;

public interface TextChangeListener {
  
  void onTextChanged(int start, String before, String after);
}
