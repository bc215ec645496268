/*
 * Handles a choice in the long-press paste popup by running editor action 5. The same code means
 * paste in the context menu and the action mode.
 */
package com.valtevan;

import callavik.ActionPopup;
import callavik.ActionSelectListener;

final class PastePopupListener implements ActionSelectListener {
    final SelectionGestureListener owner;
    private final ActionPopup popup;

    PastePopupListener(SelectionGestureListener owner, ActionPopup popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onActionSelected(int selectedActionId, int index) {
        this.popup.getAction(selectedActionId);
        this.owner.editor.performTextAction(5);
    }
}
