/*
 * Reverses a ReplaceAllCommand on a DialogAsyncTask worker thread. Each replacement's newText is
 * swapped back to its oldText, and the text is replaced along with new highlighting. onResult then
 * notifies listeners, sets the caret and reports to the callback, exactly as the apply task does.
 */
package com.garnetix;

import com.quanero.MatchReplacement;
import android.content.Context;
import android.text.Selection;

import java.util.Iterator;

final class UndoReplacementsTask extends DialogAsyncTask {
  final TaskCallback callback;
  final ReplaceAllCommand command;
  final EditableText text;

  UndoReplacementsTask(ReplaceAllCommand replaceAllCommand, Context context, EditableText editableText, TaskCallback callback) {
    super(context, false);
    this.command = replaceAllCommand;
    this.text = editableText;
    this.callback = callback;
  }

  private Object computeText() {
    synchronized (this.text) {
      try {
        StringBuilder stringBuilder = new StringBuilder(this.text.length());
        Iterator iterator = this.command.replacements.iterator();
        int previousLastOffset = 0;
        // Starts are offsets in the original text, but the current text holds the replaced
        // version. Each start is therefore shifted by posDiff, the summed length growth of all
        // earlier replacements.
        int posDiff = 0;
        while (iterator.hasNext()) {
          MatchReplacement replacement = (MatchReplacement) iterator.next();
          // For example, with 'aYYbYY' made from 'aXbX' by 'X'→'YY' at 1 and 3: 'a' is copied, 'X'
          // is restored, prev becomes 3 and posDiff 1. Then 'b' is taken from 3 to 4, 'X' is
          // restored, and prev becomes 6.
          stringBuilder.append(this.text.substring(previousLastOffset, replacement.start + posDiff));
          stringBuilder.append(replacement.oldText);
          previousLastOffset = replacement.start + posDiff + replacement.newText.length();
          posDiff += replacement.newText.length() - replacement.oldText.length();
        }

        // j ends just after the last restored oldText, which is 4 in the example and becomes the
        // caret position. It is 0 when the list is empty.
        int j = stringBuilder.length();
        String str = stringBuilder.append(this.text.substring(previousLastOffset, this.text.length())).toString();
        Highlighting highlighting = this.text.parser;
        if (highlighting != null) {
          this.text.setText(str, highlighting.findMatches(str));
          return Integer.valueOf(j);
        }
        this.text.setText(str, null);
        return Integer.valueOf(j);
      } catch (Throwable th) {
        // Failures are returned rather than thrown so that onResult can report them through the
        // callback.
        return th;
      }
    }
  }

  @Override
  protected final void onResult(Object result) {
    if (result instanceof Integer) {
      this.text.notifyListeners();
      Selection.setSelection(this.text, ((Integer) result).intValue());
      this.callback.onSuccess();
    } else {
      // After running out of memory, the task asks for a collection before reporting the error.
      if (result instanceof OutOfMemoryError)
        System.gc();
      this.callback.onError(result instanceof Throwable ? (Throwable) result : null);
    }
  }

  @Override
  protected final Object doInBackground(Object[] objects) {
    return computeText();
  }
}
