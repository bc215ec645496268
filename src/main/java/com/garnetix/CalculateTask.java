/*
 * Runs the script from nonlto.buildPlotScript() through the activity's parser and evaluator on a
 * background thread, then calls hassbac.restoreFitModel() when the task completes. A null parse, a
 * structural error code, an exception or an interpreter stop each set failed and return null.
 * Error text goes into AppState2.lastOutput, which is shared static state.
 */
package com.garnetix;

import android.content.Context;

import com.garrivia.Document;
import com.garrivia.Operation;
import com.garrivia.AppState2;
import com.garrivia.ReportedException;
import com.garrivia.ScriptParser;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;

import callavik.nonlto;

final class CalculateTask extends DialogAsyncTask {
    final hassbac activity;
    /**
     * Set to true on each failing path in evaluate(); it stays false after a clean run.
     */
    boolean failed = false;

    CalculateTask(hassbac hassbac, Context context) {
        super(context, true);
        activity = hassbac;
    }

    @Override
    protected final void onResult(Object result) {
        hassbac.restoreFitModel();
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        Object result = evaluate();

        return result;
    }

    private Object evaluate() {
        try {
            ScriptParser scriptParser = activity.mathContext;
            String scriptText = nonlto.buildPlotScript();
            Document parsedScript = scriptParser.parseString(scriptText);
            int nextOp;

            // A null document means nothing could be parsed, so the structural checks and
            // evaluation are skipped.
            if (parsedScript == null) {
                hassbac.hasContent = false;
                failed = true;
                return null;
            }
            // Cleared before the type checks, so the catch block below finds lastOutput empty and
            // records the line number with the text of the ReportedException thrown for codes 1, 2
            // or 4.
            AppState2.lastOutput = "";
            nextOp = activity.mathContext.root.type;

            if (nextOp == 1) {
                throw new ReportedException(FittingToolHelp.errorTitles[LayoutHelper.languageIndex] +
                    ": " + Integer.toString(Operation.lineNumber) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            }

            if (nextOp == 2) {
                throw new ReportedException(FittingToolHelp.errorTitles[LayoutHelper.languageIndex] +
                    ": " + Integer.toString(Operation.lineNumber) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            }

            if (nextOp == 4) {
                throw new ReportedException(FittingToolHelp.errorTitles[LayoutHelper.languageIndex] +
                    ": " + Integer.toString(Operation.lineNumber) + " ->  Missing end");
            }
            // The line counter and evaluator stack are reset only after the structural checks
            // pass, so the messages above report the line number left by parsing.
            Operation.lineNumber = 1;
            activity.evaluator.clearStack();
            AppState2.lastOutput = "";
            activity.evaluator.clearStack();
            activity.evaluator.runBlock(parsedScript);
            AppState2.calcMode = false;

            // A stop flagged by the interpreter is cleared here so the next run does not start out
            // stopped.
            if (Interpreter2.stopped) {
                hassbac.hasContent = false;
                Interpreter2.stopped = false;
                failed = true;
                return null;
            }
        } catch (Exception e) {
            hassbac.hasContent = false;
            Interpreter2.stopped = false;

            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = Integer.toString(Operation.lineNumber) + " ->  " + e.toString();
            }
            failed = true;
            return null;
        }
        hassbac.hasContent = false;
        return null;
    }
}
