/*
 * Launches a CreateFolderTask on the low-priority executor when the dialog's OK is pressed, with
 * the fragment as the task's Context.
 */
package com.garletro;

import android.content.DialogInterface;

final class CreateFolderOkListener implements DialogInterface.OnClickListener {
    final CreateFolderDialog dialog;
    final saac fragment;


    CreateFolderOkListener(CreateFolderDialog dialog, saac fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Skips the task when the fragment has no current folder.
        if (dialog.fragment.currentFolder != null) {
            new CreateFolderTask(this, dialog.fragment).executeOnExecutor(LowPriorityExecutor.instance);
        }
    }
}
