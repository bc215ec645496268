package com.quanero;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Helpers of the editor and the maths tools: running tasks on the pool, dialogs and messages.
 */
public final class AppUtils {

    private AppUtils() { }

    /** Runs the task on TaskExecutors.instance (a new thread each). */
    public static AsyncTask executeTask(AsyncTask task, Object... params) {
        return task.executeOnExecutor(TaskExecutors.instance, params);
    }

    public static AsyncTask runTask(AsyncTask task, Object... params) {
        return executeTask(task, params);
    }

    public static AsyncTask execute(AsyncTask task, Object... params) {
        return executeTask(task, params);
    }

    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Throwable t) {
        }
    }

    /** Shows the message resId, followed by the error's text when showDetails is set. */
    public static void showError(Context context, int resId, Throwable error, boolean showDetails) {
        if (context == null)
            return;
        String text = context.getString(resId);
        if (showDetails && error != null)
            text += ": " + (error.getMessage() != null ? error.getMessage() : error.toString());
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, int resId, Throwable error, boolean showDetails) {
        showError(context, resId, error, showDetails);
    }

    public static void showErrorDialog(Context context, int resId, Throwable error, boolean showDetails) {
        showError(context, resId, error, showDetails);
    }
}
