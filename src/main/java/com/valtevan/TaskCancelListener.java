/*
 * Cancels its DialogTask with interruption when the dialog is cancelled, so onPostExecute then
 * skips onResult.
 */
package com.valtevan;

import android.content.DialogInterface;

final class TaskCancelListener implements DialogInterface.OnCancelListener {
    final DialogTask task;

    TaskCancelListener(DialogTask dialogTask) {
        this.task = dialogTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.task.cancel(true);
    }
}
