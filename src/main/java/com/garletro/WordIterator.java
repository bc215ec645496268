/*
 * Holds a word BreakIterator for the default locale, set over a window of editor text reaching up
 * to 50 characters beyond each side of a range.
 */
package com.garletro;

import java.text.BreakIterator;
import java.util.Locale;

public final class WordIterator {

  int contextStart;
  String contextText;
  BreakIterator breaker;

  public WordIterator() {
    this(Locale.getDefault());
  }

  private WordIterator(Locale locale) {
    this.breaker = BreakIterator.getWordInstance(locale);
  }

  public final void updateContext(CodeEditorText codeEditorText, int textRangeStart, int textRangeEnd) {
    // contextStart maps window offsets back: range 120..130 in 150 characters gives window
    // 70..150.
    contextStart = Math.max(0, textRangeStart - 50);
    contextText = codeEditorText.textRange(contextStart, Math.min(codeEditorText.length(), textRangeEnd + 50));
    breaker.setText(contextText);
  }

}
