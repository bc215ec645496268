/*
 * Runs the script in the editor and shows its outcome. doInBackground calls runEvaluation, which
 * takes the next statement block from owner.evaluator and turns parser status codes 1, 2 and 4
 * into error messages. It runs the block through owner.interpreter and records the outcome in
 * failed and in the shared static AppState2.lastOutput. onResult then builds an HTML result or
 * error page, unless txte.sessionRestored is set, and shows it in a zoomable WebView dialog. It
 * relies on RunMenuListener having reset the shared statics and created a fresh evaluator and
 * interpreter before the task starts.
 */
package com.valtevan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garrivia.AppState2;
import com.garrivia.DefaultMathEngine;
import com.garrivia.Document;
import com.garrivia.Operation;
import com.garrivia.R;
import com.garrivia.ReportedException;
import com.garrivia.ScriptParser;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;

import java.util.Scanner;

/**
 * 执行任务
 */
final class ExecuteTask extends DialogTask {
    
    /**
     * Set by runEvaluation and read by onResult to choose between the error page and the result
     * page.
     */
    boolean failed = false;  // 是否执行失败
    /**
     * Supplies the evaluator, interpreter, editor view and resources used on both the background
     * and the result side.
     */
    final txte owner;  // 主 Activity 引用
    
    ExecuteTask(txte owner, Context context) {
        super(context, true);
        this.owner = owner;
    }

    /**
     * params are ignored; all input comes from the text RunMenuListener placed in txte.buffer and
     * the evaluator it created.
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        return runEvaluation();
    }

    /**
     * Runs the next statement block from evaluator and always returns null. The outcome is left in
     * failed and AppState2.lastOutput, and every path clears txte.running.
     */
    private Object runEvaluation() {
        try {
            // 获取下一个要执行的语句块
            Document block = owner.evaluator.parseNext();
            
            // A null block means the parse failed. errorFlag is set here so that onResult
            // re-parses the offending line on its own to refine the reported line number.
            if (block == null) {
                txte.running = false;
                DefaultMathEngine.errorFlag = true;
                failed = true;
                // The message is the localized line label selected by languageIndex, the current
                // line number, an arrow and the localized compile-failure text.
                AppState2.lastOutput = FittingToolHelp.lineLabels[LayoutHelper.languageIndex] + ": "
                        + Integer.toString(Operation.currentLine()) + " ->  "
                        + FittingToolHelp.compilationFailed[LayoutHelper.languageIndex];
                return null;
            }
            
            // Status 1, 2 and 4 become parenthesis, bracket and missing-end errors. Thrown here,
            // their text reaches lastOutput through the catch below, because RunMenuListener
            // emptied lastOutput before it started this run.
            if (owner.evaluator.root.type == 1) {
                throw new ReportedException(FittingToolHelp.lineLabels[LayoutHelper.languageIndex] + ": "
                        + Integer.toString(Operation.currentLine()) + " ->  "
                        + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            }
            
            if (owner.evaluator.root.type == 2) {
                throw new ReportedException(FittingToolHelp.lineLabels[LayoutHelper.languageIndex] + ": "
                        + Integer.toString(Operation.currentLine()) + " ->  "
                        + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            }
            
            if (owner.evaluator.root.type == 4) {
                throw new ReportedException(FittingToolHelp.lineLabels[LayoutHelper.languageIndex] + ": "
                        + Integer.toString(Operation.currentLine()) + " ->  Missing end");
            }
            
            // lastOutput is emptied just before running, so a message set inside runBlock is the
            // only one the catch keeps.
            owner.interpreter.clearStack();
            AppState2.lastOutput = "";
            
            // Exceptions thrown while the block runs, including ReportedException from the status
            // checks above, land in the catch below.
            owner.interpreter.runBlock(block);
            
            // A stop flag raised during runBlock counts as a failure. It is cleared here so it
            // does not carry into the next run.
            if (Interpreter2.stopped) {
                txte.running = false;
                Interpreter2.stopped = false;
                failed = true;
                return null;
            }
            
        } catch (Exception e) {
            txte.running = false;
            Interpreter2.stopped = false;
            
            // Only an empty lastOutput is filled, so a more specific message already written
            // during runBlock takes precedence over e.toString().
            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = FittingToolHelp.lineLabels[LayoutHelper.languageIndex] + ": "
                        + Integer.toString(Operation.currentLine()) + " ->  "
                        + e.toString();
            }
            
            failed = true;
            return null;
        }

        // Without a restored session, running, stopped and failed are all cleared, so a clean run
        // reaches onResult as a success. With one, only running is cleared.
        if (!(txte.sessionRestored)) {
            txte.running = false;
            Interpreter2.stopped = false;
            failed = false;
        } else {
            txte.running = false;
        }
        
        return null;
    }

    @Override
    protected final void onResult(Object result) {
        // When sessionRestored is set, no dialog is shown and only failed is reset below.
        if (!txte.sessionRestored) {
            // Starts as the toCrLf() text. The failure branch replaces it only when errorFlag is
            // set and the line is found; otherwise it is kept and shown in red.
            String message = ScriptParser.toCrLf();
            
            if (failed) {
                if (DefaultMathEngine.errorFlag) {
                    // 获取错误行
                    String editorText = owner.editorView.getActiveEditor().getText().toString();
                    int lineCounter = 0;
                    String errorLine = "";
                    boolean lineFound = false;
                    Scanner scanner = new Scanner(editorText);
                    
                    while (scanner.hasNextLine()) {
                        errorLine = scanner.nextLine();
                        lineCounter++;
                        if (lineCounter == Operation.currentLine()) {
                            lineFound = true;
                            break;
                        }
                    }
                    
                    // 找不到该行时保留原消息
                    if (lineFound) {
                        // Parsing the line alone numbers it 1, so the line found is kept here.
                        int line = Operation.currentLine();
                        // Cleared so that after parseLine, errorFlag reflects only the single-line
                        // re-parse.
                        DefaultMathEngine.errorFlag = false;
                        boolean cannotReplicate = false;
                        
                        try {
                            // Appends the same form feed that RunMenuListener adds after the full
                            // text.
                            errorLine = errorLine + '\f';
                            owner.evaluator.parseLine(errorLine);
                        } catch (Exception e) {
                            cannotReplicate = true;
                        }
                        
                        if (DefaultMathEngine.errorFlag) {
                            message = FittingToolHelp.lineLabels[LayoutHelper.languageIndex] + ": "
                                    + Integer.toString(line) + " ->  "
                                    + FittingToolHelp.compilationFailed[LayoutHelper.languageIndex];
                        } else if (cannotReplicate) {
                            message = FittingToolHelp.lineLabels[LayoutHelper.languageIndex] + ": "
                                    + Integer.toString(line) + " ->  "
                                    + FittingToolHelp.compilationFailed[LayoutHelper.languageIndex];
                        } else {
                            message = FittingToolHelp.lineLabels[LayoutHelper.languageIndex] + ": "
                                    + Integer.toString(line + 1) + " ->  "
                                    + FittingToolHelp.compilationFailed[LayoutHelper.languageIndex];
                        }
                    }
                }

                message = "<h2>" + owner.getResources().getString(R.string.Error)
                        + "</h2><font color=\"red\">" + message + "</font>";
            } else {
                message = "<h2>" + owner.getResources().getString(R.string.Result)
                        + "</h2>" + message;
            }

            message.replaceAll(" ", "   ");
            message.replaceAll("\r", "\r\r");

            // 在可缩放的 WebView 对话框中显示结果
            AlertDialog.Builder builder = new AlertDialog.Builder(txte.instance);
            // The 15 dp padding is converted to pixels; at density 2.0 it becomes 30 px.
            int padding = (int) (owner.getResources().getDisplayMetrics().density * 15.0F);
            ScrollView scrollView = new ScrollView(txte.instance);
            LinearLayout layout = new LinearLayout(txte.instance);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            // Each carriage return becomes <br> so that the line breaks survive in HTML.
            String html = message.replaceAll("\r", "<br>");
            WebView webView = new WebView(txte.instance);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // loadData treats '%' and '#' specially, so both are escaped. '%' is escaped first,
            // otherwise the "%23" just produced would be escaped again.
            webView.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
            settings.setBuiltInZoomControls(true);
            // setDisplayZoomControls exists only from API 11 on. It hides the on-screen zoom
            // buttons while pinch zoom stays enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                settings.setDisplayZoomControls(false);
            }
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());
            layout.addView(webView);
            scrollView.addView(layout);
            builder.setView(scrollView);
            builder.setPositiveButton("OK", null);
            builder.create().show();
        }

        // Reset on both paths, including when no dialog was shown.
        failed = false;
    }
}
