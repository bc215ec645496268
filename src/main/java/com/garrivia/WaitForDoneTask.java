/*
 * Shows a non-cancelable, indeterminate progress dialog on the UI thread and polls
 * AppState2.evaluating on a background thread. It dismisses the dialog once evaluation ends. The
 * dialog lives in the static IntFuncActivity.progressDialog, which onPreExecute and onPostExecute
 * share.
 */
package com.garrivia;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

final class WaitForDoneTask extends AsyncTask {
  final IntFuncActivity activity;

  private WaitForDoneTask(IntFuncActivity act) {
    super();
    activity = act;
  }

  /**
   * The byte argument is ignored; it only gives callers a non-private constructor.
   */
  WaitForDoneTask(IntFuncActivity act, byte unused) {
    this(act);
  }

  // Polls once per second until the evaluation has finished.
  private static String waitUntilDone() {
    while (AppState2.evaluating) {
      try {
        Thread.sleep(1000L);
      } catch (InterruptedException ie) {
        // An interrupt is printed and polling carries on, so the loop ends only when the flag
        // clears.
        ie.printStackTrace();
      }
    }
    return "Done!";
  }

  @Override
  protected final Object doInBackground(Object... params) {
    return waitUntilDone();
  }

  @Override
  protected final void onPostExecute(Object result1) {
    String result = (String) result1;
    super.onPostExecute(result);
    if (result != null) {
      IntFuncActivity.progressDialog.dismiss();
    }

  }

  @Override
  protected final void onPreExecute() {
    IntFuncActivity.progressDialog = new ProgressDialog(activity);
    IntFuncActivity.progressDialog.setTitle(FittingToolHelp.processing[LayoutHelper.languageIndex]);
    IntFuncActivity.progressDialog.setMessage(FittingToolHelp.progressMessages[LayoutHelper.languageIndex]);
    IntFuncActivity.progressDialog.setCancelable(false);
    IntFuncActivity.progressDialog.setIndeterminate(true);
    IntFuncActivity.progressDialog.show();
  }
}
