package com.quanero;

import android.content.Context;
import android.view.View;

/** Common features of view for drawing math content */
public abstract class BaseMathView extends View implements Task {
	/** Container object */
	protected TextLayoutBase metrics;
	protected EditorText content;

	public BaseMathView(Context context) {
		super(context);
	}

	/** Counts how many {@code \t} character are present in the beginning of this text */
	protected static int countLeadingTabs(String text) {
		// Returns the index of the first non-tab character: "\t\tx" gives 2, and an empty or
		// all-tab string gives its length.
		for (int i = 0, len = text.length(); i < len; i++) {
			if (text.charAt(i) != '\t')
				return i;
		}
		return text.length();
	}

	@Override
	public void execute() {
		requestLayout();
		invalidate();
	}

	/** To measure dimension this should be set before {@linkplain #onMeasure(int,int) measuring} */
	public final void setMetrics(TextLayoutBase metrics) {
		this.metrics = metrics;
	}

	/** To measure dimension this should be set before {@linkplain #onMeasure(int,int) measuring} */
	public void setContent(EditorText content) {
		// Detach from the old content so its changes no longer refresh this view. content must not
		// be null.
		if (this.content != null)
			this.content.lexerListeners.remove(this);
		this.content = content;
		// The contains check stops a second registration when the same content is set again.
		if (!this.content.lexerListeners.contains(this))
			this.content.lexerListeners.add(this);
		execute();
	}

	public final int getMetricWidth() {
		return metrics.firstLine;
	}

	public final int getMetricHeight() {
		return metrics.lastLine;
	}

	public final TextLayoutBase getMetrics() {
		return metrics;
	}
}
