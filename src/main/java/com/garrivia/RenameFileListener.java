/*
 * Dialog OK handler that renames selectedFile within its own directory to the name typed in the
 * rename dialog. It shows dialog 6 on failure and then relists the current directory.
 */
package com.garrivia;

import android.content.DialogInterface;
import android.widget.TextView;

import java.io.File;

final class RenameFileListener implements DialogInterface.OnClickListener {

    final fibrac activity;

    RenameFileListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        TextView textView = (TextView) this.activity.renameView.findViewById(R.id.filename_edit);
        // The new name is placed beside the old file: /sdcard/a.txt renamed to b.txt becomes
        // /sdcard/b.txt.
        if (!this.activity.selectedFile.renameTo(new File(this.activity.selectedFile.getParent() + "/" + textView.getText().toString()))) {
            this.activity.showDialog(6);
        }
        this.activity.listDirectory(this.activity.currentPath.toString(), false);
    }
}
