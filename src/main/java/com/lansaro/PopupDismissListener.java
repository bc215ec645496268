/*
 * The dismiss callback for the long-press paste popup; it keeps a reference to the
 * SelectionTouchListener that created it.
 */
package com.lansaro;

final class PopupDismissListener implements callavik.DismissCallback {
    final SelectionTouchListener outer;

    PopupDismissListener(SelectionTouchListener listener) {
        outer = listener;
    }

    @Override
    public final void onDismissed() {
    }
}
