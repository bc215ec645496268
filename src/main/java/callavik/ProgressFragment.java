/*
 * Retained fragment with no UI that holds the state of one CalculateTask run: the progress dialog,
 * dialogShown, and the failed and canceled flags. setRetainInstance keeps it across activity
 * recreation. onActivityCreated then shows the dialog again while a run is active, and onDetach
 * dismisses it so it does not outlive its activity. onDestroy cancels the task.
 */
package callavik;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import com.garrivia.inter;

public final class ProgressFragment
	extends Fragment
	implements TaskStartListener
{

	public static ProgressFragment newInstance()
	{
		return new ProgressFragment();
	}

	public final void onTaskStart()
	{
		// Built on inter.instance; the dialog cannot be cancelled, so the run ends only through
		// CalculateTask.
		dialog = new ProgressDialog(inter.instance);
		dialog.setTitle(FittingToolHelp.processing[LayoutHelper.languageIndex]);
		dialog.setMessage(FittingToolHelp.progressMessages[LayoutHelper.languageIndex]);
		dialog.setCancelable(false);
		dialog.setIndeterminate(true);
		dialogShown = true;
		dialog.show();
	}
	public final void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		// dialogShown is true only between onTaskStart and CalculateTask.onPostExecute.
		if (dialogShown && !dialog.isShowing())
		{
			dialog = new ProgressDialog(getActivity());
			dialog.setTitle(FittingToolHelp.processing[LayoutHelper.languageIndex]);
			dialog.setMessage(FittingToolHelp.progressMessages[LayoutHelper.languageIndex]);
			dialog.setCancelable(false);
			dialog.setIndeterminate(true);
			dialog.show();
		}
	}
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setRetainInstance(true);
	}
	public final void onDestroy()
	{
		Log.d(getClass().getName(), "[onDestroy]");
		super.onDestroy();
		if (task != null)
		{
			task.cancel(true);
		}
	}
	public final void onDetach()
	{
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		super.onDetach();
	}

	CalculateTask task;
	ProgressDialog dialog;
	boolean dialogShown;
	boolean failed;
	boolean canceled;
}
