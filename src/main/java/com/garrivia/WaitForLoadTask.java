/*
 * Shows a non-cancelable spinner on nonl2 while AppState2.evaluating is true, polling the flag in
 * the background and dismissing the dialog once it clears. The dialog lives in the owner's
 * progressDialog field, which onPreExecute creates and onPostExecute dismisses, so nothing else
 * should replace that field while the task runs.
 */
package com.garrivia;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;

final class WaitForLoadTask extends AsyncTask {
    final nonl2 owner;

    private WaitForLoadTask(nonl2 owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is never read; this constructor is the one callers in the package use.
     */
    WaitForLoadTask(nonl2 owner, byte marker) {
        this(owner);
    }

    private static String waitWhileBusy() {
        // Polls AppState2.evaluating once a second off the UI thread. Interrupts are logged and
        // polling continues, so the task ends only when the flag clears.
        while (AppState2.evaluating == true) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return "Done!";
    }

    protected final Object doInBackground(Object[] paramArrayOfObject) {
        return waitWhileBusy();
    }

    protected final void onPostExecute(Object paramObject) {
        String str = (String) paramObject;
        super.onPostExecute(str);
        // waitWhileBusy always returns "Done!", so the dialog is dismissed each time the task
        // completes.
        if (str != null)
            this.owner.progressDialog.dismiss();
    }

    protected final void onPreExecute() {
        this.owner.progressDialog = new ProgressDialog(this.owner);
        this.owner.progressDialog.setTitle(FittingToolHelp.processing[LayoutHelper.languageIndex]);
        this.owner.progressDialog.setMessage(FittingToolHelp.progressMessages[LayoutHelper.languageIndex]);
        this.owner.progressDialog.setCancelable(false);
        this.owner.progressDialog.setIndeterminate(true);
        this.owner.progressDialog.show();
    }
}
