/*
 * Drives a view's height from a running ValueAnimator: each frame writes the animated Integer into
 * the held layout params and reapplies them, so the animator must produce int values or the cast
 * fails.
 */
package com.garletro;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

// Applies the animated height to the view's layout params.
final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	HeightUpdateListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams lp, View view) {
		this.owner = owner;
		this.layoutParams = lp;
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
	    layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
	    view.setLayoutParams(layoutParams);
	}
	
	final SwipeDismissTouchListener owner;
	
	private final ViewGroup.LayoutParams layoutParams;
	
	private final View view;

}
