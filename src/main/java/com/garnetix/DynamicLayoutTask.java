/*
 * Rebuilds a GutterRenderer's EditorLayout for a given width on a background thread. On success,
 * the result step records the width, clears the dirty flag and re-notifies document and selection
 * listeners. A thrown error is returned instead and leaves lastWidth and dirty unchanged.
 * measureTask is cleared in both cases.
 */
package com.garnetix;

import android.content.Context;
import android.os.Process;
import android.text.Selection;

import com.calnodor.EditorLayout;

final class DynamicLayoutTask
	extends DialogAsyncTask {

	final GutterRenderer editor;
	final int width;

	DynamicLayoutTask(GutterRenderer editor, Context context, int width) {
		super(context, false);
		this.editor = editor;
		this.width = width;
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfParams) {
		return computeLayout();
	}

	private Object computeLayout() {
		Object result = null;
		try {
			Process.setThreadPriority(-9);
			if (Logger.debugEnabled) Logger.markStart();
			editor.layout = new EditorLayout(editor.document, editor.textPaint, width);
			if (Logger.debugEnabled) Logger.logElapsed("Update dynamic layout with width: " + width);
		}
		catch (Throwable e) {
			result = e;
			Logger.logException(e);
		}
		return result;
	}

	@Override
	protected void onResult(Object result) {
		if (result == null) {
			editor.lastWidth = width;
			editor.document.notifyListeners();
			final int selStart = Selection.getSelectionStart(editor.document);
			final int selEnd = Selection.getSelectionEnd(editor.document);
			if (selStart != -1 && selEnd != -1)
				editor.document.notifySelectionChanged(selStart, selEnd);
			editor.dirty = false;
		}
		editor.measureTask = null;
	}

	@Override
	protected boolean shouldShowDialog() {
		// A progress dialog is used only for documents longer than 2000 characters.
		return editor.document != null && editor.document.length() > 2000;
	}
}
