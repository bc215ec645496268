/*
 * Shows a progress dialog while AppState2.evaluating stays true. onPreExecute opens the dialog on
 * the UI thread, doInBackground checks the flag once per second, and onPostExecute dismisses the
 * dialog. The dialog is kept in the static calc.progressDialog, which links those steps.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class LoadingTask extends AsyncTask
{

		final calc owner;

		private LoadingTask(calc outer)
		{
				this.owner = outer;
		}

		LoadingTask(calc outer, byte whatever)
		{
				this(outer);
		}

		private static String waitWhileEvaluating()
		{
				while (AppState2.evaluating)
						try
						{
									Thread.sleep(1000);
						}

						catch (InterruptedException e)
						{
								e.printStackTrace();
						}

				return "Done!";
		}

		@Override
		protected final Object doInBackground(Object ... params)
		{
				return waitWhileEvaluating();
		}

		@Override
		protected final void onPostExecute(Object result)
		{
				super.onPostExecute((String) result);
				if ((String) result != null)
						calc.progressDialog.dismiss();
		}

		@Override
		protected final void onPreExecute()
		{
				calc.progressDialog = new ProgressDialog(owner);
				calc.progressDialog.setTitle(FittingToolHelp.processing[LayoutHelper.languageIndex]);
				calc.progressDialog.setMessage(FittingToolHelp.progressMessages[LayoutHelper.languageIndex]);
				// Not cancelable, so the user cannot close it before evaluation ends.
				calc.progressDialog.setCancelable(false);
				calc.progressDialog.setIndeterminate(true);
				calc.progressDialog.show();
		}

}
