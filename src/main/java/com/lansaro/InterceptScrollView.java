/*
 * A horizontal scroll view that takes over a touch gesture only when the drag is mostly horizontal
 * and did not begin on text, as judged by a ScrollPositionMapper; otherwise its children keep the
 * events. After each scroll, it notifies a ScrollOverflowListener if the child is wider than the
 * view can show.
 */
package com.lansaro;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class InterceptScrollView extends HorizontalScrollView {
	/**
	 * Set on each down event from isTextHit; while true, the rest of that gesture stays with the
	 * children.
	 */
	private boolean forwardTouch = false;
	/**
	 * Sums absolute movement since the down event rather than net displacement, so back-and-forth
	 * motion still counts.
	 */
	private float totalDx;
	private float totalDy;
	private float lastX, lastY;

	ScrollPositionMapper touchListener;
	ScrollOverflowListener scrollListener;

	public InterceptScrollView(Context context) {
		super(context);
		this.setSmoothScrollingEnabled(true);
		this.setHorizontalScrollBarEnabled(false);
	}

	@Override public final boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				{
					totalDy = totalDx = 0.0f;
					lastX = event.getX();
					lastY = event.getY();
					if (touchListener != null) {
						forwardTouch = touchListener.isTextHit(event.getRawX(), event.getRawY());
					}
					break;
				}
			case MotionEvent.ACTION_MOVE:
				{
					final float x = event.getX();
					final float y = event.getY();

					totalDx += Math.abs(x - lastX);
					totalDy += Math.abs(y - lastY);
					lastX = x;
					lastY = y;

					// Only intercept mainly horizontal drags that don't start on text
					if (totalDx == 0 || totalDx < totalDy || forwardTouch) {
						// For example, moves of (5, 3) then (2, 6) give totals of 7 and 9, so
						// vertical motion wins and the event stays with the children; a totalDx of
						// 0 means no horizontal motion yet.
						return false;
					}

					return super.onInterceptTouchEvent(event);
				}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override protected final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

		if (scrollListener != null) {
			final View child = getChildAt(0);
			// Overflow means the child plus padding is wider than this view; when the content
			// fits, the listener is not called.
			final boolean overFlowed = child != null
									   && (getWidth() < child.getWidth() + getPaddingLeft() + getPaddingRight());
			if (overFlowed) {
				scrollListener.onOverflowChanged();
			}
		}
	}
}
