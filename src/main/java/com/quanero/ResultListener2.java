package com.quanero;

/**
 * Callback that receives the SwipeScrollView each time onChanged is invoked.
 */
public interface ResultListener2 {
    void onChanged(SwipeScrollView view);
}
