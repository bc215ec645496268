/*
 * Runs a script in the background and shows its output in a dialog. evaluateExpression parses
 * activity.pendingScript with mathSession, turns root type codes 1, 2 and 4 into localized
 * ReportedExceptions, and otherwise resets the position counter, clears the engine stack and runs
 * the document, then emits results unless hassbac.lastEvalFailed is set. Every exit clears
 * hassbac.evalStarted and each failure sets error; a caught exception's text goes into
 * AppState2.lastOutput unless a message is already there. onResult then reads the display text
 * from ScriptParser.toCrLf, adds an Error or Result heading and shows it as HTML in a WebView
 * inside a scrollable AlertDialog.
 */
package com.lansaro;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garrivia.R;
import com.garrivia.Document;
import com.garrivia.AppState2;
import com.garrivia.SymbolTable;
import com.garrivia.ScriptParser;
import com.garrivia.Operation;
import com.garrivia.ReportedException;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.Interpreter2;

/**
 * Calculate, get result, format and set the text to display
 */
final class ResultTask extends ProgressTaskBase {

    final hassbac activity;
    /**
     * Read by onResult to choose between the Error and Result headings; set to true on each
     * failure path below.
     */
    boolean error = false;

    ResultTask(hassbac activity, Context cx) {
        super(cx, true);
        this.activity = activity;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return evaluateExpression();
    }

    private Object evaluateExpression() {
        try {
            // A null parse counts as a failure with no message written to lastOutput.
            Document doc = activity.mathSession.parseString(activity.pendingScript);
            if (doc == null) {
                hassbac.evalStarted = false;
                error = true;
                return null;
            }
            // Emptied first so the catch block can tell whether a message was already written
            // during this run.
            AppState2.lastOutput = "";
            if (activity.mathSession.root.type == 1) {
                // Codes 1, 2 and 4 are thrown as messages shaped as title: counter ->  text, for
                // example the error title, then ": 3 ->  ", then the parenthesis text; the catch
                // block below handles them.
                throw new ReportedException(new StringBuilder()
                        .append(FittingToolHelp.errorTitles[LayoutHelper.languageIndex])
                        .append(": ").append(Integer.toString(Operation.lineNumber)).append(" ->  ")
                        .append(FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]).toString());
            } else if (activity.mathSession.root.type == 2) {
                throw new ReportedException(new StringBuilder()
                        .append(FittingToolHelp.errorTitles[LayoutHelper.languageIndex])
                        .append(": ").append(Integer.toString(Operation.lineNumber)).append(" ->  ")
                        .append(FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]).toString());
            } else if (activity.mathSession.root.type == 4) {
                throw new ReportedException(new StringBuilder()
                        .append(FittingToolHelp.errorTitles[LayoutHelper.languageIndex])
                        .append(": ").append(Integer.toString(Operation.lineNumber)).append(" ->  Missing end")
                        .toString());
            } else {
                // The position counter is reset only when the parse reported none of these
                // codes.
                Operation.lineNumber = 1;
                activity.mathEngine.clearStack();
                AppState2.lastOutput = "";
            }
            activity.mathEngine.clearStack();
            activity.mathEngine.runBlock(doc);
            AppState2.calcMode = false;
            // A stop raised during runBlock counts as an error; the flag is cleared so the next
            // run does not stop at once.
            if (Interpreter2.stopped) {
                hassbac.evalStarted = false;
                Interpreter2.stopped = false;
                error = true;
                return null;
            }
        } catch (Exception e) {
            hassbac.evalStarted = false;
            Interpreter2.stopped = false;
            // An existing message is kept; otherwise the message is the position counter, the
            // marker and e.toString(), such as 7 ->  followed by the exception text.
            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = new StringBuilder().append(Integer.toString(Operation.lineNumber)).append(" ->  ")
                        .append(e.toString()).toString();
            }
            error = true;
            return null;
        }
        hassbac.evalStarted = false;
        // Results are emitted only when lastEvalFailed is clear; otherwise error keeps its current
        // value.
        if (!hassbac.lastEvalFailed) {
            activity.mathEngine.emitResults();
            error = false;
        }
        return null;
    }

    @Override
    protected void onResult(Object result) {
        // The display text comes from ScriptParser.toCrLf, not from the background result, which
        // is null on every path.
        String res = ScriptParser.toCrLf();
        // Drops the text up to the end of the marker. For example, "5 ->  x" becomes "x".
        int erErr = res.indexOf(" ->  ");
        if (erErr != -1) {
            try {
                // 5 is the length of the marker, so the cut starts right after it; only the first
                // marker is used.
                res = res.substring(erErr + 5);
            } catch (Exception e) {
            }
        }
        // The heading is prepended after the cut, so it is never removed by it.
        if (error == true) {
            res = "<h2>" + activity.getResources().getString(R.string.Error) + "</h2>" + res;
        } else {
            res = "<h2>" + activity.getResources().getString(R.string.Result) + "</h2>" + res;
        }
        toShowDialog(res);

    }

    /**
     * Actually show the result Dialog
     * 
     * @param res
     *            The result to show
     */
    private void toShowDialog(String res) {
        // Empties the symbol table and puts back only the fit model, under the key fitm, when one
        // exists; each step swallows its own exception.
        try {
            SymbolTable.entries.clear();
        } catch (Exception e) {
        }
        try {
            if (SymbolTable.fitModel != null) {
                SymbolTable.entries.put("fitm", SymbolTable.fitModel);
            }
        } catch (Exception e) {
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(hassbac.appContext);
        float scale = activity.getResources().getDisplayMetrics().density;
        // 15 dp of padding in pixels; at a density of 2.0 this is 30.
        int dpAsPixels = (int) (scale * 15.0F);
        ScrollView sv = new ScrollView(hassbac.appContext);
        LinearLayout layout = new LinearLayout(hassbac.appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        // Carriage returns become HTML line breaks for the WebView.
        res = res.replaceAll("\r", "<br>");
        WebView m_Webview = new WebView(hassbac.appContext);
        // loadData treats the text as URL-encoded, so % is escaped first and # second; the reverse
        // order would turn the %23 into %2523.
        m_Webview.loadData(res.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
        // Fully transparent background so the dialog colour shows behind the text.
        m_Webview.setBackgroundColor(0x00000000);
        layout.addView(m_Webview);
        sv.addView(layout);
        builder.setView(sv);
        builder.setPositiveButton("OK", null);
        builder.create().show();

    }

}
