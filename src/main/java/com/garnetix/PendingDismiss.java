/*
 * Pairs a row view queued for dismissal with its list position; compareTo orders higher positions
 * first, so a sorted list runs e.g. 9, 5, 2.
 */
package com.garnetix;

import android.view.View;

final class PendingDismiss implements Comparable {
	final SwipeDismissListener owner;

	public int position;
	public View view;

	public PendingDismiss(
			SwipeDismissListener paramSwipeDismissListener, int paramInt,
			View paramView) {
		this.owner = paramSwipeDismissListener;
		this.position = paramInt;
		this.view = paramView;
	}

	@Override
	public final int compareTo(Object paramObject) {
		return ((PendingDismiss) paramObject).position - this.position;
	}
}
