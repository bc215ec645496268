package com.garrivia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

/**
 * Opens the "processing" dialog of MainActivity's tool screens as a run starts. The screen keeps
 * the dialog (holder) and closes it when it shows the run's result or error.
 */
final class ProgressTask extends AsyncTask<String, Void, String> {
    /** Where the screen keeps its progress dialog. */
    interface DialogHolder {
        void keep(ProgressDialog dialog);
    }

    final Activity owner;
    final DialogHolder holder;

    ProgressTask(Activity owner, DialogHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    protected final void onPreExecute() {
        ProgressDialog dialog = new ProgressDialog(owner);
        dialog.setTitle(FittingToolHelp.processing[LayoutHelper.languageIndex]);
        dialog.setMessage(FittingToolHelp.progressMessages[LayoutHelper.languageIndex]);
        // The user cannot close it; the screen does once the run ends.
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        holder.keep(dialog);
        dialog.show();
    }

    @Override
    protected final String doInBackground(String... params) {
        return null;
    }
}
