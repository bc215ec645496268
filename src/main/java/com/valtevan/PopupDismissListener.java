/*
 * Dismiss callback attached to the long-press paste popup; onDismissed does nothing.
 */
package com.valtevan;

import callavik.DismissCallback;

final class PopupDismissListener implements DismissCallback {
    final SelectionGestureListener owner;

    PopupDismissListener(SelectionGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {
    }
}
