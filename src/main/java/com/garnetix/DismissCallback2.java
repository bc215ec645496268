/*
 * Dismiss callback bound to a GestureListener owner; onDismissed takes no action.
 */
package com.garnetix;

final class DismissCallback2 implements callavik.DismissCallback {
    final GestureListener owner;


    DismissCallback2(
    final GestureListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed() {
    }
}
