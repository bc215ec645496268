/*
 * Applies a ReplaceAllCommand on a DialogAsyncTask worker thread. doInBackground rebuilds the
 * whole text, installs it in the EditableText with new highlighting, and returns either a caret
 * offset or the caught Throwable. onResult runs afterwards: it notifies text listeners, places the
 * caret and reports to the TaskCallback.
 */
package com.garnetix;

import com.quanero.MatchReplacement;
import android.content.Context;
import android.text.Selection;

import java.util.Iterator;

final class ApplyReplacementsTask extends DialogAsyncTask {
  final TaskCallback callback;
  final ReplaceAllCommand command;
  final EditableText text;

  ApplyReplacementsTask(ReplaceAllCommand replaceAllCommand, Context context, EditableText editableText, TaskCallback callback) {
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
        // Replacements must be in ascending start order and must not overlap, with starts measured
        // in the current text. Each one copies the untouched gap and then its newText. For
        // example, 'aXbX' with 'X'→'YY' at 1 and 3 gives 'a'+'YY'+'b'+'YY'.
        while (iterator.hasNext()) {
          MatchReplacement replacement = (MatchReplacement) iterator.next();
          stringBuilder.append(this.text.substring(previousLastOffset, replacement.start));
          stringBuilder.append(replacement.newText);
          previousLastOffset = replacement.start + replacement.oldText.length();
        }

        // j is the end of the last inserted newText, which becomes the caret position. It is 6 in
        // the example above and 0 when the list is empty.
        int j = stringBuilder.length();
        String str = stringBuilder.append(this.text.substring(previousLastOffset, this.text.length())).toString();
        Highlighting highlighting = this.text.parser;
        if (highlighting != null) {
          this.text.setText(str, highlighting.findMatches(str));
        } else {
          this.text.setText(str, null);
        }
        return Integer.valueOf(j);
      } catch (Throwable th) {
        // Any failure, including OutOfMemoryError, is returned rather than thrown so that onResult
        // can report it through the callback.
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
