package com.garrivia;

import android.content.DialogInterface;

import app.db.CalcFilesDbHelper;

final class DeleteClickListener implements DialogInterface.OnClickListener {
    final FileOptionsListener parent;
    /**
     * Holds the fileId from the row tag, not a list position.
     */
    private final int position;

    DeleteClickListener(FileOptionsListener paramOperationEditorOptionsListener, int paramInt) {
        this.parent = paramOperationEditorOptionsListener;
        this.position = paramInt;
    }

    public final void onClick(DialogInterface paramInterface, int paramInt) {
        // Deletes by fileId. Calling the owner's onResume afterwards reloads the shown list.
        new CalcFilesDbHelper(this.parent.adapter.activity.getApplicationContext()).deleteFile(this.position);
        this.parent.adapter.owner.onResume();
    }
}
