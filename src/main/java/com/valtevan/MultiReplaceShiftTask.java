/*
 * Reverses a MultiReplaceAction on a background thread. buildReplacedText holds the text's lock
 * while it swaps each newText back to its originalText, installs the rebuilt string with fresh
 * syntax tokens, and returns either the caret position or the Throwable it caught. onResult then
 * refreshes listeners, moves the selection and calls onSuccess, or forwards the error.
 */
package com.valtevan;

import android.content.Context;
import android.text.Selection;

import java.util.Iterator;

 final class MultiReplaceShiftTask extends DialogTask
{
  final MultiReplaceAction action;
  final ActionCallback callback;
  final LineSpannableText text;
  
  MultiReplaceShiftTask(final MultiReplaceAction action, final Context context, final LineSpannableText text, final ActionCallback callback)
  {
    super(context, false);
    this.action = action;
    this.text = text;
    this.callback = callback;
  }
  
  /**
   * Replacement offsets refer to the text before the action was applied, so shift translates them
   * into the current text; errors are returned rather than thrown.
   */
  private Object buildReplacedText()
  {
    synchronized(this.text)
    {
      try
      {
        final StringBuilder sb = new StringBuilder(this.text.length());
        int n = 0;
        // shift is the net length change of earlier replacements; it maps pre-edit offsets into the
        // current text.
        int shift = 0;
        final Iterator<Replacement> iterator = this.action.changes.iterator();
        while(iterator.hasNext())
        {
          final Replacement replacement = iterator.next();
          // Example undoing "aXdYYf": copy "a", put "bc", n=2, shift=-1; copy [2,3)="d", put "e",
          // n=5, shift=0; the tail "f" gives "abcdef".
          sb.append(this.text.substring(n, replacement.offset + shift));
          sb.append(replacement.originalText);
          n = replacement.offset + shift + replacement.newText.length();
          shift += replacement.newText.length() - replacement.originalText.length();
        }
        // The caret lands just after the last restored originalText, which is 5 ("abcde") in the
        // example below.
        final int length = sb.length();
        final String s = sb.append(this.text.substring(n, this.text.length())).toString();
        if(this.text.syntaxParser != null)
        {
          // The whole rebuilt string is re-tokenized; without a parser, setContent receives null
          // tokens.
          this.text.setContent(s, this.text.syntaxParser.tokenize(s));
        }
        else
        {
          this.text.setContent(s, null);
        }
        return length;
      }
      catch(Throwable t)
      {
        return t;
      }
    }
  }
  
  @Override
protected final void onResult(final Object o)
  {
    if(o instanceof Integer)
    {
      this.text.notifyRefreshListeners();
      Selection.setSelection(this.text, (int)o);
      this.callback.onSuccess();
      return;
    }
    // An OutOfMemoryError triggers a garbage collection before it is reported.
    if(o instanceof OutOfMemoryError)
    {
      System.gc();
    }
    // A result that is neither Integer nor Throwable reaches onError as null.
    this.callback.onError((Throwable)((o instanceof Throwable) ? o: null));
  }
  
  @Override
  protected final Object doInBackground(final Object[] array)
  {
    return this.buildReplacedText();
  }
}
