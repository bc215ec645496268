/*
 * AsyncTask base that shows a progress dialog before running and passes the result to the subclass
 * onResult afterwards. onPreExecute shows a WheelDialog when no message was given and a message
 * ProgressDialog otherwise. A cancelable dialog gets a TaskCancelListener, so cancelling the
 * dialog cancels the task, and a cancelled task's onPostExecute calls neither onResult nor the
 * dismissal.
 */
package com.valtevan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class DialogTask extends AsyncTask {
    private Dialog progressDialog;
    private boolean cancelable = true;
    private Context context;
    private String message;

    protected abstract void onResult(Object obj);

    public DialogTask(Context context, String message, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        this.message = message;
    }

    public DialogTask(Context context, boolean cancelable) {
        this(context, null, cancelable);
    }

    protected final void onPostExecute(Object result) {
        if (!isCancelled()) {
            // onResult runs while the dialog is still showing; the dialog is dismissed only after
            // onResult returns.
            onResult(result);
            AppUtils.dismissSafely(this.progressDialog);
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // With a null context no dialog is created, and progressDialog stays null when
        // onPostExecute dismisses it.
        if (this.context != null) {
            boolean shouldShowDialog;
            if (!shouldShowDialog()) {
                shouldShowDialog = false;
            } else {
                shouldShowDialog = true;
            }
            // Failing to show the dialog is ignored.
            try {
                if (shouldShowDialog) {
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
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Subclasses override this to return false and run without any dialog.
     */
    protected boolean shouldShowDialog() {
        return true;
    }
}
