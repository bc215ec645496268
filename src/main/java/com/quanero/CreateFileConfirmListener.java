/*
 * Handles the positive button of CreateFileDialog. When the dialog's host has a current directory,
 * it starts a CreateFileTask with that host as context; otherwise the click is ignored.
 */
package com.quanero;

import android.content.DialogInterface;

final class CreateFileConfirmListener implements DialogInterface.OnClickListener
{
    final CreateFileDialog dialog;
    final opac host;

    CreateFileConfirmListener(final CreateFileDialog dialog, final opac host)
    {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // Uses the dialog's host; CreateFileDialog's constructor passes that same host to this
        // listener too.
        if (this.dialog.host.currentDir != null)
        {
            // Runs on TaskExecutors.instance, and the host is passed as the task's context.
            new CreateFileTask(this, this.dialog.host).executeOnExecutor(TaskExecutors.instance, new Void[0]);
        }
    }
}
