/*
 * Ends each row's height collapse by decrementing the owner's pending count. Only the listener
 * that brings the count to zero sorts the queued rows, reports their positions in one callback,
 * restores every queued view's alpha, translation and height, and empties the queue.
 */
package com.garnetix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Iterator;

final class PendingDismissEndListener extends AnimatorListenerAdapter {
	final SwipeDismissListener owner;
	private final int height;

	PendingDismissEndListener(
			SwipeDismissListener paramSwipeDismissListener, int paramInt) {
		this.owner = paramSwipeDismissListener;
		this.height = paramInt;
	}

	@Override
	public final void onAnimationEnd(Animator paramAnimator) {
		SwipeDismissListener.decrementPendingCount(this.owner);
		if (this.owner.pendingDismissCount == 0) {
			// Sorting puts higher positions first, so removing items in array order never shifts a
			// position still to be removed, e.g. 7 then 4 then 2.
			Collections.sort(this.owner.pendingDismisses);
			int[] arrayOfInt = new int[this.owner.pendingDismisses
					.size()];
			for (int i = -1 + this.owner.pendingDismisses.size(); i >= 0; i--)
				arrayOfInt[i] = ((PendingDismiss) this.owner.pendingDismisses
						.get(i)).position;
			this.owner.callback.onDismiss(arrayOfInt);
			Iterator localIterator = this.owner.pendingDismisses
					.iterator();
			while (localIterator.hasNext()) {
				PendingDismiss localPendingDismiss = (PendingDismiss) localIterator
						.next();
				localPendingDismiss.view.setAlpha(1.0F);
				localPendingDismiss.view.setTranslationX(0.0F);
				ViewGroup.LayoutParams localLayoutParams = localPendingDismiss.view
						.getLayoutParams();
				localLayoutParams.height = this.height;
				localPendingDismiss.view.setLayoutParams(localLayoutParams);
			}
			this.owner.pendingDismisses.clear();
		}
	}
}
