/*
 * Evaluates a user expression on a background thread, then shows a Result or Error dialog.
 * evaluate first parses and runs a fixed "syms x" prelude. It then resets the shared static
 * interpreter state and parses the expression, rejecting parenthesis, bracket and missing-end
 * errors before running it. Every failure path sets hasError and returns null, and handleResult
 * reads that flag on the UI side to pick the heading. Before showing the dialog it empties
 * SymbolTable.variables, keeping only the fit model.
 */
package com.garletro;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quanero.BackgroundTask;
import com.garrivia.AppState2;
import com.garrivia.Document;
import com.garrivia.Operation;
import com.garrivia.R;
import com.garrivia.ReportedException;
import com.garrivia.ScriptParser;
import com.garrivia.SymbolTable;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.Interpreter2;

/**
 * Runs the expression off the UI thread and shows the outcome in a dialog. hasError carries the
 * outcome from doInBackground to handleResult.
 */
final class EvaluateTask extends BackgroundTask {
	String expression;
	boolean hasError = false;
	final hassbac activity;

	EvaluateTask(final hassbac activity, Context context, String expr) {
		super(context, true);
		this.activity = activity;
		expression = expr;
	}

	/**
	 * Always returns null. The outcome travels through hasError, AppState2.lastOutput and whatever
	 * emitResults produces.
	 */
	private Object evaluate() {
		Document block;
		try {
			// The prelude runs before the user's expression; a null parse or any exception ends
			// the evaluation with an error.
			block = activity.parser.parseString("syms x\n");
			if(block == null) {
				hasError = true;
				return null;
			}
		} catch (final Exception e) {
			// The stack is cleared on a parse exception but not on a null parse result.
			activity.interpreter.clearStack();
			hasError = true;
			return null;
		}
		try {
			// A return code of 4 from runBlock is treated as failure, here and for the user's
			// block below.
			if (activity.interpreter.runBlock(block) == 4) {
				hasError = true;
				return null;
			}
		} catch (final Exception e1) {
			hasError = true;
			return null;		}
		// Resets output, line counter and stop flag so that nothing from the prelude run carries
		// into the user's run.
		AppState2.lastOutput = "";
		activity.interpreter.clearStack();
		AppState2.lastOutput = "";
		Operation.lineNumber = 1;
		Interpreter2.stopped = false;
		
		// Marks an evaluation in progress and clears any earlier abort request before parsing
		// starts.
		AppState2.evaluating = true;
		Interpreter2.abortRequested = false;
		try {
			block = activity.parser.parseString(expression);
			if(block == null) {
				hasError = true;
				return null;
			}

			// Root types 1, 2 and 4 become localized messages of the form "<line label>:
			// <lineNumber> ->  <text>". They are thrown as ReportedException and land in the catch
			// below.
			if( activity.parser.root.type == 1) {
				throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
			}

			if( activity.parser.root.type == 2) {
				throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
			}

			if( activity.parser.root.type == 4) {
				throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + " ->  Missing end");
			}
			Operation.lineNumber = 1;
			activity.interpreter.clearStack();
			AppState2.lastOutput = "";
			activity.interpreter.clearStack();
			// calcMode is cleared on both the failure and success paths of the run.
			if (activity.interpreter.runBlock(block) == 4) {
				AppState2.calcMode = false;
				hasError = true;
				return null;
			}
			AppState2.calcMode = false;
			// A stop during the run counts as an error, and the flag is reset so the next
			// evaluation starts clean.
			if (Interpreter2.stopped) {
				Interpreter2.stopped = false;
				hasError = true;
				return null;
			}

		} catch (final Exception e2) {
			// Keeps any message already written to lastOutput; only when it is empty does it
			// record "<line> ->  <exception>", e.g. "3 ->  java.lang.ArithmeticException".
			Interpreter2.stopped = false;
			if(AppState2.lastOutput.equals(""))
				AppState2.lastOutput = Integer.toString(Operation.lineNumber) + " ->  " + e2.toString();
			hasError = true;
			return null;
		}
		// Results are emitted only when parse, syntax checks and run all succeeded.
		activity.interpreter.emitResults();
		hasError = false;
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Runs on the worker thread; handleResult later runs with the hasError value set here.
		return evaluate();
	}

	@Override
	public final void handleResult(Object result) {
		String message = hasError ? "<h2>" + activity.getResources().getString(R.string.Error) + "</h2>" + ScriptParser.toCrLf() :
			"<h2>" + activity.getResources().getString(R.string.Result) + "</h2>" + ScriptParser.toCrLf();

        // Exceptions from clearing and restoring are swallowed so the dialog still shows. fitModel
        // is put back under "fitm" and so survives the reset.
        try { SymbolTable.variables.clear(); } catch (Exception ex) { }
        try { if (SymbolTable.fitModel != null) { SymbolTable.variables.put("fitm", SymbolTable.fitModel); } } catch (Exception ex) { }

		AlertDialog.Builder builder = new AlertDialog.Builder(hassbac.appContext);
		// Converts 15 dp to pixels; at density 2.0 this gives 30 px of padding on each side.
		final int padding = (int)(15 * activity.getResources().getDisplayMetrics().density);

		final ScrollView scroller = new ScrollView(
				hassbac.appContext);
		final LinearLayout content = new LinearLayout(
				hassbac.appContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);

		final WebView WVMessage = new WebView(
				hassbac.appContext);

        // Carriage returns from toCrLf become HTML line breaks.
        message = message.replaceAll("\r", "<br>");

		// loadData treats the string as URL-encoded, so '%' is escaped first (leaving the later
		// "%23" intact) and '#' is escaped so it is not read as a fragment marker.
		WVMessage.loadData(message.replace("%", "%25").replace("#", "%23"),
				"text/html; charset=utf-8", "utf-8");
		WVMessage.setBackgroundColor(Color.TRANSPARENT);
		content.addView(WVMessage);

		scroller.addView(content);
		builder.setView(scroller);
		// A null listener means OK only dismisses the dialog.
		builder.setPositiveButton("OK", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
