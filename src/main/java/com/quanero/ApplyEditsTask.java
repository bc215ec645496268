/*
 * Applies a MultiEditCommand in a background task by rebuilding the text in one buffer: stretches
 * between edits are copied from the current text, and each edit's oldText span is replaced by its
 * newText. The new content is set with fresh language matches. handleResult then selects the
 * returned cursor position and calls onComplete, or passes the caught Throwable to onError.
 */
package com.quanero;

import android.content.Context;
import android.text.Selection;

import java.util.Iterator;

final class ApplyEditsTask extends BackgroundTask {
    final CommandCallback callback;
    final EditorText text;
    final MultiEditCommand command;

    ApplyEditsTask(MultiEditCommand command, Context context, EditorText text, CommandCallback callback) {
        super(context, false);
        this.command = command;
        this.text = text;
        this.callback = callback;
    }

    /**
     * Edit starts index the current text directly, so no shift is tracked, unlike the undo path.
     * Example: "a cat a cat" with edits at 2 and 8 (cat to dog!): copy [0,2), add dog!, resume at
     * 5; copy [5,8), add dog!, resume at 11; the cursor lands at 13, after the second dog!.
     */
    private Object applyEdits() {
        Object result = null;
        synchronized (this.text) {
            try {
                StringBuilder all = new StringBuilder(this.text.length());
                int lastLog = 0;
                Iterator<MatchReplacement> itr = this.command.edits.iterator();
                // Edits must be in ascending start order without overlap, because each copy starts
                // where the previous oldText ended.
                while (itr.hasNext()) {
                    MatchReplacement edit = itr.next();
                    all.append(this.text.substringSafe(lastLog, edit.start));
                    all.append(edit.newText);
                    lastLog = edit.start + edit.oldText.length();
                }
                // The cursor is placed at the end of the last replacement
                result = all.length();
                all.append(this.text.substringSafe(lastLog, this.text.length()));
                String s = all.toString();
                if (this.text.language != null) {
                    this.text.setContent(s, this.text.language.findMatches(s));
                } else {
                    this.text.setContent(s, null);
                }
            } catch (OutOfMemoryError e) {
                result = e;
            } catch (Throwable e) {
                result = e;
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
        return applyEdits();
    }
}
