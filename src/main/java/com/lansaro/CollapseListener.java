/*
 * Runs when a collapse animation ends. Once the owner's pending count reaches zero, it reports all
 * pending dismissal positions to the owner's callback in one batch, restores each dismissed view's
 * alpha, translation and height, then empties the list.
 */
package com.lansaro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

final class CollapseListener extends AnimatorListenerAdapter {

	final SwipeDismissTouchListener owner;
	
	private final int targetHeight;
	
	CollapseListener(SwipeDismissTouchListener owner, int targetHeight) {
		super();
		this.owner = owner;
		this.targetHeight = targetHeight;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		SwipeDismissTouchListener.decrementPendingCount(owner);
		// Animations that finish earlier do nothing else here; only the last one to end handles
		// the whole batch.
		if (owner.pendingCount == 0) {
			
			// Sort by position
			Collections.sort(owner.pendingDismissals);
			
			// Invoke callback
			int[] positions = new int[owner.pendingDismissals.size()];
			// PositionedView sorts by descending position, so positions 2, 7, 4 become 7, 4, 2,
			// the reverse order the callback expects.
			for (int i = owner.pendingDismissals.size() - 1; i >= 0; i--) {
				positions[i] = ((PositionedView) owner.pendingDismissals.get(i)).position;
			}
			owner.callback.onItemsRemoved(positions);
			
			// Reset and get ready for fresh layout params
			for (PositionedView pendingDismissal : (List<PositionedView>) owner.pendingDismissals) {
				pendingDismissal.view.setAlpha(1F);
				pendingDismissal.view.setTranslationX(0);
				ViewGroup.LayoutParams lp = pendingDismissal.view.getLayoutParams();
				// The height given at construction replaces whatever height the params held when
				// the animation ended.
				lp.height = targetHeight;
				pendingDismissal.view.setLayoutParams(lp);
			}
			
			owner.pendingDismissals.clear();
		}
	}
}
