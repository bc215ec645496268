/*
 * When a row's slide-out animation ends, passes the row view and its list position to
 * SwipeDismissListener.performDismiss, which starts collapsing the row's height.
 */
package com.garnetix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DismissAnimationListener extends
		AnimatorListenerAdapter {
	final SwipeDismissListener owner;
	private final View view;
	/**
	 * List position of the swiped row, taken from the owner's downPosition.
	 */
	private final int position;

	DismissAnimationListener(
			SwipeDismissListener paramSwipeDismissListener,
			View paramView, int paramInt) {
		this.owner = paramSwipeDismissListener;
		this.view = paramView;
		this.position = paramInt;
	}

	@Override
	public final void onAnimationEnd(Animator paramAnimator) {
		SwipeDismissListener.performDismiss(this.owner, this.view, this.position);
	}
}
