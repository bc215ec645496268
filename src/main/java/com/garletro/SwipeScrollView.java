package com.garletro;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

// Horizontal scroll view with gesture detectors for swipes.
public final class SwipeScrollView extends HorizontalScrollView {
	
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		
		// don't intercept the touch if it is a swipe
		if (interceptDetector.onTouchEvent(event)) {
			// Returning false leaves a detected swipe with the child instead of starting a
			// horizontal scroll.
			return false;
		}
			
		return super.onInterceptTouchEvent(event);
	}
	
	protected final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		// Only an increase in scrollX notifies the listener; scrolling back toward zero does not.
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
	
	private SelectionListener swipeListener;
	
	private GestureDetector touchDetector, interceptDetector;
	
}
