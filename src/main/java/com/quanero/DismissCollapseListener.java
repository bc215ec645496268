/*
 * Runs when a row's height-collapse animation ends. Once no dismiss animation is still running, it
 * hands every pending position to the callback in one batch. The counter and pending list are
 * shared with SwipeDismissTouchListener, which raises the counter when a slide-out starts.
 * DismissRestoreListener queues the row before this collapse starts.
 */
package com.quanero;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Iterator;

final class DismissCollapseListener extends AnimatorListenerAdapter {
    private final int height;
    final SwipeDismissTouchListener owner;

    DismissCollapseListener(SwipeDismissTouchListener parentSwipeDismissTouchListener, int originalHeight) {
        owner = parentSwipeDismissTouchListener;
        this.height = originalHeight;
    }

    public final void onAnimationEnd(Animator animation) {
        // Only the animation that brings the count to zero reports, so rows dismissed in quick
        // succession are reported together.
        SwipeDismissTouchListener.decrementPendingAnimations(owner);
        if (owner.pendingAnimations == 0) {
            // PendingDismiss orders by descending position, and the loop below fills the array
            // back to front in that order, so pending 2 and 7 give {7, 2}.
            Collections.sort(owner.pendingDismissals);
            int[] positionsToDelete = new int[owner.pendingDismissals.size()];
            for (int index = -1 + owner.pendingDismissals.size();; index--) {
                if (index < 0) {
                    owner.callback.onDismissed(positionsToDelete);
                    Iterator pendingDismissalsIterator = owner.pendingDismissals.iterator();
                     while(pendingDismissalsIterator.hasNext()) {
                         PendingDismiss pendingdismiss = (PendingDismiss) pendingDismissalsIterator.next();
                         // After the callback, each row is reset to full opacity, no offset and
                         // this animation's starting height, since ListView may reuse these views.
                         pendingdismiss.view.setAlpha(1.0f);
                         pendingdismiss.view.setTranslationX(0.0f);
                         ViewGroup.LayoutParams layoutparams = pendingdismiss.view.getLayoutParams();
                         layoutparams.height = height;
                         pendingdismiss.view.setLayoutParams(layoutparams);
                     }
                    // Cleared so the next batch starts empty.
                    owner.pendingDismissals.clear();
                    return;
                }
                positionsToDelete[index] = ((PendingDismiss)owner.pendingDismissals.get(index)).position;
            }
        }
    }
}
