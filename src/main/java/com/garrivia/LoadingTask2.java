/*
 * Shows a non-cancelable, indeterminate progress dialog on func2, waits on a worker thread until
 * AppState2.evaluating turns false, then dismisses it. The dialog sits in the static
 * func2.progressDialog, so onPreExecute must create it before onPostExecute dismisses it.
 */
package com.garrivia;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

final class LoadingTask2 extends AsyncTask {
  final func2 owner;

  private LoadingTask2(func2 screen) {
    this.owner = screen;
  }

  /**
   * The byte argument is ignored; it only forwards to the private constructor.
   */
  LoadingTask2(func2 screen, byte unused) {
    this(screen);
  }

  // blocks until the running evaluation has finished
  private static String waitForEvaluation() {
    // Polls once per second; an interrupt is printed and the loop continues, so only the flag
    // clearing ends it.
    while (AppState2.evaluating) {
      try {
        Thread.sleep(1000L);
      } catch (InterruptedException interruptedException) {
        interruptedException.printStackTrace();
      } 
    } 
    return "Done!";
  }

  protected final Object doInBackground(Object... params) {
    return waitForEvaluation();
  }

  protected final void onPostExecute(Object result) {
    result = (String)result;
    super.onPostExecute((String)result);
    if (result != null)
      func2.progressDialog.dismiss(); 
  }

  protected final void onPreExecute() {
    func2.progressDialog = new ProgressDialog(this.owner);
    func2.progressDialog.setTitle(FittingToolHelp.processing[LayoutHelper.languageIndex]);
    String str = FittingToolHelp.progressMessages[LayoutHelper.languageIndex];
    func2.progressDialog.setMessage(str);
    func2.progressDialog.setCancelable(false);
    func2.progressDialog.setIndeterminate(true);
    func2.progressDialog.show();
  }
}
