/*
 * Undoes a MultiEditAction on a background thread by rebuilding the editor text with each edit's
 * oldText put back where its newText now sits. doInBackground runs applyEdits while holding the
 * text's lock. applyEdits re-runs syntax matching on the rebuilt string and returns either the
 * caret position or the caught Throwable. onResult then redraws, places the caret and reports to
 * the CompletionCallback. Edits are read in list order, and their start values are positions in
 * the text as it was before the edits were applied.
 */
package com.garletro;

import android.content.Context;
import android.text.Selection;

import com.quanero.MatchReplacement;

import java.util.List;

final class ApplyEditsReverseTask extends ProgressTask {
    final MultiEditAction action;
    final CodeEditorText text;
    final CompletionCallback callback;


    ApplyEditsReverseTask(MultiEditAction action, Context context, CodeEditorText text, CompletionCallback callback) {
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
                // Shift of positions caused by the replacements undone so far
                int offset = 0;
                for (Object edit1 : action.edits) {
                    MatchReplacement edit = (MatchReplacement) edit1;
                    // Copies the current text up to where this edit's newText begins, which is its
                    // original start moved by the size changes of the earlier edits.
                    result.append(text.textRange(pos, edit.start + offset));
                    result.append(edit.oldText);
                    // Skips over the newText in the current text. Example: with edits at start 2
                    // (oldText "ab", newText "xyz") and start 10, the first sets pos to 2+0+3=5
                    // and offset to 1, so the second is found at 11.
                    pos = edit.start + offset + edit.newText.length();
                    offset -= edit.oldText.length() - edit.newText.length();
                }

                // The caret goes right after the last restored oldText, before the unchanged tail;
                // with no edits it is 0 and the text is rebuilt as it was.
                int selection = result.length();
                result.append(text.textRange(pos, text.length()));
                String originalText = result.toString();
                Document syntax = text.syntax;
                // When a syntax is set, spans are recomputed from the new string; otherwise the
                // text is replaced with no spans.
                if (syntax != null) {
                    List matches = syntax.findAll(originalText);
                    text.setTextAndSpans(originalText, matches);
                } else {
                    text.setTextAndSpans(originalText, null);
                }
                return selection;
            } catch (Throwable t) {
                // Any failure, OutOfMemoryError included, is returned instead of thrown so
                // onResult can report it.
                return t;
            }
        }
    }

    @Override
    protected final void onResult(Object object) {
        // An Integer means applyEdits finished, and the value is the caret offset.
        if (object instanceof Integer) {
            text.notifyRedraw();
            Selection.setSelection(text, (int) object);
            callback.onSuccess();
        } else {
            if (object instanceof OutOfMemoryError) {
                // After running out of memory, a collection is requested before the error is
                // reported.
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
