/*
 * Handles the positive button of CreateDirectoryDialog. When the dialog's host has a current
 * directory, it starts a FileCreateTask; otherwise the click does nothing.
 */
package com.quanero;

import android.content.DialogInterface;

final class CreateDirectoryConfirmListener implements DialogInterface.OnClickListener
{
    final CreateDirectoryDialog dialog;
    final saac host;

    CreateDirectoryConfirmListener(final CreateDirectoryDialog dialog, final saac host)
    {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // Reads the host through the dialog; CreateDirectoryDialog's constructor gives both this
        // listener and itself the same host object.
        if (this.dialog.host.currentDir != null)
        {
            // Runs on TaskExecutors.instance, with the host passed as the task's context.
            new FileCreateTask(this, this.dialog.host).executeOnExecutor(TaskExecutors.instance, new Void[0]);
        }
    }
}
