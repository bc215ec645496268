package com.valtevan;

import android.content.DialogInterface;

/**
 * "Exit" of the unsaved-changes dialog: goes on without saving.
 */
final class DiscardChangesClickListener implements DialogInterface.OnClickListener {
    final EditorTabs tabs;
    final BooleanCallback callback;

    DiscardChangesClickListener(EditorTabs tabs, BooleanCallback callback) {
        this.tabs = tabs;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null)
            callback.onConfirm(true);
    }
}
