/*
 * Click handler for the long-press paste popup. Whatever position is chosen, it looks up that
 * action and then runs edit action 4 on the gesture listener's editor.
 */
package com.quanero;

final class PastePopupClickListener implements callavik.ActionSelectListener {
    final EditorGestureListener gestureListener;
    private final callavik.ActionPopup menu;

    PastePopupClickListener(EditorGestureListener gestureListener, callavik.ActionPopup menu) {
        this.gestureListener = gestureListener;
        this.menu = menu;
    }

    @Override
    public final void onActionSelected(int position, int id) {
        menu.getAction(position);
        // 4 is the paste action
        gestureListener.editor.performEditAction(4);
    }
}
