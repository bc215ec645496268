/*
 * AsyncTask base that shows a progress dialog before the work starts and passes the result to the
 * subclass's onResult. onPreExecute shows a WheelDialog when no message is given and a
 * ProgressDialog with the message otherwise. When the dialog is cancelable, cancelling it cancels
 * the task through TaskCancelListener. onPostExecute calls onResult and dismisses the dialog only
 * if the task wasn't cancelled.
 */
package com.garletro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class ProgressTask extends AsyncTask {
    private boolean cancelable;
    private Context context;

    private Dialog progressDialog;
    private String message;

    public ProgressTask(Context context, String message, boolean cancelable) {
        this.cancelable = true;
        this.context = context;
        this.cancelable = cancelable;
        this.message = message;
    }

    public ProgressTask(Context context, boolean cancelable) {
        this(context, null, cancelable);
    }

    /**
     * Subclasses return false to run without any dialog.
     */
    protected boolean shouldShowDialog() {
        return true;
    }

    protected abstract void onResult(Object obj);

    @Override
    protected final void onPostExecute(Object result) {
        if (!isCancelled()) {
            onResult(result);
            AppUtils.dismissQuietly(this.progressDialog);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.context != null) {
            boolean showDialog = shouldShowDialog();
            try {
                if (showDialog) {
                    if (this.message == null) {
                        this.progressDialog = new WheelDialog(this.context, this.cancelable);
                        this.progressDialog.show();
                    } else {
                        this.progressDialog = ProgressDialog.show(this.context, null, this.message, false, this.cancelable);
                    }
                    if (this.cancelable) {
                        this.progressDialog.setOnCancelListener(new TaskCancelListener(this));
                    }
                }
            } catch (Throwable th) {
            }
        }
    }
}
