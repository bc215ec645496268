/*
 * Evaluates the active editor's function in the background by appending a fitm call to
 * hassbac.pendingText, then parsing and running the result. evaluate() writes failed,
 * AppState2.lastOutput and several static flags, and onResult reads them afterwards on the UI
 * thread. When hassbac.sessionFlag is set and session data exists, no dialog is shown; the session
 * is reinitialised and a CalculateTask is started instead. Otherwise an error or result page is
 * built as HTML and shown in a WebView inside an alert dialog.
 */
package com.garnetix;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garrivia.Document;
import com.garrivia.Operation;
import com.garrivia.AppState2;
import com.garrivia.R;
import com.garrivia.ReportedException;
import com.garrivia.ScriptParser;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;

import callavik.nonlto;

final class EvaluateTask extends DialogAsyncTask {
    final hassbac activity;
    boolean failed = false;

    EvaluateTask(hassbac hassbac, Context context) {
        super(context, true);
        activity = hassbac;
    }

    /**
     * restoreFitModel() runs first on every result, whether or not a dialog or follow-up task
     * comes after.
     */
    @Override
    protected final void onResult(Object result) {
        hassbac.restoreFitModel();

        // With sessionFlag set no dialog is shown in either case; the follow-up task starts only
        // if hasSessionData() returns true.
        if (hassbac.sessionFlag) {
            if (hassbac.hasSessionData()) {
                // pendingPlot and nonlto.busy are set before the CalculateTask is queued, so both
                // are already set when its background work begins.
                AppState2.pendingPlot = true;
                nonlto.busy = true;
                activity.initSession();
                FileUtils.executeTask(new CalculateTask(activity, activity), new Void[0]);
            }
        } else {
            String bodyText = ScriptParser.toCrLf();
            // The separator " ->  " is five characters (space, dash, angle bracket, two spaces),
            // so the text after it starts at sep + 5. For "12 ->  Missing end", sep is 2 and the
            // substring from 7 is "Missing end". Only the first separator is cut, and text without
            // one is kept whole.
            int sep = bodyText.indexOf(" ->  ");

            if (sep != -1) {
                int breakIndex = sep + 5;

                try {
                    bodyText = bodyText.substring(breakIndex);

                } catch (Exception ignored) {
                }
            }

            String html;

            // The error dialog shows the trimmed text; the success dialog shows the editor text
            // and AppState2.lastOutput instead.
            if (failed) {
                String errorTitle = activity.getResources().getString(R.string.Error);
                html = "<h2>" + errorTitle + "</h2>" + bodyText;
            } else {
                String functionText = hassbac.getEditorManager().getActiveEditor().getText().toString();

                // On success, an empty editor returns here before any dialog is built.
                if (functionText.length() <= 0) {
                    return;
                }

                String resultTitle = activity.getResources().getString(R.string.Result);
                // The editor text goes into the HTML as is, followed by lastOutput in a one-cell
                // table and then nonlto.htmlTable.
                html = "<h2>" + resultTitle + "</h2><b>f(x) = " +
                       functionText + "<br><table width='100%' border = '1' cellspacing = '1' cellpadding = '1'><tr><td><div align='left'><b>" +
                       AppState2.lastOutput + "</b><br></div> </td></tr> </table>" + nonlto.htmlTable;
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hassbac.appContext);
            // 15 dp converted to pixels; at density 2.0 this gives 30 px on each side.
            int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
            ScrollView scrollView = new ScrollView(hassbac.appContext);
            LinearLayout dialogLayout = new LinearLayout(hassbac.appContext);

            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.setPadding(padding, padding, padding, padding);
            // Carriage returns become HTML line breaks, because HTML rendering would otherwise
            // collapse them.
            html = html.replaceAll("\r", "<br>");
            WebView webView = new WebView(hassbac.appContext);
            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);
            // loadData treats the string as URL-encoded, so '%' and '#' are escaped. '%' is
            // replaced first; otherwise the %23 produced for '#' would turn into %2523.
            webView.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
            webSettings.setBuiltInZoomControls(true);

            // setDisplayZoomControls exists from API 11 on. It hides the on-screen zoom buttons,
            // while the pinch zoom enabled by setBuiltInZoomControls stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setDisplayZoomControls(false);
            }
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            dialogLayout.addView(webView);
            scrollView.addView(dialogLayout);
            dialogBuilder.setView(scrollView);
            dialogBuilder.setPositiveButton("OK", null);
            dialogBuilder.create().show();
        }
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        Object result = evaluate();

        return result;
    }

    /**
     * Returns null on every path; the outcome is carried by failed, AppState2.lastOutput and the
     * static flags.
     */
    private Object evaluate() {
        try {
            ScriptParser scriptParser = activity.mathContext;
            String functionText = hassbac.getEditorManager().getActiveEditor().getText().toString();
            // Example: editor text a*x+b yields pendingText followed by z='a*x+b';fitm(x,y,z) and
            // a newline; the editor text is placed inside the quotes as is.
            String scriptText = hassbac.pendingText + "z='" + functionText + "';fitm(x,y,z)\n";
            Document parsedScript = scriptParser.parseString(scriptText);
            int nextOp;

            if (parsedScript == null) {
                hassbac.hasContent = false;
                failed = true;
                return null;
            }
            // Codes 1, 2 and 4 map to the syntax, block and "Missing end" messages; the message
            // arrays are indexed by LayoutHelper.languageIndex.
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
            Operation.lineNumber = 1;
            activity.evaluator.clearStack();
            AppState2.lastOutput = "";
            activity.evaluator.clearStack();
            activity.evaluator.runBlock(parsedScript);
            AppState2.calcMode = false;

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

        // Results are emitted only outside session mode, where onResult shows them in the dialog;
        // failed is reset after emitResults() returns.
        if (!hassbac.sessionFlag) {
            activity.evaluator.emitResults();
            failed = false;
        }
        return null;
    }
}
