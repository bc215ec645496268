/*
 * A horizontal scroll view that gives optional gesture detectors first claim on touches and
 * notifies a swipe listener when its horizontal offset grows.
 */
package com.garnetix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public final class SwipeScrollView extends
		HorizontalScrollView {
	private GestureDetector gestureDetector;
	private SelectionListener swipeListener;
	private GestureDetector swipeGestureDetector;

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {

		// A detector that consumes the event declines interception without asking the superclass;
		// with no detector the superclass decides.
		return (this.gestureDetector == null || !this.gestureDetector.onTouchEvent(paramMotionEvent))
				&& (super.onInterceptTouchEvent(paramMotionEvent));
	}

	@Override
	protected final void onScrollChanged(int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
		// E.g. a move from offset 120 to 160 notifies the listener; scrolling back to 80 does not.
		if ((paramInt1 > paramInt3) && (this.swipeListener != null))
			this.swipeListener.onUpdate(this);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// A consumed event skips HorizontalScrollView's own scrolling.
		return (this.swipeGestureDetector != null && this.swipeGestureDetector.onTouchEvent(paramMotionEvent))
				|| (super.onTouchEvent(paramMotionEvent));
	}

	public final void setOnSwipeListener(
			SelectionListener paramSwipeListener) {
		this.swipeListener = paramSwipeListener;
	}

	protected SwipeScrollView() {
		super(null);
	}

	// The constructor a layout inflates the view with; the no-argument one has no context to give.
	public SwipeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
