/*
 * Lets a list row be swiped sideways and dismissed. A down event hit-tests the touched row and
 * starts a VelocityTracker; moves past the touch slop turn into a swipe that cancels the list's
 * own touch handling and slides and fades the row. On release the row is dismissed if it travelled
 * over half the list width or was flung fast enough in its drag direction, else it springs back.
 * Dismissed rows slide out through HideViewListener, and performDismiss collapses a row's height
 * and queues it in pendingDismissals, with pendingCount tracking animations in flight.
 * ScrollStateListener sets scrollIdle, which blocks new swipes while the list is touch-scrolling.
 */
package com.lansaro;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**	
 * A {@link View.OnTouchListener} that makes the list items in a {@link ListView}
 * dismissable by swiping them sideways.
 */
public final class SwipeDismissTouchListener implements View.OnTouchListener {

    /**
     * Dismiss animations in flight: raised when a slide-out starts in onTouch and lowered through
     * decrementPendingCount.
     */
    int pendingCount = 0;
    /**
     * PositionedView entries queued by performDismiss, each pairing a list position with its
     * collapsing view.
     */
    List pendingDismissals = new ArrayList();
    // true while the list is being scrolled by touch; swipes are ignored then
    boolean scrollIdle;
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    private int minFlingVelocity;

    OnItemsRemovedListener callback;
    private int downPosition;
    private VelocityTracker velocityTracker;
    private View swipeView;
    private float downX;
    private ListView listView;
    private int touchSlop;
    private int maxFlingVelocity;
    private boolean swiping;
    /**
     * The animation time for item dismissal tasks.
     */
    long animationDuration;

    /**
     * Creates a new swipe-to-dismiss touch listener for the given {@link ListView}.
     *
     * @param listView The list view whose items should be dismissable.
     * @param callback The callback to trigger when the user has indicated that she would like to
     *                 dismiss one or more list items.
     */
    public SwipeDismissTouchListener(ListView listView, OnItemsRemovedListener callback) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // Sixteen times the system minimum, so with a minimum of 50 px/s a fling must reach 800
        // px/s to count.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callback = callback;
    }

    /**
     * Pre-decrement returns the count after lowering it, so a count of 2 becomes and returns 1.
     */
    static int decrementPendingCount(SwipeDismissTouchListener listener) {
        return --listener.pendingCount;
    }

    /**
     * Collapses the dismissed view and queues it for removal.
     */
    static void performDismiss(SwipeDismissTouchListener listener, View view, int position) {
        // Tags the view with TRUE and animates its height from the current value down to 1 over
        // animationDuration; the update listener applies each height, the collapse listener
        // receives the start height, and the entry is queued before the animation starts.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int height = view.getHeight();
        view.setTag(Boolean.TRUE);
        ValueAnimator animator = ValueAnimator.ofInt(height, 1).setDuration(listener.animationDuration);
        animator.addListener(new CollapseListener(listener, height));
        animator.addUpdateListener(new HeightUpdateListener(listener, layoutParams, view));
        listener.pendingDismissals.add(new PositionedView(listener, position, view));
        animator.start();
    }


	/**
	 * Tracks one gesture at a time; returns true only for moves while a row is being swiped, so
	 * the list still receives every other event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// The width is read lazily and re-read while below 2, which covers the placeholder 1
		// before layout.
		if (viewWidth < 2) {
			viewWidth = listView.getWidth();
		}
		Log.d("touch list", "swipe  " + Integer.toString(e.getActionMasked()));
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// No new swipe starts while the list is touch-scrolling.
			if (scrollIdle) {
				return false;
			}
			// Find the child view that was touched (perform a hit test)
			Rect rect = new Rect();
			int childCount = listView.getChildCount();
			int[] listViewCoordinates = new int[2];
			listView.getLocationOnScreen(listViewCoordinates);
			// Raw screen coordinates are shifted into list coordinates so they can be compared
			// with each child's hit rectangle.
			int x = (int) e.getRawX() - listViewCoordinates[0];
			int y = (int) e.getRawY() - listViewCoordinates[1];
			View child;
			for (int i = 0; i < childCount; i++) {
				child = listView.getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains(x, y)) {
					swipeView = child;
					//Dragging
					if (swipeView != null) {
						downX = e.getRawX();
						downPosition = listView.getPositionForView(swipeView);
						Log.d("oui oui ", "suip oui dd");
						velocityTracker = VelocityTracker.obtain();
						velocityTracker.addMovement(e);
					}
					// Returns false so the list still handles the down event.
					return false;
				}
			}
			// Reached only when no child was hit; a row left from an earlier gesture is cleared.
			if (swipeView != null) {
				downX = e.getRawX();
				downPosition = listView.getPositionForView(swipeView);
				swipeView = null;
			}
			return false;
		case MotionEvent.ACTION_UP:
			// Without a tracker no row was grabbed on down, so the release is ignored.
			if (velocityTracker == null) {
				break;
			}

			float deltaX = e.getRawX() - downX;
			velocityTracker.addMovement(e);
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			float absVelocityX = Math.abs(velocityX);
			float absVelocityY = Math.abs(velocityTracker.getYVelocity());
			boolean dismiss = false;
			boolean dismissRight = false;
			// Distance rule first: with a width of 1000, a drag of 600 dismisses toward its sign;
			// otherwise a fling between the two velocity limits and more horizontal than vertical
			// is checked.
			if (Math.abs(deltaX) > viewWidth / 2) {
				dismiss = true;
				dismissRight = deltaX > 0;
			} else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
					&& absVelocityY < absVelocityX) {
				// dismiss only if flinging in the same direction as dragging
				dismiss = (velocityX < 0) == (deltaX < 0);
				dismissRight = velocityTracker.getXVelocity() > 0;
			}
			if (dismiss) {
				// dismiss
				final View swipeView = this.swipeView;
				final int downPosition = this.downPosition;

				// Counted before the slide-out starts; HideViewListener receives the row and the
				// position captured on down.
				pendingCount++;
				this.swipeView.animate()
						.translationX(dismissRight ? viewWidth : -viewWidth)
						.alpha(0)
						.setDuration(animationDuration)
						.setListener(new HideViewListener(this, swipeView, downPosition));
			} else {
				// cancel
				swipeView.animate()
						.translationX(0)
						.alpha(1)
						.setDuration(animationDuration)
						.setListener(null);
			}
			// All gesture state is reset so the next down starts from scratch.
			velocityTracker.recycle();
			velocityTracker = null;
			downX = 0;
			swipeView = null;
			downPosition = ListView.INVALID_POSITION;
			swiping = false;
			break;

		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker == null) {
				break;
			}
			// On cancel the row is restored only if it had already started to move.
			if (swipeView != null && swiping) {
				swipeView.animate()
						.translationX(0)
						.alpha(1)
						.setDuration(animationDuration)
						.setListener(null);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			downX = 0;
			swipeView = null;
			downPosition = ListView.INVALID_POSITION;
			swiping = false;
			break;


		case MotionEvent.ACTION_MOVE:
			if (velocityTracker != null && !scrollIdle) {
				Log.d("dragging", "dragging oui");
				velocityTracker.addMovement(e);
				deltaX = e.getRawX() - downX;
				// Past the touch slop the gesture becomes a swipe: the parent is told not to
				// intercept, and the list gets a cancel event so its pressed highlight clears.
				if (Math.abs(deltaX) > touchSlop) {
					swiping = true;
					listView.requestDisallowInterceptTouchEvent(true);

					// Cancel ListView's touch (un-highlighting the item)
					MotionEvent cancelEvent = MotionEvent.obtain(e);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
							(e.getActionIndex()
									<< MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					listView.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}

				if (swiping) {
					swipeView.setTranslationX(deltaX);
					// Opacity falls twice as fast as the drag and is clamped between 0 and 1; with
					// a width of 1000, a drag of 250 gives 0.5 and 500 or more gives 0.
					swipeView.setAlpha(Math.max(0f, Math.min(1f,
							1f - 2f * Math.abs(deltaX) / viewWidth)));
					return true;
				}
			}
			Log.d("dragging", "dragging non");
			break;
		}
		return false;
	}
}
