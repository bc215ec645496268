package com.garletro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// When the animation ends, the view and its position are handed back to the owner.
final class CollapseEndListener extends AnimatorListenerAdapter {

	/**
	 * Captures the view and list position at construction; onAnimationEnd hands both to
	 * performDismiss unchanged and ignores the animator.
	 */
	CollapseEndListener(SwipeDismissTouchListener owner, View view, int pos) {
		this.owner = owner;
		this.view = view;
		this.position = pos;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		SwipeDismissTouchListener.performDismiss(owner, view, position);
	}

	private final View view;

	private final int position;
	final SwipeDismissTouchListener owner;

}
