/*
 * Applies each height value from the collapse animator to the row's layout params, shrinking the
 * row frame by frame.
 */
package com.quanero;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ViewGroup.LayoutParams layoutParams;
    private final View view;
    final SwipeDismissTouchListener owner;

    HeightUpdateListener(SwipeDismissTouchListener parentSwipeDismissTouchListener, ViewGroup.LayoutParams params, View viewToDelete) {
        owner = parentSwipeDismissTouchListener;
        layoutParams = params;
        view = viewToDelete;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        // Setting the params again requests a new layout, so the changed height takes effect.
        view.setLayoutParams(layoutParams);
    }
}
