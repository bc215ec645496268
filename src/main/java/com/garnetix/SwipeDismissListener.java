/*
 * Makes ListView rows swipe-to-dismiss as a touch listener. ACTION_DOWN picks the touched row and
 * starts a VelocityTracker, ACTION_MOVE past the touch slop drags and fades it, and ACTION_UP
 * dismisses on enough travel or a matching fling, otherwise snapping it back. A dismissed row
 * slides off; DismissAnimationListener then calls performDismiss to collapse its height, and
 * PendingDismissEndListener reports all positions once the pending count returns to zero. The
 * scrolling flag, set by ScrollStateListener, blocks new swipes during a touch scroll.
 */
package com.garnetix;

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

public final class SwipeDismissListener implements View.OnTouchListener {

	private ListView listView;
	DismissCallback callback;

	private int downPosition;
	private View downView;
	private float downX;
	/**
	 * Any value below 2 means the width is unknown; onTouch then reads the list's width, which is
	 * 0 until layout, so it retries on later touches.
	 */
	private int viewWidth = 1;
	private VelocityTracker velocityTracker;
	private boolean swiping;

	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	long animationTime;

	boolean scrolling;

	/**
	 * Raised when a slide-out starts and lowered as each collapse ends, so zero means no dismissal
	 * is in flight.
	 */
	int pendingDismissCount = 0;
	List pendingDismisses = new ArrayList();

	public SwipeDismissListener(ListView paramListView,
			DismissCallback paramDismissCallback) {
		ViewConfiguration localViewConfiguration = ViewConfiguration
				.get(paramListView.getContext());
		this.touchSlop = localViewConfiguration.getScaledTouchSlop();
		// The fling threshold is 16 times the platform minimum, e.g. 50 px/s becomes 800 px/s.
		this.minFlingVelocity = (16 * localViewConfiguration
				.getScaledMinimumFlingVelocity());
		this.maxFlingVelocity = localViewConfiguration
				.getScaledMaximumFlingVelocity();
		this.animationTime = paramListView.getContext().getResources()
				.getInteger(android.R.integer.config_shortAnimTime);
		this.listView = paramListView;
		this.callback = paramDismissCallback;
	}

	static int decrementPendingCount(SwipeDismissListener paramSwipeDismissListener) {
		int i = -1 + paramSwipeDismissListener.pendingDismissCount;
		paramSwipeDismissListener.pendingDismissCount = i;
		return i;
	}

	// Collapses the dismissed row's height; the callback fires once all pending collapses end.
	static void performDismiss(SwipeDismissListener paramSwipeDismissListener,
			View paramView, int paramInt) {
		ViewGroup.LayoutParams layoutParams = paramView.getLayoutParams();
		int originalHeight = paramView.getHeight();
		paramView.setTag(Boolean.TRUE);
		// Height runs from its current value to 1 px; HeightUpdateListener applies each step and
		// PendingDismissEndListener restores originalHeight afterwards.
		ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(
				paramSwipeDismissListener.animationTime);
		animator.addListener(new PendingDismissEndListener(paramSwipeDismissListener,
				originalHeight));
		animator.addUpdateListener(new HeightUpdateListener(paramSwipeDismissListener,
				layoutParams, paramView));
		paramSwipeDismissListener.pendingDismisses.add(new PendingDismiss(
				paramSwipeDismissListener, paramInt, paramView));
		animator.start();
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		boolean retour = false;
		if (this.viewWidth < 2)
			this.viewWidth = this.listView.getWidth();
		Log.d("touch list", "swipe  "
				+ Integer.toString(paramMotionEvent.getActionMasked()));
		switch (paramMotionEvent.getActionMasked()) {

		case MotionEvent.ACTION_DOWN:
			if (!this.scrolling) {
				Rect localRect = new Rect();
				int childCount = this.listView.getChildCount();
				int[] listLocation = new int[2];
				this.listView.getLocationOnScreen(listLocation);
				// Raw screen coordinates minus the list's screen origin give the list-relative
				// point that child hit rects use.
				int x = (int) paramMotionEvent.getRawX() - listLocation[0];
				int y = (int) paramMotionEvent.getRawY() - listLocation[1];
				for (int l = 0; l < childCount; l++) {
					View localView = this.listView.getChildAt(l);
					localView.getHitRect(localRect);
					// The first child containing the point becomes the candidate and a tracker
					// starts; false is returned so the list still handles the down.
					if (localRect.contains(x, y)) {
						this.downView = localView;
						if (this.downView != null) {
							this.downX = paramMotionEvent.getRawX();
							this.downPosition = this.listView.getPositionForView(this.downView);
							Log.d("oui oui ", "suip oui dd");
							this.velocityTracker = VelocityTracker.obtain();
							this.velocityTracker.addMovement(paramMotionEvent);
						}
						return retour;
					}
				}
				if (this.downView != null) {
					this.downX = paramMotionEvent.getRawX();
					this.downPosition = this.listView
							.getPositionForView(this.downView);
				}
				this.downView = null;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (this.velocityTracker != null) {
				float deltaX = paramMotionEvent.getRawX() - this.downX;
				this.velocityTracker.addMovement(paramMotionEvent);
				this.velocityTracker.computeCurrentVelocity(1000);
				float velocityX = this.velocityTracker.getXVelocity();
				float absVelocityX = Math.abs(velocityX);
				float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());
				boolean dismiss = false;
				boolean dismissRight = false;
				// Travel past half the width dismisses toward the drag side whatever the speed,
				// e.g. 600 px right on a 1080 px list.
				if (Math.abs(deltaX) > this.viewWidth / 2) {
					dismiss = true;
					dismissRight = deltaX > 0.0F;
				} else if ((this.minFlingVelocity <= absVelocityX)
						&& (absVelocityX <= this.maxFlingVelocity) && (absVelocityY < absVelocityX)) {
					// A fast, mostly horizontal fling dismisses only if it points the same way as
					// the drag, so flinging back toward the start keeps the row.
					boolean velocityLeft = velocityX < 0.0F;
					boolean flingLeft = false;
					if (velocityLeft)
						flingLeft = true;
					boolean deltaLeft = deltaX < 0.0F;
					boolean dragLeft = false;
					if (deltaLeft)
						dragLeft = true;
					if (flingLeft == dragLeft)
						dismiss = true;
					dismissRight = this.velocityTracker.getXVelocity() > 0.0F;
				}
				if (dismiss) {
					View dismissView = this.downView;
					int dismissPosition = this.downPosition;
					// Counted at slide-out start, so a collapse ending meanwhile sees a nonzero
					// count and leaves reporting to this one.
					this.pendingDismissCount = (1 + this.pendingDismissCount);
					this.downView
							.animate()
							.translationX(
									dismissRight ? this.viewWidth : -this.viewWidth)
							.alpha(0.0F).setDuration(this.animationTime)
							.setListener(new DismissAnimationListener(this, dismissView, dismissPosition));
				} else {
					// Snapping back with a null listener clears any DismissAnimationListener an
					// earlier dismissal left on this view's animator.
					this.downView.animate().translationX(0.0F).alpha(1.0F)
							.setDuration(this.animationTime).setListener(null);
				}
				this.velocityTracker.recycle();
				this.velocityTracker = null;
				this.downX = 0.0F;
				this.downView = null;
				this.downPosition = -1;
				this.swiping = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if ((this.velocityTracker != null) && (!this.scrolling)) {
				Log.d("dragging", "dragging oui");
				this.velocityTracker.addMovement(paramMotionEvent);
				float deltaX = paramMotionEvent.getRawX() - this.downX;
				// Past the touch slop the gesture becomes a swipe: parents may no longer
				// intercept, and the list gets a cancel so it drops its own press and scroll
				// handling.
				if (Math.abs(deltaX) > this.touchSlop) {

					this.swiping = true;
					this.listView.requestDisallowInterceptTouchEvent(true);
					MotionEvent cancelEvent = MotionEvent.obtain(paramMotionEvent);
					// ACTION_CANCEL, with the pointer index kept in bits 8 and up.
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL | paramMotionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
					this.listView.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}
				if (this.swiping) {
					this.downView.setTranslationX(deltaX);
					// Alpha fades to 0 at half the width, e.g. 250 px on 1000 px gives 1 -
					// 2*250/1000 = 0.5.
					this.downView.setAlpha(Math
							.max(0.0F, Math.min(1.0F, 1.0F - 2.0F * Math
									.abs(deltaX) / this.viewWidth)));
					retour = true;// consume touch
					break;
				}
			}
			Log.d("dragging", "dragging non");
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture springs a swiping row back and resets the same state as
			// ACTION_UP, without dismissing.
			if (this.velocityTracker != null) {
				if ((this.downView != null) && (this.swiping)) {
					this.downView
							.animate()
							.translationX(0.0F)
							.alpha(1.0F)
							.setDuration(this.animationTime)
							.setListener(null);
				}
				this.velocityTracker.recycle();
				this.velocityTracker = null;
				this.downX = 0.0F;
				this.downView = null;
				this.downPosition = -1;
				this.swiping = false;
			}
		}

		return retour;
	}
}
