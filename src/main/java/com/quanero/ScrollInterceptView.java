package com.quanero;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/** Horizontal scroll view that only takes over mainly horizontal drags that don't start on text */
public final class ScrollInterceptView extends HorizontalScrollView {
	private float totalDy, totalDx, lastX, lastY;
	/** Indicates whether the touch started on text */
	private boolean touchHandled = false;
	/** Finds text at touch positions */
	ScrollTextMapper touchListener;
	/** Listener for scrolling while the content overflows */
	ScrollListener scrollListener;

	public ScrollInterceptView(Context context) {
		super(context);
		setSmoothScrollingEnabled(true);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Totals reset for each gesture. With no touchListener, touchHandled keeps its
			// previous value.
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			if (touchListener != null) // Find whether this touch started on text
				touchHandled = touchListener.isTextAt(ev.getRawX(), ev.getRawY());
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			// Sums of absolute steps, so back-and-forth motion still adds up.
			totalDx += Math.abs(x - lastX);
			totalDy += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			/* Don't intercept when there is no horizontal movement,
			 * it's less than the vertical movement, or the touch
			 * started on text */
			if (totalDx == 0 || totalDx < totalDy || touchHandled)
				return false;
			break;

		}
		// DOWN also reaches super, so the base view tracks the start of the gesture.
		return super.onInterceptTouchEvent(ev);
	}

	/** Call scroll listener if the content is wider than this view */
	@Override
	protected final void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			View child = getChildAt(0);
			// Overflow means the child plus padding is wider than this view; the listener is not
			// called otherwise.
			boolean overflow = child != null && (getWidth() < child.getWidth() + getPaddingLeft() + getPaddingRight());
			if (overflow) scrollListener.onOverflowChanged();
		}
	}
}
