/*
 * Undoes a multi-edit replacement in a background task. It rebuilds the whole text in one buffer,
 * copying the untouched stretches between edits and putting each oldText back where its newText
 * now sits, then swaps the content in and re-runs language matching. The result is the cursor
 * position as an Integer, or the caught Throwable, which handleResult turns into a selection plus
 * onComplete, or into onError.
 */
package com.quanero;

import android.content.Context;
import android.text.Selection;

import java.util.Iterator;

/**
 * Reverses a MultiEditCommand by putting each oldText back in place of its newText.
 */
final class ApplyAdjustedEditsTask extends BackgroundTask {
    final EditorText text;
    final CommandCallback callback;
    final MultiEditCommand command;

    ApplyAdjustedEditsTask(MultiEditCommand command, Context context, EditorText text, CommandCallback callback) {
        super(context, false);
        this.command = command;
        this.text = text;
        this.callback = callback;
    }

    /**
     * Edit starts are positions in the text before the edits were applied, so each is moved by the
     * running shift. Example: "a dog! a dog!" with edits at 2 and 8 (cat to dog!): the first edit
     * copies [0,2), adds cat and resumes at 6 with shift 1; the second starts at 9, copies [6,9),
     * adds cat and resumes at 13, giving "a cat a cat" with the cursor at 11.
     */
    private Object applyAdjustedEdits() {
        Integer result;
        // Shift of the positions caused by the replacements already reverted
        int start = 0;
        // The lock is held from the first read until setContent, so other code locking the same
        // EditorText can't change it while stretches are copied.
        synchronized (this.text) {
            try {
                StringBuilder all = new StringBuilder(this.text.length());
                int lastAdjust = 0;
                Iterator<MatchReplacement> itr = this.command.edits.iterator();
                // The walk assumes edits ordered by start and not overlapping, since each copy
                // begins where the previous replacement ended.
                while (itr.hasNext()) {
                    MatchReplacement edit = itr.next();
                    all.append(this.text.substringSafe(lastAdjust, edit.start + start));
                    all.append(edit.oldText);
                    // The replacement occupies the current text, so copying resumes after its
                    // length, not after oldText.
                    lastAdjust = edit.start + start + edit.newText.length();
                    start = (edit.newText.length() - edit.oldText.length()) + start;
                }
                // The cursor is placed at the end of the last restored text
                result = all.length();
                // The tail after the last replacement is copied as is; with no edits this is the
                // whole text, unchanged, and the cursor goes to 0.
                all.append(this.text.substringSafe(lastAdjust, this.text.length()));
                String s = all.toString();
                if (this.text.language != null) {
                    this.text.setContent(s, this.text.language.findMatches(s));
                } else {
                    this.text.setContent(s, null);
                }
            } catch (OutOfMemoryError e) {
                return e;
            } catch (Throwable e) {
                return e;
            }
        }
        return result;
    }

    @Override
    public final void handleResult(Object result) {
        if (result instanceof Integer) {
            this.text.notifyChanged();
            Selection.setSelection(this.text, ((Integer) result).intValue());
            this.callback.onComplete();
            return;
        }
        if (result instanceof OutOfMemoryError) {
            System.gc();
        }
        this.callback.onError(result instanceof Throwable ? (Throwable) result : null);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return applyAdjustedEdits();
    }
}
