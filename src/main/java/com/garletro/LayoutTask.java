/*
 * Rebuilds the wrapped EditorLayout for a LineNumberGutter2 at a given pixel width on a background
 * thread. When the rebuild succeeds, it records the width and makes the document redraw and resend
 * its selection.
 */
package com.garletro;

import android.content.Context;
import android.os.Process;
import android.text.Selection;

import com.calnodor.EditorLayout;

final class LayoutTask extends ProgressTask {
    final int width;
    final LineNumberGutter2 gutter;

    LayoutTask(LineNumberGutter2 gutter, Context context, int width) {
        super(context, false);
        this.gutter = gutter;
        this.width = width;
    }

    @Override
    protected final boolean shouldShowDialog() {
        // A progress dialog appears only for documents longer than 2000 characters.
        return gutter.document != null && gutter.document.length() > 2000;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return layoutInBackground();
    }

    private Object layoutInBackground() {
        Throwable err = null;
        try {
            // A nice value of -9 gives this worker thread a raised scheduling priority for the
            // layout work.
            Process.setThreadPriority(-9);

            if (DebugLog.enabled) {
                DebugLog.resetTimer();
            }

            gutter.wrappedLayout = new EditorLayout(gutter.document, gutter.textPaint, width);
            if (DebugLog.enabled) {
                DebugLog.logElapsed("Update dynamic layout with width: " + width);
            }
        } catch (Throwable e) {
            err = e;
            DebugLog.logException(e);
        }
        return err;
    }

    @Override
    protected final void onResult(Object result) {
        // Width, redraw and selection are applied only after a successful layout; progressTask is
        // cleared either way so another layout can start.
        if (result == null) {
            gutter.lastWidth = width;
            gutter.document.notifyRedraw();

            int start = Selection.getSelectionStart(gutter.document);
            int end = Selection.getSelectionEnd(gutter.document);

            // Selection reports -1 when the document has no selection, so listeners are told only
            // about a real range.
            if (start != -1 && end != -1) {
                gutter.document.notifySelectionChanged(start, end);
            }
            gutter.needsMeasure = false;
        }
        gutter.progressTask = null;
    }
}
