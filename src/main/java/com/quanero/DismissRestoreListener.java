/*
 * Runs when a row's slide-out animation ends and starts a second animation that shrinks the row's
 * height from its current value to 1 pixel over the same duration. It queues the row's position
 * for DismissCollapseListener, which reports it, and attaches HeightUpdateListener to apply each
 * height step.
 */
package com.quanero;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class DismissRestoreListener extends AnimatorListenerAdapter
{
    private final int position;
    private final View view;
    final SwipeDismissTouchListener owner;

    DismissRestoreListener(com.quanero.SwipeDismissTouchListener parentSwipeDismissTouchListener, View viewToDelete, int positionToDelete)
    {
        owner = parentSwipeDismissTouchListener;
        view = viewToDelete;
        position = positionToDelete;
    }

    public final void onAnimationEnd(Animator animation)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int originalHeight = view.getHeight();
        view.setTag(Boolean.TRUE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] { originalHeight, 1 }).setDuration(owner.animationDuration);
        valueAnimator.addListener(new DismissCollapseListener(owner, originalHeight));
        valueAnimator.addUpdateListener(new HeightUpdateListener(owner, layoutParams, view));
        // Queued before start so the collapse listener finds this row when the batch is reported.
        owner.pendingDismissals.add(new PendingDismiss(owner, position, view));
        valueAnimator.start();
    }
}
