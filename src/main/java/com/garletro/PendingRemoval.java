/*
 * Pairs a list position with its view for a pending dismissal. compareTo sorts by descending
 * position, so positions 3 and 7 sort as 7, then 3.
 */
package com.garletro;

import android.view.View;

final class PendingRemoval implements Comparable<Object> {

    public PendingRemoval(SwipeDismissTouchListener owner, int position, View view) {
    	this.owner = owner;
        this.position = position;
        this.view = view;
    }

    public View view;
    public int position;

    @Override
    public final int compareTo(Object another) {
    	return ((PendingRemoval) another).position - position;
    }
    
    final SwipeDismissTouchListener owner;
}
