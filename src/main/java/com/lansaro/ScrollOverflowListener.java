/*
 * Callback that InterceptScrollView calls after a scroll while its child is wider than the view.
 */
package com.lansaro;

public interface ScrollOverflowListener {
	void onOverflowChanged();
}
