/*
 * A horizontal scroller for one swipeable row. Two gesture detectors split the work: one decides
 * during interception whether a move is mostly vertical, and the other turns any fling into a
 * scroll to one end. The swipe listener is told each time the scroll position moves right.
 */
package com.garletro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

// Horizontal scroll view with gesture detectors for swipes.
public final class SwipeScrollView extends HorizontalScrollView {
	
	/**
	 * The intercept detector's onScroll returns true only when the vertical step is larger than
	 * the horizontal one. Returning false then keeps this view from taking over the move.
	 */
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		
		// don't intercept the touch if it is a swipe
		if (interceptDetector.onTouchEvent(event)) {
			return false;
		}
			
		return super.onInterceptTouchEvent(event);
	}
	
	protected final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		// Only an increase notifies: scrollX going from 0 to 40 notifies, while 40 to 0 does not.
		if (scrollX > oldScrollX && swipeListener != null) {
			swipeListener.onChanged(this); 
		}
	}
	
	public final boolean onTouchEvent(MotionEvent ev) {
		if (touchDetector.onTouchEvent(ev)) {
			return true;
		}
		
		return super.onTouchEvent(ev);
	}
	
	public final void setOnSwipeListener(SelectionListener listener) {
		swipeListener = listener;
	}
	
	protected SwipeScrollView() {
		super(null);
	}
	
	// A fling scrolls the row fully one way; a mostly vertical move is left to the list.
	public SwipeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A positive velocityX, with the finger moving right, scrolls to the left end. A
				// zero or negative one scrolls to the right end.
				fullScroll(velocityX > 0 ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
				return true;
			}
		});
		interceptDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return Math.abs(distanceX) < Math.abs(distanceY);
			}
		});
	}
	
	private SelectionListener swipeListener;
	
	private GestureDetector touchDetector, interceptDetector;
	
}
