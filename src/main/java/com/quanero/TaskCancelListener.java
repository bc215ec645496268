/*
 * Dialog cancel callback that cancels its BackgroundTask with interruption, so onPostExecute then
 * skips handleResult.
 */
package com.quanero;

import android.content.DialogInterface;

final class TaskCancelListener implements DialogInterface.OnCancelListener {

    final BackgroundTask task;

    TaskCancelListener(BackgroundTask task) {
        this.task = task;
    }

    public final void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }

}
