/*
 * Dialog OK handler that creates a folder inside the current directory, named by the mkdir
 * dialog's text field. It shows dialog 7 on failure and then lists the directory again.
 */
package com.garrivia;

import android.content.DialogInterface;
import android.widget.TextView;

import java.io.File;

final class CreateFolderListener implements DialogInterface.OnClickListener {

    final fibrac activity;

    CreateFolderListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        TextView textView = (TextView) this.activity.mkdirView.findViewById(R.id.filename_edit);
        // For example, current path /sdcard and name data give /sdcard/data; mkdir returns false
        // if that already exists or its parent is missing.
        if (!new File(this.activity.currentPath + "/" + textView.getText().toString()).mkdir()) {
            this.activity.showDialog(7);
        }
        this.activity.listDirectory(this.activity.currentPath.toString(), false);
    }
}
