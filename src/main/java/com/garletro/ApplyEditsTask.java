/*
 * Applies a MultiEditAction on a background thread by copying the editor text and swapping the
 * oldText at each edit's start for its newText. Edits are read in list order and their start
 * positions refer to the unedited text, so they must be ascending and non-overlapping for the copy
 * to line up. The rebuilt string and fresh syntax spans are set while holding the text's lock.
 * onResult then redraws, moves the caret and calls the CompletionCallback, or passes it the caught
 * Throwable.
 */
package com.garletro;

import android.content.Context;
import android.text.Selection;

import com.quanero.MatchReplacement;

import java.util.List;

final class ApplyEditsTask extends ProgressTask {
    final MultiEditAction action;
    final CodeEditorText text;
    final CompletionCallback callback;


    ApplyEditsTask(MultiEditAction action, Context context, CodeEditorText text, CompletionCallback callback) {
        super(context, false);
        this.action = action;
        this.text = text;
        this.callback = callback;
    }

    private Object applyEdits() {
        synchronized (text) {
            try {
                StringBuilder result = new StringBuilder(text.length());
                int pos = 0;
                for (Object edit1 : action.edits) {
                    MatchReplacement edit = (MatchReplacement) edit1;
                    // Copies the unchanged text between the previous edit and this one; edit.start
                    // is used as-is because it refers to the text before any edit.
                    result.append(text.textRange(pos, edit.start));
                    result.append(edit.newText);
                    // Resumes after the replaced oldText. Example: start 4, oldText "cat", newText
                    // "dog!" copies 0..4, appends "dog!" and continues from 7.
                    pos = edit.start + edit.oldText.length();
                }

                // The caret lands right after the last inserted newText.
                int selection = result.length();
                result.append(text.textRange(pos, text.length()));
                String originalText = result.toString();
                Document syntax = text.syntax;
                if (syntax != null) {
                    List matches = syntax.findAll(originalText);
                    text.setTextAndSpans(originalText, matches);
                } else {
                    text.setTextAndSpans(originalText, null);
                }
                return selection;
            } catch (Throwable t) {
                // Errors become the result value so onResult can report them to the callback.
                return t;
            }
        }
    }

    @Override
    protected final void onResult(Object object) {
        if (object instanceof Integer) {
            text.notifyRedraw();
            Selection.setSelection(text, (int) object);
            callback.onSuccess();
        } else {
            if (object instanceof OutOfMemoryError) {
                System.gc();
            }
            callback.onError(object instanceof Throwable ? (Throwable) object : null);
        }
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return applyEdits();
    }
}
