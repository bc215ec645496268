/*
 * Base view for editor surfaces. It holds a LineLayout and a LineIndexedText, and it adds itself
 * to the changeListeners list of whichever document is set. refresh re-measures and redraws the
 * view.
 */
package com.lansaro;

import android.content.Context;
import android.view.View;

public abstract class EditorView extends View implements Refreshable {
	protected LineLayout layout;
	protected LineIndexedText document;

	public EditorView(Context context) {
		super(context);
	}

	/**
	 * Counts tabs only at the very start; for example, "\t\tx\t" gives 2 and an empty string gives
	 * 0.
	 */
	protected static int countLeadingTabs(String string) {
		final int length = string.length();
		int count = 0;

		while (count < length && string.charAt(count) == '\t') {
			++count;
		}
		return count;
	}

	@Override public void refresh() {
		// requestLayout comes before invalidate so that size changes are measured as well as
		// redrawn.
		requestLayout();
		invalidate();
		
	}

	public final void setLayout(LineLayout layout) {
		this.layout = layout;
	}

	public void setDocument(LineIndexedText document) {
		// Unregistering from the old document first stops it from calling back into this view; the
		// new document must not be null, because it is dereferenced.
		if (this.document != null) {
			this.document.changeListeners.remove(this);
		}
		this.document = document;
		// The contains check keeps the view from being added twice when the same document is set
		// again.
		if (!this.document.changeListeners.contains(this)) {
			this.document.changeListeners.add(this);
		}
		refresh();
	}
	
	public final int getContentWidth() {
		return layout.firstLine;
	}
	
	public final int getContentHeight() {
		return layout.lastLine;
	}
	
	public final LineLayout getLayout() {
		return layout;
	}
}
