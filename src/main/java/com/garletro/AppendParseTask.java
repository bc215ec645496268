/*
 * Parses one range of the editor's text on a background thread and merges the resulting highlight
 * spans into the editor. The parser returns offsets relative to the range, so they are shifted by
 * start before being inserted. The work holds the editor's monitor, which is the lock replaceText
 * also takes, so an edit cannot run in the middle of the merge. On the UI thread, the editor is
 * redrawn only when at least one span was added.
 */
package com.garletro;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

final class AppendParseTask extends AsyncTask {

  final CodeEditorText editor;

  /**
   * Document offset and character count of the range to parse; replaceText passes the gap between
   * the unchanged neighbouring spans.
   */
  final int start;
  final int length;

  AppendParseTask(CodeEditorText source, int start, int length) {
    editor = source;
    this.start = start;
    this.length = length;
  }

  private List parseAppended() {
    List result = null;
    try {
      synchronized(editor) {
        result = editor.syntax.findAll(editor.textRange(start, start + length));
        for (Iterator iterator = result.iterator(); iterator.hasNext();) {
          HighlightSpan span = (HighlightSpan)iterator.next();
          span.start += start;
          span.end += start;
        }
        editor.addSpans(result, false);
      }
    } catch (Throwable tr) {
      Log.e("com.NewTextEdtitor", "Error when parsing appended text: ", tr);
      if (tr instanceof OutOfMemoryError) {
        System.gc();
      }
      result = null;
    }
    return result;
  }

  @Override
  protected final Object doInBackground(Object[] aobj) {
    return parseAppended();
  }

  @Override
  protected final void onPostExecute(Object obj) {
    List spanList = (List) obj;
    if (spanList != null && spanList.size() > 0) {
      editor.notifyRedraw();
    }
  }

}
