/*
 * Dismiss callback for the paste popup; onDismissed is empty, so dismissal changes nothing.
 */
package com.quanero;

final class PastePopupDismissListener implements callavik.DismissCallback {
    final EditorGestureListener gestureListener;

    PastePopupDismissListener(EditorGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public final void onDismissed() {
    }
}
