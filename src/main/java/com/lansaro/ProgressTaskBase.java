/*
 * AsyncTask base that shows a progress dialog before the background work and passes the result to
 * onResult afterwards. onPreExecute shows a WheelDialog when no message is set, or else a
 * ProgressDialog with the message. When the task is cancelable, cancelling that dialog cancels the
 * task through CancelListener. onPostExecute calls onResult and then dismisses the dialog, but
 * only for a task that was not cancelled.
 */
package com.lansaro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class ProgressTaskBase extends AsyncTask
{
    private Context context;
    private Dialog dialog;
    private String message;
    private boolean cancelable;

    public ProgressTaskBase(Context context_, String s, boolean flag)
    {
        cancelable = true;
        context = context_;
        cancelable = flag;
        message = s;
    }
    public ProgressTaskBase(Context context_, boolean flag)
    {
        this(context_, null, flag);
    }
    protected abstract void onResult(Object obj);
    protected boolean shouldShowProgress()
    {
        return true;
    }
    protected final void onPostExecute(Object obj)
    {
         // Once the task is cancelled, neither onResult nor the dismiss here runs.
         if(!isCancelled())
        {
            onResult(obj);
            FileUtils.dismissDialog(dialog);
        }
    }
    protected void onPreExecute()
    {
        super.onPreExecute();
        // With a null context no dialog is made, and dialog stays null for the dismiss in
        // onPostExecute.
        if(context != null)
        {
            boolean flag = shouldShowProgress();
            try
            {
                if(flag)
                {
                    if(message == null)
                    {
                    	dialog = new WheelDialog(context, cancelable);
                    	dialog.show();
                    } else
                    {
						dialog = ProgressDialog.show(context, null, message, false, cancelable);
                    }
                    if(cancelable)
                        dialog.setOnCancelListener(new CancelListener(this));
                }
            }
            catch(Throwable ignored)
            {
                return;
            }
        }
    }
}
