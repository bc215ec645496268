/*
 * Copies each animated value into the stored layout params' height and reapplies them, so the
 * view's height follows the animation frame by frame.
 */
package com.lansaro;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SwipeDismissTouchListener owner;
	
	private final ViewGroup.LayoutParams params;
	
	private final View view;
	
	HeightUpdateListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams params, 
		View view) {
		super();
		this.owner = owner;
		this.params = params;
		this.view = view;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The animator must yield Integer values, or this cast throws.
		params.height = (Integer) valueAnimator.getAnimatedValue();
		view.setLayoutParams(params);
	}
}
