/*
 * Popup selection listener: it looks up the chosen action in its ActionPopup, then runs context
 * action 4 on the owner's editor whatever was picked.
 */
package com.garnetix;

final class ContextMenuCallback implements callavik.ActionSelectListener {
    private final callavik.ActionPopup dialog;
    final GestureListener owner;


    ContextMenuCallback(final GestureListener owner,
                        final callavik.ActionPopup dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onActionSelected(final int pos, final int id) {
        dialog.getAction(pos);
        // 4 is the paste action
        owner.editor.performContextAction(4);
    }
}
