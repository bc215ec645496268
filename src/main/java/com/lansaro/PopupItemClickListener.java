/*
 * Handles a choice in the long-press paste popup: it reads the chosen action from the popup, then
 * runs paste on the listener's view.
 */
package com.lansaro;

final class PopupItemClickListener implements callavik.ActionSelectListener {
    private final callavik.ActionPopup popup;
    final SelectionTouchListener outer;

    PopupItemClickListener(SelectionTouchListener listener, callavik.ActionPopup popup) {
        outer = listener;
        this.popup = popup;
    }

    @Override
    public final void onActionSelected(int position, int id) {
        this.popup.getAction(position);
        // Id 4 is paste in the action-mode ids, so every entry chosen here triggers a paste.
        outer.view.performEditAction(4);
    }
}
