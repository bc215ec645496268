/*
 * Tokenizes a slice of a LineSpannableText on a background thread, shifts the resulting spans from
 * slice offsets to document offsets, and merges them into the text's span arrays. It does this
 * while holding the text's lock. Back on the UI thread, it notifies the text's refresh listeners
 * if any span was produced.
 */
package com.valtevan;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

final class LineAppendTask extends AsyncTask {
    final int appendLength;
    final int startOffset;
    final LineSpannableText owner;

    @Override
    protected final Object doInBackground(Object... none) {
        return parseAppendedLines();
    }

    private List parseAppendedLines() {
        List result = null;
        try {
            // Holding the owner's monitor stops the synchronized replaceText and setContent from
            // changing the text or spans between the substring and the insert.
            synchronized (owner) {
                result = owner.syntaxParser.tokenize(owner.substring(startOffset, startOffset + appendLength));
                for (StyledSpan styledSpan : (List<StyledSpan>) result) {
                    styledSpan.start += startOffset;
                    styledSpan.end += startOffset;
                }
                owner.insertSpans(result, false);
            }
        } catch (Throwable e) {
            Log.e("com.NewTextEdtitor", "Error when parsing appended text: ", e);
            if (e instanceof OutOfMemoryError) {
                System.gc();
            }

            // Any failure gives null, so onPostExecute skips the refresh.
            result = null;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list;
        list = (List) result;
        if (list != null && list.size() > 0) {
            owner.notifyRefreshListeners();
        }
    }

    LineAppendTask(LineSpannableText text, int start, int tmpLen) {
        super();
        owner = text;
        startOffset = start;
        appendLength = tmpLen;
    }
}
