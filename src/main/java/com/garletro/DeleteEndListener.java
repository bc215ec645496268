package com.garletro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;

// When the last pending dismiss animation ends, the removed positions are
// reported to the owner's callbacks and the views are reset.
final class DeleteEndListener extends AnimatorListenerAdapter {

	DeleteEndListener(SwipeDismissTouchListener owner, int originalHeight) {
		this.owner = owner;
		this.targetHeight = originalHeight;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		SwipeDismissTouchListener.decrementPendingCount(owner);
		// Only the animation that ends last gets past here; earlier ones just decrement the shared
		// count and return.
		if (owner.pendingDismissCount != 0) {
			return;
		}

		// all pending dismiss animations have ended
		Collections.sort(owner.pendingDismissals);

		// create an array of the order of the items being removed so
		// that the owner can easily remove the items
		int[] indexes = new int[owner.pendingDismissals.size()];
		// After sorting, indexes runs highest first, e.g. pending positions 2, 7, 4 give [7, 4,
		// 2].
		for (int i = owner.pendingDismissals.size() - 1; i >= 0; i--) {
			indexes[i] = owner.pendingDismissals.get(i).position;
		}

		owner.callbacks.onItemsRemoved(indexes);

		// now reset the views
		for (PendingRemoval pendingDismiss : owner.pendingDismissals) {
			// reset view presentation
			pendingDismiss.view.setAlpha(1f);
			pendingDismiss.view.setTranslationX(0);

			final ViewGroup.LayoutParams lp = pendingDismiss.view.getLayoutParams();
			// Every dismissed view gets back the height captured at construction.
			lp.height = targetHeight;
			pendingDismiss.view.setLayoutParams(lp);
		}

		owner.pendingDismissals.clear();
	}

	final SwipeDismissTouchListener owner;
	private final int targetHeight;

}
