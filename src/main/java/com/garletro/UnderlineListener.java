/*
 * Callback that CodeEditorText calls whenever an UnderlineSpan is set or removed.
 */
package com.garletro;

public interface UnderlineListener {
  void onSpansChanged();
}
