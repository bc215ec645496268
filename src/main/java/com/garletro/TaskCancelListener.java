/*
 * Cancels the given ProgressTask, interrupting its worker thread, when the dialog it listens to is
 * cancelled.
 */
package com.garletro;

import android.content.DialogInterface;

final class TaskCancelListener implements DialogInterface.OnCancelListener {
    final ProgressTask task;

    TaskCancelListener(ProgressTask progressTask) {
        this.task = progressTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.task.cancel(true);
    }
}
