/*
 * Rebuilds the text layout for a new width off the UI thread. The background step raises the
 * thread priority and builds a new EditorLayout into the model. On success, onResult records the
 * width, tells refresh listeners to redraw, re-sends the current selection so it follows the new
 * layout, and clears needsRemeasure. layoutTask is cleared in every case, so another rebuild can
 * start.
 */
package com.valtevan;

import android.content.Context;
import android.os.Process;
import android.text.Selection;

import com.calnodor.EditorLayout;

final class DynamicLayoutTask extends DialogTask {
    final int layoutWidth;
    final LineNumberGutter2 model;

    DynamicLayoutTask(LineNumberGutter2 model, Context context, int width) {
        super(context, false);
        this.model = model;
        this.layoutWidth = width;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return layoutText();
    }

    private Object layoutText() {
        Throwable error = null;
        try {
            Process.setThreadPriority(-9);
            if (AppLog.debugEnabled) {
                AppLog.resetTimer();
            }
            // If the constructor throws, the field is never assigned, so the old layout stays in
            // place.
            this.model.model = new EditorLayout(model.document, model.paint, layoutWidth);
            if (AppLog.debugEnabled) {
                AppLog.logElapsed("Update dynamic layout with width: " + this.layoutWidth);
            }
        } catch (Throwable e) {
            error = e;
            AppLog.logException(e);
        }
        return error;
    }

    @Override
    protected final void onResult(Object result) {
        int selStart;
        int selEnd;
        Throwable error = (Throwable) result;
        if (error == null) {
            this.model.lastMeasuredWidth = this.layoutWidth;
            this.model.document.notifyRefreshListeners();
            selStart = Selection.getSelectionStart(this.model.document);
            selEnd = Selection.getSelectionEnd(this.model.document);
            // Selection.getSelectionStart returns -1 when the text has no selection, and then
            // nothing is re-sent.
            if (!(selStart == -1 || selEnd == -1)) {
                this.model.document.notifySelectionChanged(selStart, selEnd);
            }
            // Stays true after a failure, leaving the remeasure pending.
            this.model.needsRemeasure = false;
        }
        this.model.layoutTask = null;
    }

    @Override
    protected final boolean shouldShowDialog() {
        // The progress dialog appears only for documents longer than 2000 characters.
        return this.model.document != null && this.model.document.length() > 2000;
    }
}
