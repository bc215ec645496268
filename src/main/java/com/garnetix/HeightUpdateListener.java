/*
 * Applies each frame of an integer height animation to a row: the animated value becomes the
 * layout height, and reapplying the params makes the view lay out again.
 */
package com.garnetix;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener
		implements ValueAnimator.AnimatorUpdateListener {

	final SwipeDismissListener owner;

	private final ViewGroup.LayoutParams layoutParams;
	private final View view;

	HeightUpdateListener(SwipeDismissListener paramSwipeDismissListener,
			ViewGroup.LayoutParams paramLayoutParams, View paramView) {
		this.owner = paramSwipeDismissListener;
		this.layoutParams = paramLayoutParams;
		this.view = paramView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
		// The cast holds because performDismiss builds the animator with ofInt.
		this.layoutParams.height = ((Integer) paramValueAnimator
				.getAnimatedValue()).intValue();
		this.view.setLayoutParams(this.layoutParams);
	}
}
