/*
 * Dialog button handler that deletes the database row for one file id, then calls the owning
 * screen's onResume so the list is rebuilt without the deleted file.
 */
package com.garrivia;

import android.content.DialogInterface;

import app.db.CalcFilesDbHelper;

final class DeleteClickListener implements DialogInterface.OnClickListener {
    final FileOptionsListener parent;
    /**
     * Holds the fileId from the row tag.
     */
    private final int fileId;

    DeleteClickListener(FileOptionsListener parent, int fileId) {
        this.parent = parent;
        this.fileId = fileId;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // A new helper is built from the application context on each click; fileId was parsed from
        // the tapped button's tag.
        new CalcFilesDbHelper(this.parent.adapter.activity.getApplicationContext()).deleteFile(this.fileId);
        this.parent.adapter.owner.onResume();
    }
}
