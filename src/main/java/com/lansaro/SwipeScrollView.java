/*
 * A horizontal scroller that lets optional gesture detectors take touches ahead of normal
 * scrolling, and notifies a listener whenever the scroll offset grows.
 */
package com.lansaro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public final class SwipeScrollView extends HorizontalScrollView {

	private GestureDetector tapDetector;
	
	private GestureDetector swipeDetector;
	
	private EditListener swipeListener;
	
	protected SwipeScrollView() {
		super(null);
	}

	// The constructor a layout inflates the view with; the no-argument one has no context to give.
	public SwipeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// A tap the detector consumes is never intercepted; with no detector, default interception
		// decides.
		return (tapDetector == null || !tapDetector.onTouchEvent(ev)) && super.onInterceptTouchEvent(ev);
	}
	
	@Override
	protected final void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// Only a growing horizontal offset is reported; scrolling back toward zero is not.
		if (x > oldx && swipeListener != null) {
			swipeListener.onEdit(this);
		}
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		// A swipe the detector consumes skips normal scroll handling.
		return (swipeDetector != null && swipeDetector.onTouchEvent(e)) || super.onTouchEvent(e);
	}
	
	public final void setOnSwipeListener(EditListener listener) {
		swipeListener = listener;
	}
}
