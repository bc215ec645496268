package com.valtevan;

import android.content.DialogInterface;

/**
 * "Exit" of the unsaved-changes dialog: leaves without saving.
 */
final class DiscardChangesClickListener implements DialogInterface.OnClickListener {
    final EditorTabs editor;
    final BooleanCallback callback;

    DiscardChangesClickListener(EditorTabs editor, BooleanCallback callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onConfirm(true);
    }
}
