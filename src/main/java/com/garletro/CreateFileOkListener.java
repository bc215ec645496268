/*
 * Starts a CreateFileTask on the low-priority executor when OK is tapped, passing the browser as
 * the task's Context.
 */
package com.garletro;

import android.content.DialogInterface;

final class CreateFileOkListener implements DialogInterface.OnClickListener {
    final CreateFileDialog dialog;
    final opac browser;


    CreateFileOkListener(CreateFileDialog dialog, opac browser) {
        this.dialog = dialog;
        this.browser = browser;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Does nothing when the browser has no current folder.
        if (dialog.browser.currentFolder != null) {
            new CreateFileTask(this, dialog.browser).executeOnExecutor(LowPriorityExecutor.instance);
        }
    }
}
