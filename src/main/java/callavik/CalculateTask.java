/*
 * Runs the interpolation script off the UI thread and reports the outcome through flags on its
 * ProgressFragment. onPreExecute lets the listener show the progress dialog. calculate resets the
 * calculator, builds and parses the script, and runs it through calcRunner. onPostExecute closes
 * the dialog and shows an HTML result chosen by those flags.
 */
package callavik;

import com.garrivia.AppState2;

import android.os.AsyncTask;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import com.garrivia.R;
import com.garrivia.Document;
import com.garrivia.Operation;
import com.garrivia.ScriptParser;

public final class CalculateTask
	extends AsyncTask
{

	public CalculateTask(ProgressFragment progressfragment, TaskStartListener taskstartlistener)
	{
		super();
		fragment = progressfragment;
		listener = taskstartlistener;
	}

	final protected Object doInBackground(Object...params)
	{
		return this.calculate();
	}

	private String calculate()
	{
		Document scriptdoc;
		// The fragment may carry flags from an earlier run, so they are cleared first.
		this.fragment.failed = false;
		this.fragment.canceled = false;
		interto.resetCalc();

		scriptdoc = null;

		try
		{
			ScriptParser engine = interto.engine;
			String txt = new StringBuilder(String.valueOf(interto.buildInterpScript())).append('\n').toString();
			scriptdoc = engine.parseString(txt);
		}
		catch(Exception err)
		{
			// Parse failure: the calculator stack is cleared and the run is marked failed.
			interto.calcRunner.clearStack();
			interto.finished = false;
			// A message already in lastOutput is kept; the exception text is used only when none
			// was set.
			if (AppState2.lastOutput.equals(""))
				AppState2.lastOutput = err.toString();
			this.fragment.failed = true;
			return "Done!";
		}
		interto.calcRunner.clearStack();
		// The stack is cleared and the operation mode and calcMode are set before the parsed block
		// runs.
		Operation.mode = 1;
		interto.calcRunner.clearStack();
		AppState2.calcMode = false;
		try
		{
			int res = interto.calcRunner.runBlock(scriptdoc);
			// runBlock returning 4 is treated as a cancellation rather than a failure.
			if (res == 4)
			{
				interto.finished = false;
				this.fragment.canceled = true;
				return "Done!";
			}
		}
		catch(Exception e)
		{
			(interto.calcRunner).clearStack();
			interto.finished = false;
			if (AppState2.lastOutput.equals(""))
				AppState2.lastOutput = e.toString();
			this.fragment.failed = true;
			return "Done!";
		}

		// Every path returns "Done!"; the outcome travels only in the fragment's failed and
		// canceled flags.
		interto.finished = false;
		return "Done!";
	}

	/**
	 * Clearing dialogShown stops ProgressFragment.onActivityCreated from showing the dialog again
	 * after the run.
	 */
	final protected void onPostExecute(Object obj)
	{
		super.onPostExecute((String)obj);
		if (this.fragment.dialog != null)
		{
			this.fragment.dialog.dismiss();
		}
		this.fragment.dialogShown = false;
		// Cancellation is checked first, so it wins if both flags are set.
		if (this.fragment.canceled)
		{
			String txt = new StringBuilder("<h2>").append(FittingToolHelp.canceledByUser[LayoutHelper.languageIndex]).append("</h2>Canceled by user").toString();
			String[] canceledTitles = FittingToolHelp.canceledByUser;
			interto.instance.showResult(txt);
		}
		else if (this.fragment.failed)
		{
			String txt = new StringBuilder("<h2>").append(interto.instance.getResources().getString(R.string.Error)).append("</h2>").append(ScriptParser.toCrLf()).toString();
			String[] errorTitles = FittingToolHelp.toolbarTexts;
			interto.instance.showResult(txt);
		}
		else
		{
			String txt = new StringBuilder("<h2>").append(interto.instance.getResources().getString(R.string.Result)).append("</h2>").append(ScriptParser.toCrLf()).toString();
			String[] resultTitles = FittingToolHelp.tableEW;
			interto.instance.showResult(txt);
		}
	}

	final protected void onPreExecute()
	{
		this.listener.onTaskStart();
	}

	final ProgressFragment fragment;
	final private TaskStartListener listener;
}
