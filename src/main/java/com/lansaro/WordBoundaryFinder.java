/*
 * Keeps a default-locale word BreakIterator over editor text: updateWindow copies the range
 * widened by 50 characters on each side, clamped to the text, and offset records where the slice
 * starts.
 */
package com.lansaro;

import java.text.BreakIterator;
import java.util.Locale;

public final class WordBoundaryFinder
{
  String text;
  BreakIterator wordIterator;
  int offset;

  public WordBoundaryFinder()
  {
    this(Locale.getDefault());
  }

  private WordBoundaryFinder(Locale locale)
  {
    this.wordIterator = BreakIterator.getWordInstance(locale);
  }

  public final void updateWindow(LineIndexedText editor, int start, int end)
  {
    this.offset = Math.max(0, start - 50);
    this.text = editor.getTextSegment(this.offset, Math.min(editor.length(), 50 + end));
    this.wordIterator.setText(this.text);
  }
}
