/*
 * Pairs a list position with its view so pending dismissals can be sorted by position.
 */
package com.lansaro;

import android.view.View;

final class PositionedView implements Comparable {
    
    final SwipeDismissTouchListener owner;

    public int position;
	public View view;
	
	public PositionedView(SwipeDismissTouchListener owner, int _position, View _view){
		this.owner = owner;
		position = _position;
		view = _view;
	}
	
	@Override
	public final int compareTo(Object object) {
	    // For positions 3 and 8 this gives 8 - 3 = 5, placing 8 first.
	    PositionedView other = (PositionedView) object;
	    // Sort by descending position
	    return other.position - position;
	}
}
