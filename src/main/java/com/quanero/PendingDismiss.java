/*
 * Pairs a dismissed row's view with its list position while it waits for the batched callback.
 */
package com.quanero;

import android.view.View;

final class PendingDismiss implements Comparable {
    public int position;
    public View view;
    final SwipeDismissTouchListener owner;

    public PendingDismiss(SwipeDismissTouchListener parentSwipeDismissTouchListener, int dismissPosition, View viewToDelete) {
        owner = parentSwipeDismissTouchListener;
        position = dismissPosition;
        view = viewToDelete;
    }

    /**
     * Orders by descending position: comparing 3 with 5 gives 5 - 3 = 2, so 3 sorts after 5.
     */
    public final int compareTo(Object other) {
        return ((PendingDismiss) other).position - position;
    }
}
