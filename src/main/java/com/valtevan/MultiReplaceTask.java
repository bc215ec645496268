/*
 * Applies a MultiReplaceAction on a background thread, mirroring MultiReplaceShiftTask but using
 * the offsets as given, since they refer to the unchanged text. buildReplacedText rebuilds the
 * text under its lock and returns the caret offset or the caught Throwable. onResult then
 * refreshes listeners, moves the selection and reports success or the error.
 */
package com.valtevan;

import android.content.Context;
import android.text.Selection;

import java.util.Iterator;

 final class MultiReplaceTask extends DialogTask
{
  final MultiReplaceAction action;
  final ActionCallback callback;
  final LineSpannableText text;
  
  MultiReplaceTask(final MultiReplaceAction action, final Context context, final LineSpannableText text, final ActionCallback callback)
  {
    super(context, false);
    this.action = action;
    this.text = text;
    this.callback = callback;
  }
  
  private Object buildReplacedText()
  {
    synchronized(this.text)
    {
      try
      {
        final StringBuilder sb = new StringBuilder(this.text.length());
        int n = 0;
        final Iterator<Replacement> iterator = this.action.changes.iterator();
        while(iterator.hasNext())
        {
          final Replacement replacement = iterator.next();
          // Example on "abcdef" with (1, "bc"→"X") and (4, "e"→"YY"): copy "a", put "X", n=3; copy
          // "d", put "YY", n=5; the tail "f" gives "aXdYYf".
          sb.append(this.text.substring(n, replacement.offset));
          sb.append(replacement.newText);
          n = replacement.offset + replacement.originalText.length();
        }
        // The caret goes after the last inserted newText, which is 5 in the example above.
        final int length = sb.length();
        final String s = sb.append(this.text.substring(n, this.text.length())).toString();
        if(this.text.syntaxParser != null)
        {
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
    if(o instanceof OutOfMemoryError)
    {
      System.gc();
    }
    this.callback.onError((Throwable)((o instanceof Throwable) ? o: null));
  }
  
  @Override
  protected final Object doInBackground(final Object[] array)
  {
    return this.buildReplacedText();
  }
}
