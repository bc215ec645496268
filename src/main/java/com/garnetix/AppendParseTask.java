/*
 * Re-parses a range of an EditableText on a background thread. Matches are moved from substring
 * offsets to document offsets and inserted into the span table under the text's lock. The
 * UI-thread callback asks refresh listeners to redraw when any span was added.
 */
package com.garnetix;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

final class AppendParseTask extends AsyncTask {
  final int length;
  final EditableText owner;
  final int start;
  
  AppendParseTask(EditableText owner, int start, int length) {
    this.owner = owner;
    this.start = start;
    this.length = length;
  }
  
  private List parseAppended() {
    List spans = null;
    List s;
    try {
      EditableText text = owner;
      // This is the same monitor as the synchronized replaceText and setText, so spans are not
      // inserted while either of them runs.
      synchronized (text) { 
        spans = owner.parser.findMatches(owner.substring(start, start + length));
        for (Object temp : spans) {
        	Span span = (Span)temp;
		  // For example, a match at 3..7 in a substring taken from 100 becomes 103..107.
		  span.start += start;
		  span.end += start;
		}
		owner.addSpans(spans, false);
		s = spans;
      }
    } catch (Throwable e) {
      Log.e("com.NewTextEdtitor", "Error when parsing appended text: ", e);
      if (e instanceof OutOfMemoryError) {
        System.gc();
      }
      s = null;
    }
    return s;
  }

  @Override
  protected final Object doInBackground(Object[] objects) {
    return parseAppended();
  }

  
  @Override
  protected final void onPostExecute(Object spans) {
    spans = (List)spans;
    if (spans != null && ((List)spans).size() > 0) {
      owner.notifyListeners();
    }
  }
}
