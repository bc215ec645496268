/*
 * Builds a new EditorLayout for the owner's document at a given width in doInBackground and stores
 * it directly in owner.layout. On success, handleResult records that width as the last measured
 * one and notifies the document and its selection span so that spans and the highlight redraw. It
 * then clears the owner's refresh flag. owner.pendingTask is set to null whether or not the build
 * succeeded.
 */
package com.quanero;

import android.content.Context;
import android.text.Selection;

import com.calnodor.EditorLayout;

/** Creates layout in background */
final class LayoutBuildTask extends BackgroundTask {
	
	final int width;
	final LineNumberGutter2 owner;
	
	LayoutBuildTask(LineNumberGutter2 owner, Context context, int width) {
		super(context, false);
		
		this.owner = owner;
		this.width = width;
	}
	
	/**
	 * Returns the caught Throwable, or null once the layout was built; handleResult reads null as
	 * success.
	 */
	private Object buildLayout() {
		Throwable ex = null;
		try {
			// A negative Android thread priority raises this thread above the default while the
			// layout is built.
			android.os.Process.setThreadPriority(-9);
			if (Logger.enabled) Logger.resetTimer();
			owner.layout = new EditorLayout(owner.document, owner.textPaint, width);
			if (Logger.enabled) Logger.logElapsed("Update dynamic layout with width: "+ width);
		} catch (Throwable tr) {
			ex = tr;
			Logger.logException(tr);
		}
		return ex;
	}
	
	@Override
	protected final boolean shouldShowDialog() {
		// A progress dialog is asked for only when the document has more than 2000 characters.
		return owner.document != null && owner.document.length() > 2000;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return buildLayout();
	}
	
	@Override
	public final void handleResult(Object result) {
		if ((Throwable) result == null) {
			owner.lastMeasuredWidth = width;
			
			// Redraw spans using new layouts
			owner.document.notifyChanged();
			
			// Redraw selection highlight also
			int selStart = Selection.getSelectionStart(owner.document);
			int selEnd = Selection.getSelectionEnd(owner.document);
			if (selStart != -1 && selEnd != -1)
				owner.document.notifySpanChanged(selStart, selEnd);
			
			owner.needsRefresh = false;
		}
		
		owner.pendingTask = null;
	}
}
