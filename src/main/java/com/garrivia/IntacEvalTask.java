/*
 * Evaluates one expression on a background task using the parser and evaluator that intac keeps as
 * statics, then shows an Error or Result heading through the owner's showHtmlDialog. Control runs
 * parse, structure check, state reset, run, stop check and emit, in that order. A break anywhere
 * in that sequence sets failed, which handleResult later reads.
 */
package com.garrivia;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;

import android.content.Context;
import com.quanero.BackgroundTask;

/**
 * Runs an expression through intac.parser and intac.evaluator. failed carries the outcome to
 * onResult, since evaluate always returns null.
 */
final class IntacEvalTask extends BackgroundTask {
    final intac owner;
    /**
     * Each return path of evaluate assigns this, so it reflects the latest run.
     */
    boolean failed = false;
    String expression;

    IntacEvalTask(intac owner, Context ctx, String expression) {
        super(ctx, true);
        this.owner = owner;
        this.expression = expression;
    }

    private Object evaluate() {
        try {
            Document doc = intac.parser.parseString(expression);
            if (doc == null) {
                failed = true;
                return null;
            }
            // Type 1 reports wrongParenthesis and type 2 wrongBracket, both chosen by
            // LayoutHelper.languageIndex. Type 4 reports the fixed English text 'Missing end'.
            if (intac.parser.root.type == 1) {
                throw new ReportedException(String.valueOf(FittingToolHelp.prefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(BuiltinFunction.currentLine()) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            } else if (intac.parser.root.type == 2) {
                throw new ReportedException(String.valueOf(FittingToolHelp.prefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(BuiltinFunction.currentLine()) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            } else if (intac.parser.root.type == 4) {
                throw new ReportedException(String.valueOf(FittingToolHelp.prefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(BuiltinFunction.currentLine()) + " ->  Missing end");
            } else {
                // errorCode, the stack and lastOutput are reset before running, so the catch can
                // tell whether the run already set a message.
                BuiltinFunction.errorCode = 1;
                intac.evaluator.clearStack();
                AppState2.lastOutput = "";
                intac.evaluator.clearStack();
                // Runs the whole parsed document. Afterwards calcMode is turned off whether or not
                // a stop occurred.
                intac.evaluator.runBlock(doc);
                AppState2.calcMode = false;
                if (Interpreter2.stopped) {
                    Interpreter2.stopped = false;
                    failed = true;
                    return null;
                }
            }
        } catch (Exception e) {
            // The flag is reset before the failure is recorded, so a stop that ended in an
            // exception does not stay set.
            Interpreter2.stopped = false;
            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = String.valueOf(Integer.toString(BuiltinFunction.currentLine())) + " ->  " + e.toString();
            }
            failed = true;
            return null;
        }
        // Only reached when the try falls through without a return, so results are emitted once
        // per successful run.
        intac.evaluator.emitResults();
        failed = false;
        return null;
    }

    @Override
    public final void handleResult(Object result) {
        String message;
        if (failed) {
            // The Result heading appears only when evaluate took the success path.
            message = "<h2>" + owner.getResources().getString(R.string.Error) + "</h2>" + ScriptParser.toCrLf();
        } else {
            message = "<h2>" + owner.getResources().getString(R.string.Result) + "</h2>" + ScriptParser.toCrLf();
        }
        owner.showHtmlDialog(message);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return evaluate();
    }
}
