/*
 * Tokenizes one slice of a LineIndexedText on a background thread and merges the tokens into its
 * entry table; onPostExecute refreshes the text's change listeners only when at least one token
 * came back. A failure is logged and yields null, with System.gc requested on OutOfMemoryError.
 */
package com.lansaro;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

final class AppendParseTask
    extends AsyncTask {
  final LineIndexedText editor;
  final int length;
  final int start;

  AppendParseTask(LineIndexedText editor, int start, int length) {
    this.editor = editor;
    this.start = start;
    this.length = length;
  }

  private List parseInBackground() {
    try {
      // Locking the editor keeps the synchronized replaceText and resetText from changing the text
      // or entries in the middle of the merge.
      synchronized (this.editor) {
        List<Token> tokens = this.editor.highlighter.tokenize(this.editor.getTextSegment(this.start, this.start + this.length));
        for (Token token : tokens) {
          token.start += this.start;
          token.end += this.start;
        }
        this.editor.addEntries(tokens, false);
        return tokens;
      }
    } catch (Throwable t) {
      Log.e("com.NewTextEdtitor", "Error when parsing appended text: ", t);
      if ((t instanceof OutOfMemoryError)) {
        System.gc();
      }
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return parseInBackground();
  }

  @Override
  protected final void onPostExecute(Object result) {
    List list = (List) result;
    if ((list != null) && (list.size() > 0)) {
      this.editor.notifyChanged();
    }
  }
}
