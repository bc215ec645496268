/*
 * Dialog OK handler that deletes selectedFile and then relists the current directory, showing an
 * error dialog if the delete fails.
 */
package com.garrivia;

import android.content.DialogInterface;

final class DeleteFileListener implements DialogInterface.OnClickListener {

    final fibrac activity;

    DeleteFileListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (!this.activity.selectedFile.delete()) {
            // File.delete also returns false for a directory that still has entries; directories
            // get dialog 8, files dialog 5.
            if (this.activity.selectedFile.isDirectory()) {
                this.activity.showDialog(8);
            } else {
                this.activity.showDialog(5);
            }
        }
        this.activity.listDirectory(this.activity.currentPath.toString(), false);
    }
}
