/*
 * Base for AsyncTask work that shows a wait or progress dialog while it runs, then hands the
 * result to a subclass. onPreExecute builds the dialog on the UI thread before the background work
 * starts. When the task is cancelable, a TaskCancelListener cancels the task if the user dismisses
 * the dialog. onPostExecute skips cancelled tasks; otherwise it calls handleResult and then
 * dismisses the dialog.
 */
package com.quanero;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class BackgroundTask extends AsyncTask
{

    /**
     * Runs on the UI thread from onPostExecute, before the dialog is dismissed, and is not called
     * for a cancelled task.
     */
    public abstract void handleResult(Object result);

    private Context context;
    private Dialog dialog;
    /**
     * Null selects a WaitDialog; any other value shows a ProgressDialog with this text.
     */
    private String message;
    private boolean cancelable = true;

    public BackgroundTask(Context context, boolean cancelable)
    {
        this(context, null, cancelable);
    }

    public BackgroundTask(Context context, String message, boolean cancelable)
    {
        super();
        this.context = context;
        this.cancelable = cancelable;
        this.message = message;
    }

    /**
     * Subclasses return false to run with no dialog; dialog then stays null.
     */
    protected boolean shouldShowDialog()
    {
        return true;
    }

    protected final void onPostExecute(Object result)
    {
        // A cancelled task gets neither handleResult nor a dismiss call from here.
        if (this.isCancelled())
            return;

        this.handleResult(result);
        AppUtils.dismissDialog(this.dialog);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // Without a context no dialog can be built, so the task runs with no dialog.
        if (this.context == null)
            return;
        boolean showMsg = this.shouldShowDialog();
        // Any failure to build or show the dialog is swallowed, so the task still runs.
        try {
            if (showMsg) {
                if (this.message == null) {
                    this.dialog = new WaitDialog(this.context, this.cancelable);
                    this.dialog.show();
                } else {
                    this.dialog = ProgressDialog.show(this.context, null, this.message, false, this.cancelable);
                }
                if (this.cancelable) {
                    this.dialog.setOnCancelListener(new TaskCancelListener(this));
                }
            }
        } catch (Throwable t) {
        }
    }

}
