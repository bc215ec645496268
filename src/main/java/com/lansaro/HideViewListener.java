/*
 * Keeps the view and the visibility value given at construction and passes both, with the owner,
 * to the static performDismiss when the animation finishes.
 */
package com.lansaro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Defers SwipeDismissTouchListener.performDismiss for the given view and position until the animation
 * has ended.
 */
final class HideViewListener extends AnimatorListenerAdapter {

	final SwipeDismissTouchListener owner;
	
	private final View view;
	
	private final int visibility;
	
	HideViewListener(SwipeDismissTouchListener owner, View view, int visibility) {
		super();
		this.owner = owner;
		this.view = view;
		this.visibility = visibility;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		// Android also calls onAnimationEnd after a cancel, so a cancelled animation still
		// triggers the dismissal.
		SwipeDismissTouchListener.performDismiss(owner, view, visibility);
	}
}
