/*
 * Callback that is passed the SwipeScrollView whose state has changed.
 */
package com.garletro;

public interface SelectionListener {

    void onChanged(SwipeScrollView scroller);
}
