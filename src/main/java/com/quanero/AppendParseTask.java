/*
 * Re-lexes one region of an EditorText on a background thread. parse runs the language matcher
 * over the region, shifts each match from region offsets to document offsets and adds the matches
 * to the editor's span arrays. onPostExecute then runs the lexer listeners on the UI thread, but
 * only if at least one span was added.
 */
package com.quanero;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

final class AppendParseTask extends AsyncTask {
	final EditorText editor;
	final int length;
	final int parseAppended;

	AppendParseTask(EditorText t, int start, int length) {
		this.editor = t;
		this.parseAppended = start;
		this.length = length;
	}

	private List parse() {
		try {
			// Holding the editor's monitor keeps replaceText, which is synchronized on the same
			// object, from changing text or spans while this region is parsed and inserted.
			synchronized (editor) {
				List data = editor.language.findMatches(
						editor.substringSafe(parseAppended, parseAppended + length));
				for (Object e : data) {
					StyleSpan sub = (StyleSpan) e;
					sub.start += parseAppended;
					sub.end += parseAppended;
				}

				// doesnt call notify, manually do it later
				editor.addSpans(data, false);

				return data;
			}
		} catch (Throwable e) {
			Log.e("com.NewTextEdtitor",
					"Error when parsing appended text: ", e);
			// Any failure ends in the null return below, which onPostExecute treats as nothing
			// added.
			if (e instanceof OutOfMemoryError)
				System.gc();
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return parse();
	}

	@Override
	protected final void onPostExecute(Object x) {
		List data = (List) x;

		if (data != null && data.size() > 0)
			editor.notifyChanged();
	}
}
