package com.quanero;

/** Scroll listener */
public interface ScrollListener {
	/** Invoked on scroll while the content is wider than the view */
	public abstract void onOverflowChanged();
}
