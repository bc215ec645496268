/*
 * Background task that builds a script from hassbac.scriptChars, parses and runs it, then shows
 * the output in a dialog. doInBackground calls evaluate, which reads characters from the shared
 * index ScriptParser.outputMode, passes each word or symbol to ScriptParser.isPlotFunction, and
 * stops at a form feed. Structural parse errors and run failures set hasError and record a message
 * of the form line, arrow, text. handleResult, unless the last evaluation failed, keeps the text
 * after the arrow, adds a Result or Error heading and loads it as HTML into a zoomable WebView
 * inside a scrolling dialog.
 */
package com.quanero;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import com.garrivia.AppState2;
import com.garrivia.Document;
import com.garrivia.Operation;
import com.garrivia.R;
import com.garrivia.ReportedException;
import com.garrivia.ScriptParser;
import com.garrivia.SymbolTable;

final class HtmlResultTask extends BackgroundTask {
	final hassbac activity;
	/**
	 * Set by evaluate on the worker thread; handleResult reads it to choose the heading.
	 */
	boolean hasError = false;

	HtmlResultTask(hassbac activity, Context context) {
		super(context, true);
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void handleResult(Object result) {
		if (!hassbac.lastEvalFailed) {
			
		String html = ScriptParser.toCrLf();

		// The arrow " ->  " is 5 characters, so skipping it keeps only the message. Example:
		// "Error: 3 ->  Missing end" becomes "Missing end".
		int arrowIndex = html.indexOf(" ->  ");
		if (arrowIndex != -1) {
			arrowIndex += 5;
			try {
				html = html.substring(arrowIndex);
			} catch (Exception e) {
				// IGNORED
			}
		}

		if (hasError) {
			html = "<h2>" + activity.getResources().getString(R.string.Error) + "</h2>" + html;
		} else {

			html = "<h2>" + activity.getResources().getString(R.string.Result) + "</h2>" + html;
		}
		

		hassbac BACdd = activity;
		
		try {
			// Before the dialog the variable table is emptied, keeping only the fit model under
			// the key fitm when one exists.
			SymbolTable.variables.clear();
		} catch (Exception e) {
			// IGNORED
		}
		
		try {
			if (SymbolTable.fitModel != null) {
				
				SymbolTable.variables.put("fitm",
						SymbolTable.fitModel);
				
			}
		} catch (Exception e) {
			// IGNORED
		}
		
				
        html.replaceAll(" ","   ");
        html.replaceAll("\r", "\r\r");
        
        String matrixStyle = "<head><style> .matrix { position: relative;}.matrix:before, .matrix:after { content: ''; position: absolute; top: 0;  border: 1px solid #000;   width: 6px;   height: 100%;	}.matrix:before {  left: -6px;  border-right: 0;}.matrix:after {  right: -6px;  border-left: 0;}</style></head>";	

        html = matrixStyle + html;
	
        AlertDialog.Builder builder = new AlertDialog.Builder(hassbac.appContext);
	
        int paddingPixel = 15;
        float density = BACdd.getResources().getDisplayMetrics().density;
        int paddingDp = (int)(paddingPixel * density);
        ScrollView view=new ScrollView(hassbac.appContext);
        LinearLayout d1LI=new LinearLayout(hassbac.appContext);
        d1LI.setOrientation(android.widget.LinearLayout.VERTICAL);
        d1LI.setPadding(paddingDp, paddingDp,
					paddingDp, paddingDp);
 
				
        // Carriage returns mark line ends in the output, so each one becomes an HTML line break.
        html = html.replaceAll("\r", "<br>");
	
		WebView webView = new WebView(hassbac.appContext);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);	
				
        // loadData reads the string as URL-style data, so percent and hash signs are escaped first
        // to stop them from being read as escapes or a fragment.
        webView.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
        webSettings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from Honeycomb on; pinch zoom stays enabled while the
        // on-screen buttons are hidden.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
	        	
        	webSettings.setDisplayZoomControls(false);
        }
        webView.setWebViewClient(new WebViewClient());
		d1LI.addView(webView);
		
		view.addView(d1LI);
		
		builder.setView(view);
			
	
			builder.setPositiveButton("OK", null);
			AlertDialog alert = builder.create();
			alert.show();
			
	
		
		}
	}

	@SuppressWarnings("deprecation")
	private Object evaluate() {

		try {
			ScriptParser parser = activity.evaluator; 
		

			String word = "", script="";
			boolean scanning = true;
			// outputMode is the shared read position in scriptChars; each pass copies or skips
			// characters and moves it forward, and only a form feed ends the loop.
			while (scanning
					) {
				switch (hassbac.scriptChars[ScriptParser.outputMode]) {
				case '\n':
				case '\r':

					if (!word.equals("")) {
						ScriptParser.isPlotFunction(word);
					}

					// Both newline and carriage return are copied as a carriage return, so the
					// script has a single line-end mark.
					script += '\r'; 

					word = "";
					ScriptParser.outputMode++;
					break;
				case '\f':
					if (!word.equals("")) {
						ScriptParser.isPlotFunction(word);
					}

					scanning = false;
					break;
				// A percent sign starts a comment: characters up to the next newline or form feed
				// are skipped without being copied, and that newline is handled on the next pass.
				case '%':
					if (!word.equals("")) {
						ScriptParser.isPlotFunction(word);
					}
					word = "";

					// Skip comment lines
					while (hassbac.scriptChars[ScriptParser.outputMode] != '\n'
							&& hassbac.scriptChars[ScriptParser.outputMode] != '\f') {
						ScriptParser.outputMode++;
					}
					break;
				default:
					// Lowercase letters and digits build a word; any other character ends it and
					// is passed alone. Example: "sin(x2)" passes "sin", "(", "x2", ")", and all
					// seven characters are copied.
					if (hassbac.scriptChars[ScriptParser.outputMode] >= 'a'
							&& hassbac.scriptChars[ScriptParser.outputMode] <= 'z'
							|| hassbac.scriptChars[ScriptParser.outputMode] >= '0'
							&& hassbac.scriptChars[ScriptParser.outputMode] <= '9') {
						word += hassbac.scriptChars[ScriptParser.outputMode];
					} else {
						if (!word.equals("")) {
							ScriptParser.isPlotFunction(word);
						}

						word = "";
						String symbol = ""
								+ hassbac.scriptChars[ScriptParser.outputMode];
						ScriptParser.isPlotFunction(symbol);
					}
					
					script += hassbac.scriptChars[ScriptParser.outputMode];
					ScriptParser.outputMode++;
				}
			}

			/*
			 * Parse input into command tree
			 */
			Document doc = parser.parseString(script + '\n');
			

			if (doc == null) {
				hassbac.sessionStarted = false;
				hasError = true;
				return null;
			}

			
			// The root type reports a structural error: 1 pairs with the parenthesis message, 2
			// with the bracket message and 4 with a missing end. Each is thrown with the line
			// number in the arrow format that handleResult strips.
			if (activity.evaluator.root.type == 1) {
				throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + " ->  "
						+ FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
			} else if (activity.evaluator.root.type == 2) {
				throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + " ->  "
						+ FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
			} else if (activity.evaluator.root.type == 4) {
				throw new ReportedException(FittingToolHelp.prefixes[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + " ->  Missing end");
			}

			// The line counter and the last output are reset before the run, so any message refers
			// to this run.
			Operation.lineNumber = 1;

			activity.runner.reset();

			AppState2.lastOutput = "";

			activity.runner.reset();

			 activity.runner.run(doc);
						 
			AppState2.calcMode = false;

			// A stop during the run clears the flag for the next run and counts as an error.
			if (Interpreter2.stopped) {
				hassbac.sessionStarted = false;
				Interpreter2.stopped = false;
			
				hasError = true;
				
				return null;
			}

		} catch (Exception e) {

			hassbac.sessionStarted = false;
			Interpreter2.stopped = false;

			// Output that the run already wrote is kept; otherwise the message is the line number,
			// the arrow and the exception text.
			if (AppState2.lastOutput.equals("")) {
				AppState2.lastOutput = (Integer.toString(Operation.lineNumber))
						        + " ->  "
						+ e.toString();
			}

			hasError = true;
			return null;
		}
		hassbac.sessionStarted = false;

		// The task always returns null, so handleResult depends only on these shared flags and the
		// emitted results.
		if (!hassbac.lastEvalFailed) {
			activity.runner.emitResults();

			hasError = false;
		}

			return null;

	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return evaluate();
	}
}
