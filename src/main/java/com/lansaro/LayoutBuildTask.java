/*
 * Rebuilds the EditorLayout for a LineNumberGutter2's document at a given width on a background
 * thread. On success, onResult records the width, notifies the document of the change,
 * re-announces any selection and clears the measure flag. The owner's measureTask is cleared
 * whether or not the build succeeded.
 */
package com.lansaro;

import android.content.Context;
import android.os.Process;
import android.text.Selection;

import com.calnodor.EditorLayout;

final class LayoutBuildTask extends ProgressTaskBase {
	final int width;
	final LineNumberGutter2 owner;

	LayoutBuildTask(LineNumberGutter2 owner, Context context, int width) {
		super(context, false);
		this.owner = owner;
		this.width = width;
	}

	private Object buildLayout() {
		Throwable error = null;
		try {
			// Raises the worker thread's priority; on Android, lower numbers are favoured, and the
			// default is 0.
			Process.setThreadPriority(-9);

			if (AppLog.enabled) {
				AppLog.startTimer();
			}

			// The new layout is stored on the owner from the worker thread, but the width and
			// flags change only in onResult.
			owner.textLayout = new EditorLayout(owner.document, owner.textPaint, width);

			if (AppLog.enabled) {
				AppLog.logElapsed("Update dynamic layout with width: " + width);
			}
		} catch (Throwable e) {
			AppLog.logException(error = e);
		}
		// Returns null on success or the caught Throwable otherwise; onResult tests for null.
		return error;
	}

	@Override protected final void onResult(Object result) {
		final Throwable error = (Throwable) result;
		if (error == null) {
			owner.lastWidth = width;
			owner.document.notifyChanged();

			final int selStart = Selection.getSelectionStart(owner.document);
			final int selEnd = Selection.getSelectionEnd(owner.document);

			// Selection returns -1 when the document has no selection, so nothing is re-announced
			// in that case.
			if (selStart != -1 && selEnd != -1) {
				owner.document.notifySelectionChanged(selStart, selEnd);
			}

			owner.needsMeasure = false;
		}
		owner.measureTask = null;
	}

	@Override
	protected final boolean shouldShowProgress() {
		// A progress indicator appears only for documents longer than 2000 characters.
		return owner.document != null && owner.document.length() > 2000;
	}

	@Override protected final Object doInBackground(Object[] params) {
		return buildLayout();
	}
}
