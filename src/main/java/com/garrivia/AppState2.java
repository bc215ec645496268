/*
 * Drives a formula-entry screen: a SurfaceView that draws an EditorCanvas into an off-screen
 * bitmap, copies it to the surface, and turns the editor rows into interpreter scripts. Static
 * mode flags pick the row layout in initializeDisplay and refreshLayout and the script
 * onMenuAction builds. startCalculation hands that script to a worker thread whose run() parses
 * and executes it, then showResultScreen opens ScrollTextView with the text. Surface callbacks and
 * touches funnel into handleFrame, which sets everything up on the first frame and later draws one
 * pending editor change. In calc and plot modes the text is saved to SQLite on exit and on surface
 * loss.
 */
package com.garrivia;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;

import app.calc.EditorCanvas;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.db.FileEntry;
import app.db.FunctionNonLinFilesDbHelper;
import app.db.SciProgFilesHelper;
import display.Screen;
import app.menu.IconListPanel;
import storage.document.uri.DocumentSupport;
import app.theme.ColorPaletteView;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;
import callavik.nonlto;

public final class AppState2 extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	/**
	 * Stored by the constructor and shared statically. The database helpers, intents and toasts
	 * use it, and exitActivity casts it to Activity to finish the screen, so the view must be
	 * created with an Activity context.
	 */
	public static Context context;
	/**
	 * Created once in handleFrame's first-frame branch. Each sample load, file load or clear made
	 * by this class is followed by saveState on it.
	 */
	public static UndoManager undoManager;
	Paint paint;
	/**
	 * The single editor instance, created in initializeDisplay and shared by the static layout
	 * helpers. Its charBuf holds the text with '\t' at index 0 and a '\f' terminator, which is why
	 * text is copied out from index 1 up to the '\f'.
	 */
	public static EditorCanvas editor;
	/**
	 * Fires an OutputUnitSelectListener every 500 ms, starting 500 ms after a full draw schedules
	 * it. It is cancelled when the surface changes, a result screen opens or the screen exits.
	 */
	private Timer refreshTimer;
	public static SurfaceHolder holder;
	/**
	 * Off-screen canvas created in the constructor. It draws into backBuffer only after
	 * surfaceCreated calls setBitmap, and drawBitmapToSurface then copies that bitmap to the
	 * surface.
	 */
	public static Canvas canvas;
	/**
	 * Screen-sized ARGB_8888 bitmap made in surfaceCreated and recycled in surfaceDestroyed and
	 * exitActivity.
	 */
	Bitmap backBuffer;
	/**
	 * Set by surfaceDestroyed and cleared when the surface is created or changed. While it is set,
	 * touches are ignored and drawCursor returns at once.
	 */
	public static boolean surfaceDead = false;
	
	/**
	 * True from the moment startCalculation launches the worker until run() finishes on any path.
	 * While it is set, touches only record their position and handleFrame skips the relayout.
	 */
	public static Boolean evaluating = false;
	
	
	/**
	 * The interpreter, rebuilt together with a new SymbolTable and DefaultMathEngine by
	 * initializeDisplay, resetSolverState, onMenuAction and a confirmed clear, so no variables
	 * carry over past those points.
	 */
	public static Interpreter2 evaluator = null;
	public static boolean redoEnabled;
	public static boolean undoEnabled;
	

	/**
	 * Last Document parsed by evaluateExpression, evaluateQuietly or the preparatory step of
	 * startCalculation; run() works on its own local Document instead.
	 */
	Document parsedResult;
	public static ChoiceDialogFragment exportDialog;
	
	public static MathExamplesDialog alertDialog;
	
	/**
	 * Set to the newest view in the constructor and cleared by exitActivity.
	 */
	public static AppState2 instance;
	public static ScriptParser engine;
	public static HistoryBuffer history;

	/**
	 * Function strings of the last plot request, split on ';' or ','. When the function row yields
	 * none, it holds the raw row instead.
	 */
	public static String[] pendingArgs;
	/**
	 * Text produced by a run. It is cleared before each parse and holds the exception text when a
	 * run fails without output. The root and bound checks parse it right after
	 * evaluator.emitResults().
	 */
	public static String lastOutput = "";
	/** Mutes the run's output while a sheet tool parses its script (multto). */
	public static boolean quiet;
	/** Plot series get point markers when set (read by ScriptParser.buildPlotCommand). */
	public static boolean useMarkers;
	public static String lastInput = "";
	/**
	 * Script for the worker thread. startCalculation sets it before starting the thread, so run()
	 * parses the right text.
	 */
	String pendingInput;
	/**
	 * Thread executing run(); run clears it on every exit path.
	 */
	Thread worker;
	/**
	 * When set in calc mode, the next idle frame empties charBuf to just '\t' and '\f' and puts
	 * the caret at 0.
	 */
	boolean pendingClear;
	public static NumberFormatter numberFormat = new FloatFormatter(10, 5);
	
	/**
	 * Mode flags. onMenuAction's chain tests them in a fixed order, so the first flag that is set
	 * decides there, while the layout overlays in initializeDisplay run for every flag that is
	 * set. exitActivity clears them.
	 */
	public static boolean integralMode = false;
	public static boolean calcMode = false;
	public static boolean systemMode = false;
	public static boolean diffMode = false;
	public static boolean taylorMode = false;
	public static boolean rootMode = false;
	public static boolean fzeroMode = false;
	public static boolean rombergMode = false;
	public static boolean plotMode = false;
	/**
	 * Set by handleFrame before a nonlinear plot run, so that run() only dismisses the progress
	 * dialog instead of showing a result screen; onMenuAction clears it.
	 */
	public static boolean pendingPlot = false;
	public static boolean simplifyMode = false;

	boolean cursorVisible = false;
	static boolean paused = false;
	static boolean ready = false;

	boolean drawRequested = false;
	/**
	 * Number of names recordVariable has stored in variableNames; reset before each system solve.
	 */
	int varCount = 0;
	String[] variableNames;
	
	/**
	 * True until handleFrame does its one-time setup. surfaceCreated sets it again while
	 * surfaceReady is false.
	 */
	public static boolean firstFrame = true;
	public static boolean nonLinearMode = false;
	/** Set while NonLinearActivity's second pass (the fitted curve) runs. */
	public static boolean fitting = false;
	public static boolean pendingReset = false;
	public static boolean unusedFlag = false;
	public static boolean finishing = false;
	/**
	 * Set once initializeDisplay has drawn and cleared by exitActivity. surfaceCreated uses it to
	 * choose between full setup and a plain redraw.
	 */
	public static boolean surfaceReady = false;
	/**
	 * Set by surfaceChanged. It routes the next handleFrame to the file-load, nonlinear-run or
	 * relayout branch.
	 */
	boolean needsRedraw = false;
	public static boolean layoutDirty = true;
	/**
	 * Position and time of the last ACTION_DOWN, used to ignore small moves in the first second of
	 * a touch.
	 */
	float downX;
	float downY;
	long downTime;
	
	/**
	 * Only stores the context, makes the shared canvas (still without a bitmap) and registers this
	 * view as instance. The holder and the bitmap come later, from onSizeChanged and
	 * surfaceCreated.
	 */
	public AppState2(Context context) {
		super(context);
		AppState2.context = context;
		canvas = new Canvas();
		instance = this;
		surfaceDead = false;
	}

	/**
	 * One empty input row with a blank label on white, centred vertically. initializeDisplay uses
	 * it for simplify and system modes before the orientation layout.
	 */
	private static void layoutBlankInput() {
		editor.bgColor = ColorPaletteView.instance.whiteWhite;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.bgColor = ColorPaletteView.instance.whiteWhite;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 1;
		String[] rows = {""};
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{" "};
		editor.setRows(rows);
		editor.topY = 0f;
		// bottomY covers the rows plus one gap per row, and topY then moves to half of bottomY.
		// With rowHeight 20, strokeWidth 20 and one row, bottomY is 40 and topY becomes 20.
		editor.bottomY = editor.topY+editor.rows.length*EditorCanvas.rowHeight+editor.rows.length*EditorCanvas.strokeWidth;
		editor.topY = EditorCanvas.rowHeight/2f + (editor.bottomY-EditorCanvas.rowHeight)/2f;
	}

	/**
	 * Same single white row, labelled "f(x)=" and centred. initializeDisplay applies it on top of
	 * the base layout in diff and integral modes.
	 */
	private static void layoutFxPrefixed() {
		editor.bgColor = ColorPaletteView.instance.whiteWhite;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.bgColor = ColorPaletteView.instance.whiteWhite;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 1;
		String[] rows = {""};
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{"f(x)="};
		editor.setRows(rows);
		editor.topY = 0f;
		editor.bottomY = editor.topY+editor.rows.length*EditorCanvas.rowHeight+editor.rows.length*EditorCanvas.strokeWidth;
		editor.topY = EditorCanvas.rowHeight/2f + (editor.bottomY-EditorCanvas.rowHeight)/2f;
	}

	/**
	 * Reports whether any of the first seven nonlto.expressions is non-empty, stopping at the
	 * first one. initializeDisplay empties exactly those seven, and handleFrame starts a nonlinear
	 * plot run only when this returns true.
	 */
	private static boolean hasAnyInput() {
		boolean found = false;
		for (int i=0; i<7; i++) {
			 
			if (!nonlto.expressions[i].equals("")) {found = true; break;}
		 }
		return found;
	}

	/**
	 * Ends a run and shows str under title in ScrollTextView. It dismisses the progress dialog,
	 * trims the symbol table, swaps in the cancel message after a user abort, and cuts error text
	 * down to the part after the position marker. It then stops the timers and touch handling and
	 * starts the activity, passing both texts through its static fields.
	 */
	private void showResultScreen(String str, String title) {
		
		// Dismissal failures, for instance when no dialog is showing, are ignored so the result is
		// still shown.
		try {
			IntFuncActivity.progressDialog.dismiss();
		} catch (Exception e) {
		}
		
		if (!nonLinearMode) {
			// Outside nonlinear mode only the fit value survives: all variables are dropped and
			// fitm is put back when fitValue exists.
			SymbolTable.variables.clear();
			if (SymbolTable.fitValue != null)
				SymbolTable.variables.put("fitm",SymbolTable.fitValue);
		} else {
			// In nonlinear mode the variables stay. fitm and fitValue are synchronised in
			// whichever direction has a value, and sort3 is removed.
			if (SymbolTable.fitValue != null)
				SymbolTable.variables.put("fitm",SymbolTable.fitValue);
			else
				SymbolTable.fitValue = SymbolTable.variables.get("fitm");
			SymbolTable.variables.remove("sort3");
		}
		
		// An abort request overrides whatever text the run produced, and the flag is reset so the
		// next run starts clean.
		if (Interpreter2.abortRequested) {
			Interpreter2.abortRequested = false;
			str = "Canceled by user";
		}
		
		// show only the message part after the position marker
		int start = str.indexOf(" ->  ");
		if (start != -1 ) {
			// The kept text starts after the marker: "E: 7 ->  Missing end" becomes "Missing end".
			start += 5;
			try {
				str = str.substring(start);
			} catch (Exception e) {}
		}
		
		// Caret blinking and the periodic refresh stop, so nothing draws to the surface while the
		// result screen covers it.
		if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel();
		if (refreshTimer != null) refreshTimer.cancel();
		
		// Pending press, release and move flags are cleared so that returning to this view does
		// not replay the last touch.
		editor.pressPending = false;
		editor.releasePending = false;
		editor.moveFlag = false;
		
		ScrollTextView.title = title;
		ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(str);
		
		setOnTouchListener(null);
		Intent intent = new Intent(context, ScrollTextView.class);
		context.startActivity(intent);
	}

	
	/**
	 * Draws the header for fzero or root mode when the editor asks for a redraw, and clears that
	 * request. With neither mode set, or no request, it does nothing and returns false.
	 */
	private static boolean drawPendingPlot(Canvas canvas) {
		boolean drew = true;
		if (editor.needsRedraw && fzeroMode) {
			
			EditorCanvas.drawHeader(canvas);
			editor.needsRedraw = false;
			
		} else if (editor.needsRedraw && rootMode) {
			
			EditorCanvas.drawHeader(canvas);
			editor.needsRedraw = false;
			
		} else {
			drew = false;
		}
		return drew;
	}

	
	/**
	 * Parses and runs expr on the calling thread. A root of type 1, 2 or 4 becomes a parenthesis,
	 * bracket or missing-end error formatted as "label: position ->  text". Parse or run failures
	 * clear the stack, record the exception text if the run printed nothing, and open the error
	 * screen. Returns true only when runBlock returns something other than 4.
	 */
	private boolean evaluateExpression(String expr) {
		boolean success = false;
		lastOutput = "";

		Operation.status = 1;
		
		try {
			parsedResult = engine.parseString(expr);
			if (engine.root.type == 1) { 
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentPosition())+" ->  "+FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
			}
			if (engine.root.type == 2) { 
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentPosition())+" ->  "+FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
			}
			if (engine.root.type == 4) {
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentPosition())+" ->  Missing end");
			}
		} catch (Exception ex) {
			evaluator.clearStack();
			if (lastOutput.equals(""))
				lastOutput = ex.toString();
			showResultScreen(ScriptParser.toCrLf(), FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
			return success;
		}
		
		// The evaluation stack and status are reset between parsing and running.
		evaluator.clearStack();
		Operation.status = 1;
		evaluator.clearStack();
		
		try {
			if (evaluator.runBlock(parsedResult) != 4)
				success = true;
		} catch (Exception e) {
			evaluator.clearStack();
			if (lastOutput.equals(""))
				lastOutput = e.toString();
			showResultScreen(ScriptParser.toCrLf(), FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
		}
				
		return success;
	}

	/**
	 * Reapplies the mode and orientation layout, then resets the editor.
	 */
	public static void redrawAll() {
		refreshLayout();
		editor.reset();
	}
	
	/**
	 * One-time setup on the first frame. It creates the editor, clears the nonlinear expressions,
	 * builds a fresh symbol table, interpreter and engine, and shares the canvas, holder and paint
	 * with EditorCanvas. It then applies a base layout chosen by mode and orientation, overlays
	 * the mode-specific rows, draws, and starts the 500 ms refresh timer.
	 */
	private void initializeDisplay(Canvas canvas) {
		
		editor = new EditorCanvas();
		EditorCanvas.multiline = false;
		
		 for (int j=0; j<7; j++) {
			 nonlto.expressions[j] = "";
		 }
		 
		// The left margin is four widths of "L" in the text paint; an "L" 10 px wide gives 40 px.
		EditorCanvas.margin = 4f*EditorCanvas.textPaint.measureText("L");
		
		ZenvaVia.symbols = new SymbolTable();
		
		evaluator = new Interpreter2(ZenvaVia.symbols, null);
		engine = new DefaultMathEngine();
		
		editor.panelColor = ColorPaletteView.instance.blueSkyBlue;
		// EditorCanvas draws through these static references, so they must point at this view's
		// canvas and holder before any draw.
		EditorCanvas.canvas = AppState2.canvas;
		EditorCanvas.holder = holder;
		editor.paint = paint;
	
		// In calc mode the saved text is restored from the nonlinear or calc backup key, and gap
		// is set equal to rowHeight.
		if (calcMode) {
			
			editor.bgColor = ColorPaletteView.instance.whiteWhite;
			EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
			editor.rowCount = 1;
			EditorCanvas.strokeWidth = new Float(EditorCanvas.rowHeight); 
			String[] rows = {""};
			if (calcMode) {
				if (nonLinearMode) {
					// The restored text comes from the FunctionNonLin table for the nonlinear
					// sheet and from the SciProg table otherwise; a missing key gives an empty
					// row.
					rows[0] = loadNonLinBackup("TextInputBufferNonLinBackup");
				}
				else {
					rows[0] = loadInputBackup("TextInputBufferCalcBackup");
				}
			}
			editor.setText(editor.rowCount, rows);
			
			if (nonLinearMode) {
				editor.bgColor = ColorPaletteView.instance.whiteWhite;
				rows = new String[]{"f(x)="};
				editor.setRows(rows);
			}
			else
			{
				rows =  new String[]{" "};
				editor.setRows(rows);
			}
			editor.topY = 0f;
			editor.bottomY = editor.topY+editor.rows.length*EditorCanvas.rowHeight+editor.rows.length*EditorCanvas.strokeWidth;
			editor.topY = EditorCanvas.rowHeight/2f + (editor.bottomY-EditorCanvas.rowHeight)/2f;
			// Landscape when the recorded width exceeds the height, as in every layout choice
			// here.
			if (Screen.width > Screen.height) { //landscape mode
				if (EditorCanvas.multiline) 
					editor.layoutTallMultiline();
				else 
					editor.layoutTallSingle();
			}
			else { //portrait mode
				if (EditorCanvas.multiline) 
					editor.layoutWideMultiline();
				else 
					editor.layoutWideSingle();
			}
		}
		else if (!simplifyMode && !systemMode) { 
			// Modes other than calc, simplify and system get the prompt layout.
			if (Screen.width > Screen.height) { //landscape mode
				editor.layoutPromptTall();
			} 
			else { 	//portrait mode
				editor.layoutPromptWide();
			}
		}
		 else { 
			 if (Screen.width > Screen.height) { //landscape mode
				 layoutBlankInput();
				 editor.layoutCompact();
			 } 
			 else { 	//portrait mode
				 layoutBlankInput();
				 editor.layoutExpanded();
			 }
		 }
		
		// The mode overlays run after the base layout, so their rows and labels replace the ones
		// set above. Each flag that is set applies its own overlay in this order, and a later one
		// replaces an earlier one.
		if (diffMode || integralMode) {
			layoutFxPrefixed();	
		}
		if (taylorMode) {
			layoutThreeVars();
		}
		if (rootMode) {
			layoutFxOffset();	
		}
		if (fzeroMode) {
			layoutTwoVars();	
		}
		if (rombergMode) {
			layoutThreeVarsX();
		}
		if (plotMode) {
			layoutPlotParams();
		}
		
		FittingToolHelp.paddingCharAlt = '.';
		FittingToolHelp.paddingChar = '-';
		
		// Size limits are recomputed after the rows are in place and before the first draw.
		LayoutHelper.updateMinSize();
		LayoutHelper.updateMaxSize();
		
		surfaceReady = true;
		editor.draw(canvas, editor.gridCols, editor.gridRows);
		
  		if (rootMode) {
			EditorCanvas.drawHeader(canvas);
		}
  		if (fzeroMode) {
			EditorCanvas.drawHeader(canvas);
		}
		
		// The timer is created under the view's lock, as handleFrame does each time it restarts
		// the timer.
		synchronized (this) {
			refreshTimer = new Timer();		
			refreshTimer.scheduleAtFixedRate(new OutputUnitSelectListener(this), (long)500, (long)500);
		}
		
	}

	/**
	 * Launches a calculation. It starts the WaitForDoneTask, then outside plot and calc modes
	 * first runs "syms x" on this thread; a failure there opens the error screen, and a runBlock
	 * result of 4 stops quietly. Finally it resets output and stop flags, marks evaluating, stores
	 * the script and starts a worker thread on run().
	 */
	private void startCalculation(String txt) {
		new WaitForDoneTask(IntFuncActivity.instance, (byte) 0).execute("");
		Interpreter2.clearStopped();
		if (!plotMode && !calcMode) {
			try {
				parsedResult = engine.parseString("syms x\n");
				if (parsedResult == null) {
					showResultScreen("\nsyms null", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
					return;
				}
			} catch (Exception ex) {
				evaluator.clearStack();
				showResultScreen("\nsyms ", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
				return;
			}
			try {
				if (evaluator.runBlock(parsedResult) == 4)
					return;
			} catch (Exception e) {	
				showResultScreen(lastOutput, FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
				return;
			}
			lastOutput = "";}
		
		evaluator.clearStack();

		lastOutput = "";
		Operation.status = 1;
		// Stop and abort flags are reset right before the thread starts, so a cancel left over
		// from a previous run cannot end this one.
		Interpreter2.stopped = false;
		
		evaluating = true;
		
		pendingInput = txt;
				
		Interpreter2.abortRequested = false;
		worker = new Thread(this);
		worker.start();
	}
	
	/**
	 * Replaces the whole SciProg table with one row: every row getContacts returns is deleted by
	 * id, then name=key and email=value are inserted. loadInputBackup later finds the value by
	 * that name.
	 */
	private static void replaceUserRecord(String key, String value) {
		SciProgFilesHelper helper = new SciProgFilesHelper(context);
	    ArrayList<FileEntry> contacts = helper.getContacts();
	    for (int i = 0; i < contacts.size(); i++) {
			int id = contacts.get(i).fileId;
			String name = contacts.get(i).name;
			String email = contacts.get(i).email;
	        SQLiteDatabase db = helper.getWritableDatabase();
	        db.delete("FilesSciProg", "id = ?", new String[] { String.valueOf(id) });          
	        db.close();}
	    FileEntry entry = new FileEntry(key, value);
	    SQLiteDatabase db = helper.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("name", entry.name);
	    values.put("email", entry.email);
	    db.insert("FilesSciProg", null, values);
	    db.close();
	    helper.close();
	}
	
	/**
	 * Prefixes '.' to every '*', '/' and '^' so that a plot function works element by element.
	 * Runs of lowercase letters, digits and '_' pass through as one token and every other
	 * character alone: "x^2*sin(x)" becomes "x.^2.*sin(x)".
	 */
	private static String toElementwiseExpr(String in) {
		String buffer = "";
		String result = "";
		for (int i = 0; i < in.length(); i++) {
			if ((in.charAt(i)>='a' && in.charAt(i)<='z') ||
			    (in.charAt(i)>='0' && in.charAt(i)<='9') || (in.charAt(i)=='_')) {
				buffer = buffer + in.charAt(i);
			} else {
				if (!buffer.equals("")) {
					result += wrapOperator(buffer);}
				buffer = "";
				String token = "" + in.charAt(i);
				result = result + wrapOperator(token);}}
		if (!buffer.equals("")) result += wrapOperator(buffer);
		return result;
	}
	
	/**
	 * Recomputes the size limits and the layout for the current mode and orientation, then
	 * finishes the layout. Unlike initializeDisplay, system mode takes the calc single-line or
	 * multiline layout here.
	 */
	static void refreshLayout() {
		LayoutHelper.updateMinSize();
		LayoutHelper.updateMaxSize();
		if (calcMode || systemMode) {
			if (Screen.width > Screen.height) { //landscape mode
				if (EditorCanvas.multiline) 
					editor.layoutTallMultiline();
				else 
					editor.layoutTallSingle();
			} 
			else { 	//portrait mode
				if (EditorCanvas.multiline) 
					editor.layoutWideMultiline();
				else 
					editor.layoutWideSingle();
			}
		} else
			if (simplifyMode) { 
				if (Screen.width > Screen.height) { //landscape mode
					editor.layoutCompact();
				} 
				else { 	//portrait mode
					editor.layoutExpanded();
				}
			}
		else
			if (Screen.width > Screen.height) { //landscape mode
				editor.layoutPromptTall();
			} 
			else { 	//portrait mode
				editor.layoutPromptWide();
			}
		editor.layoutFinish();
	}
	
	/**
	 * Handles one frame. After surfaceChanged (needsRedraw) it loads a file just read by fibrac,
	 * starts a nonlinear plot run, or, when idle, relays out, redraws and restarts the timer.
	 * Otherwise it either runs the first-frame setup or draws exactly one pending editor change,
	 * checked in order: clear, dirty lines, release, hold, press.
	 */
	private void handleFrame(Canvas canvas) {
		if (needsRedraw) {
			needsRedraw = false;
			if (fibrac.contentLoaded) {
				fibrac.contentLoaded = false;
				// charBuf must hold the text plus the leading '\t' and the '\f', that is length +
				// 2 chars; a 5-char file ends with '\f' at index 6.
				int length = fibrac.fileContent.length();
				// Copies the loaded text into charBuf after the '\t' prefix and ends it with the '\f'
				// terminator, as showPlotLayout does.
				editor.charBuf[0] = '\t';
				fibrac.fileContent.getChars(0, length, editor.charBuf, 1);
				editor.charBuf[length + 1] = '\f';
				refreshLayout();
				editor.reset();
				editor.draw(canvas, editor.gridCols, editor.gridRows);
				synchronized (this) {
					refreshTimer = new Timer();		
					refreshTimer.scheduleAtFixedRate(new OutputUnitSelectListener(this), (long)500, (long)500);
				}
				drawBitmapToSurface();
			} else {
				LayoutHelper.updateMinSize();
				LayoutHelper.updateMaxSize();
				// On the nonlinear sheet, entered expressions trigger a plot run built by
				// nonlto.buildPlotScript, and pendingPlot makes run() skip the result screen.
				if (hasAnyInput() && nonLinearMode) {
					pendingPlot = true;
					nonlto.busy = true;
					resetSolverState();
					startCalculation(nonlto.buildPlotScript());
				} else {
				// During a calculation the layout is left alone and the last frame is only copied
				// to the surface again.
				if (evaluating)
					drawBitmapToSurface();
				else {
					if (calcMode || systemMode) {
						if (Screen.width > Screen.height) { //landscape mode
							if (EditorCanvas.multiline) 
								editor.layoutTallMultiline();
							else 
								editor.layoutTallSingle();
						} 
						else { 	//portrait mode
							if (EditorCanvas.multiline) 
								editor.layoutWideMultiline();
							else 
								editor.layoutWideSingle();
						}
					} else
						if (simplifyMode) { 
							if (Screen.width > Screen.height) { //landscape mode
								editor.layoutCompact();
							} 
							else { 	//portrait mode
								editor.layoutExpanded();
							}
						}
					else
						if (Screen.width > Screen.height) { //landscape mode
							editor.layoutPromptTall();
						} 
						else { 	//portrait mode
							editor.layoutPromptWide();
						}
					editor.layoutFinish();
					editor.drawLines(canvas);
					drawBitmapToSurface();
					// After the relayout the static EditorCanvas references are set again to this
					// view's current canvas, holder and paint.
					EditorCanvas.canvas = AppState2.canvas;
					EditorCanvas.holder = holder;
					editor.paint = paint;
					if (undoEnabled)
						IntFuncActivity.undoButton.setEnabled(true);
					else
						IntFuncActivity.undoButton.setEnabled(false);
					if (redoEnabled)
						IntFuncActivity.redoButton.setEnabled(true);
					else
						IntFuncActivity.redoButton.setEnabled(false);
					synchronized (this) {
						refreshTimer = new Timer();		
						refreshTimer.scheduleAtFixedRate(new OutputUnitSelectListener(this), (long)500, (long)500);
					}
					drawBitmapToSurface();
				}
				}
			}
		} else {
			// One-time setup: 4 dp padding, the editor and interpreter via initializeDisplay, the
			// icons, the undo manager, and both undo and redo disabled along with their flags.
			if (firstFrame) {
				firstFrame = false;
				EditorCanvas.padding = LayoutHelper.dpToPx(4f);
				initializeDisplay(canvas);
				IconListPanel.loadIcons(context);
				undoManager = new UndoManager(this);
				IntFuncActivity.undoButton.setEnabled(false);
				undoEnabled = false;
				redoEnabled = false;
				IntFuncActivity.redoButton.setEnabled(false);
			} else if (calcMode && pendingClear) {
				pendingClear = false;
				editor.caretIndex = 0;
				editor.charBuf[0] = '\t';
				editor.charBuf[1] = '\f';
				editor.draw(canvas, editor.gridCols, editor.gridRows);
			} else if (editor.linesDirty) {
				editor.linesDirty = false;
				editor.drawLines(canvas);
			} else if (editor.releasePending) {
				editor.releasePending = false;
				// A confirmed clear highlights the panel and replaces the symbol table,
				// interpreter and engine, dropping all variables.
				if (editor.clearRequested) {
					IconListPanel.drawHighlight(canvas, ColorPaletteView.instance.gray, ColorPaletteView.instance.whiteWhite);
					ZenvaVia.symbols = new SymbolTable();
					evaluator = new Interpreter2(ZenvaVia.symbols, null);
			        engine = new DefaultMathEngine();
				} else if(editor.textPending) {editor.drawText(canvas); editor.textPending = false;}
			} else if (editor.holdPending) {
				editor.drawHold(canvas);
				editor.holdPending = false;
				// After a hold or press, the root or fzero header is redrawn if the editor asked
				// for it.
				drawPendingPlot(canvas);
			} else if (editor.pressPending) {
				editor.pressPending = false;
				editor.drawPress(canvas);
				drawPendingPlot(canvas);
			}
		}
	}

	/**
	 * Empties the FunctionNonLin table by deleting each file it lists, then adds one file with the
	 * given name and value. exitActivity and surfaceDestroyed use it for the nonlinear sheet's
	 * text.
	 */
	private static void appendRecord(String name, String value) {
		FunctionNonLinFilesDbHelper dbHelper = new FunctionNonLinFilesDbHelper(context);
		ArrayList<FileEntry> files = dbHelper.getAllFiles();
		for (int i = 0; i < files.size(); i++) {
			int fileId = files.get(i).fileId;
			String fileName = files.get(i).name;
			String content = files.get(i).email;
			dbHelper.deleteFile(fileId);
		}
		FileEntry file = new FileEntry(name, value);
		dbHelper.addFile(file);
		dbHelper.close();
	}
	
	/**
	 * Returns "*", "/" or "^" with a '.' in front, and any other token unchanged.
	 */
	private static String wrapOperator(String op) {
		String res = op;
		if (op.equals("*") || op.equals("/") || op.equals("^")) {
			res = "."+op;}
		return res;
	}

	/**
	 * Same table rewrite as appendRecord: every listed file is deleted, then the single key and
	 * value are added. It is used for the plot rows.
	 */
	private static void replaceRecord(String key, String value) {
		FunctionNonLinFilesDbHelper dbHelper = new FunctionNonLinFilesDbHelper(context);
		ArrayList<FileEntry> files = dbHelper.getAllFiles();
		for (int i = 0; i < files.size(); i++) {
			int fileId = files.get(i).fileId;
			String fileName = files.get(i).name;
			String content = files.get(i).email;
			dbHelper.deleteFile(fileId);
		}
		FileEntry file = new FileEntry(key, value);
		dbHelper.addFile(file);
		dbHelper.close();
	}
	
	/**
	 * Splits in into tokens the same way toElementwiseExpr does and passes each one to
	 * recordVariable. onMenuAction calls it for the names it collects into variableNames; the
	 * returned string is the input rebuilt unchanged.
	 */
	private String scanTokens(String in) {
		String buffer = "";
		String result = "";
		for (int i = 0; i < in.length(); i++) {
			if ((in.charAt(i)>='a' && in.charAt(i)<='z') ||
			    (in.charAt(i)>='0' && in.charAt(i)<='9') || (in.charAt(i)=='_')) {
				buffer = buffer + in.charAt(i);
			} else {
			
				if (!buffer.equals("")) {
					result += recordVariable(buffer);}
				buffer = "";
				String token = "" + in.charAt(i);
				result = result + recordVariable(token);}}
		if (!buffer.equals("")) result += recordVariable(buffer);
		return result;
	}

	/**
	 * Records t as an unknown when it starts with a lowercase letter and is not an operator or one
	 * of the listed function and constant names. For "x+y-(2*e)" it stores x and y, but not e or
	 * 2. Duplicates are stored too and filtered by the caller, and a full array doubles, from 30
	 * to 60.
	 */
	private String recordVariable(String t) {
		String res = t;
		if (t.equals("*")) return res;
		if (t.equals("/")) return res;
		if (t.equals("^")) return res;
		if (t.equals("sin")) return res;
		if (t.equals("cos")) return res;
		if (t.equals("tan")) return res;
		
		if (t.equals("asin")) return res;
		if (t.equals("acos")) return res;
		if (t.equals("atan")) return res;
		
		if (t.equals("sinh")) return res;
		if (t.equals("cosh")) return res;
		
		if (t.equals("pi")) return res;
		if (t.equals("log")) return res;
		if (t.equals("log10")) return res;
		if (t.equals("exp")) return res;
		if (t.equals("sqrt")) return res;
		if (t.equals("e")) return res;
		if (t.equals("tanh")) return res;
		if (t.charAt(0) >= 'a' && t.charAt(0) <= 'z') {
			if (varCount == variableNames.length)
				variableNames = java.util.Arrays.copyOf(variableNames, varCount * 2);
			variableNames[varCount] = t;
			varCount++;}
		return res;
	}

	/**
	 * Resets to one empty row labelled "f(x)=" on white, without setting the vertical position.
	 */
	public static void layoutFxSimple() {
		editor.bgColor = ColorPaletteView.instance.whiteWhite;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 1;
		String[] rows = {""};
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{"f(x)="};
		editor.setRows(rows);
	}

	/**
	 * Rebuilds the calc-mode layout of initializeDisplay: one row with the gap set to rowHeight,
	 * labelled "f(x)=" on the nonlinear sheet and blank otherwise, centred, then laid out for the
	 * orientation. Unlike initializeDisplay it starts from an empty row instead of the saved text.
	 */
	public static void layoutFxWithSlider() {
		editor.bgColor = ColorPaletteView.instance.whiteWhite;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 1;
		EditorCanvas.strokeWidth = new Float(EditorCanvas.rowHeight);
		
		String[] rows = {""};
		editor.setText(editor.rowCount, rows);
		if (nonLinearMode) {
			editor.bgColor = ColorPaletteView.instance.whiteWhite;
			rows = new String[]{"f(x)="};
			editor.setRows(rows);
		}
		else
		{
			rows =  new String[]{" "};
			editor.setRows(rows);
		}
		editor.topY = 0f;
		editor.bottomY = editor.topY+editor.rows.length*EditorCanvas.rowHeight+editor.rows.length*EditorCanvas.strokeWidth;
		editor.topY = EditorCanvas.rowHeight/2f + (editor.bottomY-EditorCanvas.rowHeight)/2f;
		if (Screen.width > Screen.height) { //landscape mode
			if (EditorCanvas.multiline) 
				editor.layoutTallMultiline();
			else 
				editor.layoutTallSingle();
		}
		else { //portrait mode
			if (EditorCanvas.multiline) 
				editor.layoutWideMultiline();
			else 
				editor.layoutWideSingle();
		}
		
	}
	
	/**
	 * Parses and runs script like evaluateExpression but never opens a screen. Any parse or run
	 * failure just returns false and leaves the caller to judge lastOutput, which the bound and
	 * root checks do.
	 */
	private boolean evaluateQuietly(String script) {
		boolean success = false;
		lastOutput = "";
		Operation.status = 1;
		try {
			parsedResult = engine.parseString(script);
			if (engine.root.type == 1) {
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentPosition())+" ->  "+FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);}
			if (engine.root.type == 2) { 
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentPosition())+" ->  "+FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
				}
			if (engine.root.type == 4) {
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentPosition())+" ->  Missing end");
				}
		} catch (Exception ex) {return success;}
		evaluator.clearStack();
		Operation.status = 1;
		evaluator.clearStack();
		try {
			if (evaluator.runBlock(parsedResult) != 4)
				success = true;
		} catch (Exception e) {}
		return success;
	}

	/**
	 * Returns the value stored under key in the SciProg table (the first match), or an empty
	 * string when none matches.
	 */
	private static String loadInputBackup(String key) {
		SciProgFilesHelper helper = new SciProgFilesHelper(context);
		ArrayList<FileEntry> files = helper.getContacts();
		String result = "";
		for (int i = 0; i < files.size(); i++) {
			String str = files.get(i).name;
			String content = files.get(i).email;
			if (str.equals(key)) {result = content; break;}
		}
		helper.close();
		return result;
	}
	
	/**
	 * Same one-row "f(x)=" layout as layoutFxSimple, setting text and labels only.
	 */
	public static void layoutFxAlt() { 
		editor.bgColor = ColorPaletteView.instance.whiteWhite;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 1;
		String[] rows = {""};
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{"f(x)="};
		editor.setRows(rows);
	}

	/**
	 * Returns the value stored under key in the FunctionNonLin table, or an empty string when none
	 * matches.
	 */
	private static String loadPlotBackup(String key) {
		FunctionNonLinFilesDbHelper dbHelper = new FunctionNonLinFilesDbHelper(context);
		ArrayList<FileEntry> files = dbHelper.getAllFiles();
		String result = "";
		for (int i = 0; i < files.size(); i++) {
			String str = files.get(i).name;
			String content = files.get(i).email;
			if (str.equals(key)) {result = content; break;}
		}
		dbHelper.close();
		return result;
	}
	
	/**
	 * Taylor rows. onMenuAction reads them by counting down from rowCount: getLine(1) for n,
	 * getLine(2) for x0 and getLine(3) for f(x).
	 */
	public static void layoutThreeVars() {
		editor.bgColor = ColorPaletteView.instance.blueLightSkyBlue;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 3;
		String[] rows = new String[]{"", "", ""};
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{"n = ", "x\u2080 = ", "f(x) = "};
		editor.setRows(rows);
		editor.topY = 0f;
		editor.bottomY = editor.topY+editor.rows.length*EditorCanvas.rowHeight+editor.rows.length*EditorCanvas.strokeWidth;
	}

	/**
	 * Reads key from the FunctionNonLin table like loadPlotBackup; initializeDisplay uses it for
	 * the nonlinear sheet.
	 */
	private static String loadNonLinBackup(String key) {
		FunctionNonLinFilesDbHelper dbHelper = new FunctionNonLinFilesDbHelper(context);
		ArrayList<FileEntry> files = dbHelper.getAllFiles();
		String result = "";
		for (int i = 0; i < files.size(); i++) {
			String str = files.get(i).name;
			String content = files.get(i).email;
			if (str.equals(key)) {result = content; break;}
		}
		dbHelper.close();
		return result;
	}
	
	/**
	 * One empty row with a blank label on white; only text and labels change, the position stays.
	 */
	public static void layoutPromptOnly() {
		editor.bgColor = ColorPaletteView.instance.whiteWhite;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 1;
		String[] rows = {""};
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{" "};
		editor.setRows(rows);
	}

	public static void layoutFxOffset() {
		editor.bgColor = ColorPaletteView.instance.whiteWhite;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 1;
		String[] rows = {""};
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{"f(x)="};
		editor.setRows(rows);
		// topY starts one rowHeight down. rootMode uses this layout, and drawHeader is then drawn
		// with it.
		editor.topY = EditorCanvas.rowHeight;
		editor.bottomY = editor.topY+editor.rows.length*EditorCanvas.rowHeight+editor.rows.length*EditorCanvas.strokeWidth;
	}

	/**
	 * fzero rows, x0 then f(x). onMenuAction checks that the x0 row parses as a number before it
	 * runs fzero.
	 */
	public static void layoutTwoVars() {
		editor.bgColor = ColorPaletteView.instance.blueLightSkyBlue;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 2;
		String[] rows = new String[]{"", ""};
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{"x\u2080 = ", "f(x) = "};
		editor.setRows(rows);
		// Same one-rowHeight offset, for fzeroMode, which also draws a header.
		editor.topY = EditorCanvas.rowHeight;
		editor.bottomY = editor.topY+editor.rows.length*EditorCanvas.rowHeight+editor.rows.length*EditorCanvas.strokeWidth;
	}

	/**
	 * Romberg rows x0, x1 and f(x), with the bounds later read through eval. topY and bottomY are
	 * not set here, so the values from the base layout stay.
	 */
	public static void layoutThreeVarsX() {
		editor.bgColor = ColorPaletteView.instance.blueLightSkyBlue;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 3;
		String[] rows = new String[]{"", "", ""};
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{"x\u2080 = ", "x\u2081 = ", "f(x) = "};
		editor.setRows(rows);
	}
	

	/**
	 * Checks the roots printed by a solve run. A bracketed list "[a b c]" is split on spaces; a
	 * single value is checked alone. Each candidate c runs x=float(c);eval('f') quietly, and the
	 * number after '=' in the output is its residual. Below 0.05 the candidate is kept as "x =
	 * value", formatted through float(c). For f = sqrt(x)-x+2 with candidates 4 and 1, f(4) = 0 is
	 * kept and f(1) = 2 dropped.
	 */
	private void solveRootsAndShow() {
		String roots = "";
		int p = lastOutput.indexOf("[");
		if (p >= 0) {
			// The text between '[' and the last character is taken as the list; candidates that
			// fail to run or parse are skipped.
			DelimitedTokenizer tokenizer = new DelimitedTokenizer(lastOutput.substring(p+1, lastOutput.length()-1), " ", (char)0);
			while (tokenizer.hasMoreTokens()) {
				String candidate = tokenizer.nextToken();
				try {
					lastOutput = "";
					String y = editor.getLine(editor.rowCount);
					String prog =  "x=float("+candidate+");"+"eval('"+y+"')"+"\n";
					
					evaluateQuietly(prog);
					evaluator.emitResults();
					double residual = Double.parseDouble(lastOutput.substring(lastOutput.indexOf("=")+1));
					// keep only candidates where f(x) is close to zero
					if (Math.abs(residual) < 0.05) {
						lastOutput = "";
						String prog2 = "float(" + candidate+")"+"\n";
						evaluateQuietly(prog2);
						evaluator.emitResults();
						roots += "x = "+lastOutput+'\r'; 
					}
				} catch (Exception ex) {}
			}
			showResultScreen(roots, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
		} else {
		// Single result: if the residual is small the line becomes "x = value"; otherwise the raw
		// solve output is shown, and a failure shows nothing.
		String previousOutput;
		try {
			previousOutput = lastOutput;
			String y = editor.getLine(editor.rowCount);
			String prog =  "x=float("+lastOutput+");"+"eval('"+y+"')"+"\n";
			evaluateQuietly(prog);
			evaluator.emitResults();
			double residual = Double.parseDouble(lastOutput.substring(lastOutput.indexOf("=")+1));
			if (Math.abs(residual) < 0.05) {
				lastOutput = "";
				String prog2 = "float(" + previousOutput+")"+"\n";
				evaluateQuietly(prog2);
				evaluator.emitResults();
				previousOutput = "x = "+lastOutput+"\r"; 
			}
		} catch (Exception ex) {previousOutput = "";}
		showResultScreen(previousOutput, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
		}
	}
	
	/**
	 * Three rows labelled Min x, Max x and f(x), placed from the top.
	 */
	public static void layoutMinMax() {
		editor.bgColor = ColorPaletteView.instance.blueLightSkyBlue;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 3;
		String[] rows = new String[]{"", "", ""};
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{"Min x = ", "Max x = ", "f(x) = "};
		editor.setRows(rows);
		editor.topY = 0f;
		editor.bottomY = editor.topY+editor.rows.length*EditorCanvas.rowHeight+editor.rows.length*EditorCanvas.strokeWidth;
	}
	

	/**
	 * Prepares a clean state: new symbol table, interpreter and engine, the icon panel and
	 * FittingToolHelp turned off, caret blinking stopped, pending touch flags and the clear
	 * request dropped, and interpreter suspension lifted.
	 */
	private static void resetSolverState() {
		ZenvaVia.symbols = new SymbolTable();
		evaluator = new Interpreter2(ZenvaVia.symbols, null);
        engine = new DefaultMathEngine();
        IconListPanel.active = false;
        editor.clearRequested = false;
		if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel();
		FittingToolHelp.enabled = false;
		editor.pressPending = false;
		editor.releasePending = false;
		editor.moveFlag = false;
		Interpreter2.suspended = false;
	}
	
	/**
	 * The touch listener is removed before fibrac takes over the screen.
	 */
	private void openFibracActivity() {
		setOnTouchListener(null);
		Intent intent = new Intent(context, fibrac.class);
		context.startActivity(intent);
	}
 
	/**
	 * Opens a file into the editor. With the document provider, the system picker is started with
	 * request code 42 and IntFuncActivity receives the result; the current lines are drawn first
	 * only on the fibrac path.
	 */
	private void openDocumentPicker() {
		if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel();
		if (DocumentSupport.isAvailable()) {
			Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			IntFuncActivity.instance.startActivityForResult(i, 42);
		} else {
			// Without the document provider, fibrac handles the opening. Only pnSolver is set;
			// the other tool slots are cleared.
			fibrac.directoryMode = false;
			fibrac.pnSolver = this;
			fibrac.matrixSolver = null;
			fibrac.multiSolver = null;
			fibrac.regularSolver = null;
			fibrac.nonlinearSolver = null;
			fibrac.grapher = null;
			editor.drawLines(canvas);
			openFibracActivity();
		}
	}
 
	/**
	 * Saves the editor text: charBuf from index 1 up to the '\f' becomes fibrac.saveText. Then
	 * either the create-document picker (request code 44, empty title) or fibrac in directory mode
	 * takes over.
	 */
	private void createDocumentPicker() {
		editor.drawLines(canvas);
		fibrac.directoryMode = true;
		String buffer = "";
		for (int i = 1; editor.charBuf[i] != '\f'; i++) 
			buffer+=editor.charBuf[i];
		fibrac.saveText = buffer;
		if (DocumentSupport.isAvailable()) {
			Intent i = new Intent(Intent.ACTION_CREATE_DOCUMENT);
			i.setType("*/*");
			i.putExtra(Intent.EXTRA_TITLE, "");
			IntFuncActivity.instance.startActivityForResult(i, 44);
		} else {
			openFibracActivity();
		}
	}

	/**
	 * Plot rows Min x, Max x and f(x), refilled from the saved plot text split on '\r', so a saved
	 * "0", "10", "sin(x)" gives those three rows. With nothing saved the rows stay empty.
	 */
	private static void layoutPlotParams() {
		editor.bgColor = ColorPaletteView.instance.blueLightSkyBlue;
		EditorCanvas.lineColor = ColorPaletteView.instance.whiteWhite;
		editor.rowCount = 3;
		String[] rows = new String[]{"", "", ""};
		if (plotMode) {
			DelimitedTokenizer tokenizer = new DelimitedTokenizer(loadPlotBackup("TextInputBufferPlotBackup"), "\r", (char)0);
			short k = 0;
			while (tokenizer.hasMoreTokens()) {
				rows[k] = tokenizer.nextToken();
				k++;
			}
		}
		editor.setText(editor.rowCount, rows);
		rows =  new String[]{"Min x = ", "Max x = ", "f(x) = "};
		editor.setRows(rows);
		editor.topY = 0f;
		editor.bottomY = editor.topY+editor.rows.length*EditorCanvas.rowHeight+editor.rows.length*EditorCanvas.strokeWidth;
	}

	/**
	 * Copies the back buffer to the surface. When the surface cannot be locked, the exception is
	 * printed and nothing is posted; unlockCanvasAndPost runs only for a canvas that was actually
	 * locked.
	 */
	protected final void drawBitmapToSurface() {
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas(null);
			canvas.drawBitmap(backBuffer, 0, 0, paint);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
 
	/**
	 * Runs menu item itemId in the current mode. Item 0 builds and starts the calculation; 1 and 2
	 * open or save a file, load sample rows or take higher derivatives; 3 and 4 show examples or
	 * help; 5 opens the plot export dialog; 6 and 7 leave. In items 1 to 5, a mode without a
	 * branch leaves through exitActivity. Each call first replaces the symbol table, interpreter
	 * and engine.
	 */
	public final void onMenuAction(short itemId) {
		ZenvaVia.symbols = new SymbolTable();
		evaluator = new Interpreter2(ZenvaVia.symbols, null);
        engine = new DefaultMathEngine();
        
		Canvas ca = canvas;
		String fs = "";
		switch (itemId) {
			case 0: {
				resetSolverState();
				RealNumber.flag = false;
				GraphPlotter.initialized = false;
				fs = editor.getLine(editor.rowCount);
				// An empty function row is reported as an empty-field error, and nothing runs.
				if (fs.equals("")) {
					showResultScreen(FittingToolHelp.emptyField[LayoutHelper.languageIndex], FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
				} else {
				if (rootMode) {
					// Root mode runs solve(f,x); run() then passes its result to
					// solveRootsAndShow.
					fs = "solve("+editor.getLine(editor.rowCount)+",x)"+"\n";
					startCalculation(fs);
				} else if (fzeroMode) {
					
					// x0 must parse as a number; otherwise an error screen opens and break leaves
					// the switch without running.
					try {
						Double d1 = new Double(Double.parseDouble(editor.getLine(editor.rowCount-1)));
					} catch (NumberFormatException e1) {
						
						showResultScreen("Error in x0 value", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
						break;
					}
					
					// The function goes in quotes: f = sqrt(x+2)-3 with x0 = 4 gives
					// fzero('sqrt(x+2)-3',4).
					String command = "fzero('"+editor.getLine(editor.rowCount)+"',"+editor.getLine(editor.rowCount-1)+")"+"\n";
					startCalculation(command);
 				} else if (integralMode) {
 					fs = "integrate("+editor.getLine(editor.rowCount)+",x)"+"\n";
					startCalculation(fs);
				} else if (systemMode) {
					// Each ';' or ',' separated piece is one equation. "lhs=rhs" goes into vars as
					// lhs-(rhs) (a piece without '=' as it is), and scanTokens records every name into
					// variableNames, which starts with room for 30 and grows as needed.
					varCount = 0;
					variableNames = new String[30];
					DelimitedTokenizer s1tok = 
							new DelimitedTokenizer(editor.getLine(editor.rowCount), ";,", (char)0);
					short glom = 0;
					String vars = "";
					while (s1tok.hasMoreTokens()) {
						String equation = s1tok.nextToken();
						scanTokens(equation);
						// For "x+y=3" the piece becomes "x+y-(3)". An '=' at index 0 keeps the
						// piece unchanged, since p must be above 0.
						int p = equation.indexOf("=");
						vars = vars + (p > 0 ? equation.substring(0, p) + "-(" + equation.substring(p + 1) + ")" : equation);
						if (s1tok.hasMoreTokens()) vars += ',';
						glom++;}
					
					// collect the distinct unknowns in order of first appearance
					short uniq = 0;
					String varStr = "";
					// A name is unique when no earlier entry equals it. For the names x, y, x this
					// builds "x,", then "x,y,", skips the repeat, and the trailing comma is cut
					// below, giving "x,y".
					for (short i = 0; i < varCount; i++) {
						boolean unique = true;
						for (short k = (short)(i-1); k >= 0; k--) {
							if (variableNames[i].equals(variableNames[k])) {
								unique = false;
								break;}}
						if (unique) uniq++;
						if (unique) varStr += variableNames[i];
						if (i + 1 < varCount && unique) varStr += ',';}
					if (varStr.length() > 0 && varStr.charAt(varStr.length()-1) == ',')
						varStr = varStr.substring(0, varStr.length()-1);
					
					// The script declares the unknowns, calls algsys on the equation list, and
					// writes every component of each solution through algsyssol(float(...)); a
					// '\r' line precedes each solution except the last.
					String script = "syms "+varStr+";ans=algsys(["+vars+"],["+varStr+"]);"+
									"leng = length(ans);"+
									"for i=1:leng if (~(i==leng)) writeln('\r');end; " +
									"z=ans(i);" +
									"for j=1:length(z)zz=algsyssol(float(z(j)));" +
									"writeln(zz);" +
									"end;" +
									"end"+ "\n";
					// Equations are counted per piece and unknowns per distinct name; the sample
					// "x+y+z-2;x-y-z+3,z-4" has three of each. A mismatch shows an error, and
					// nothing runs.
					if (glom != uniq) {
						showResultScreen("Number of equations must equal number of unknowns", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
						break;
					}
					startCalculation(script);
				}
				else if (calcMode) {
 					// On the nonlinear sheet this item only resets: the pending-plot and busy
 					// flags go off, the seven expressions are emptied and the timers stop; no
 					// script runs.
 					if (nonLinearMode) {
 						pendingPlot = false;
 						nonlto.busy = false;
 					 	for (int j1=0; j1<7; j1++) {			 
 					 		nonlto.expressions[j1] = "";
 							}
 						if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel();
 						if (refreshTimer != null) refreshTimer.cancel();
 						}
 					else
 					{
 						// Plain calc runs the editor row as written, with a newline appended.
 						fs = editor.getLine(editor.rowCount)+'\n';
 						startCalculation(fs);
 					}
				}
				else if (diffMode) {
 					fs = "diff("+editor.getLine(editor.rowCount)+",x)"+"\n";
					startCalculation(fs);
				}
				else if (taylorMode) {
					
					// n and x0 must both parse as numbers; the first failure shows its own message
					// and leaves the switch.
					try {
						Double d = new Double(Double.parseDouble(editor.getLine(editor.rowCount-2)));
					} catch (NumberFormatException e1) {
						
						showResultScreen("Error in n value", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
						break;
					}
					
					try {
						Double d1 = new Double(Double.parseDouble(editor.getLine(editor.rowCount-1)));
					} catch (NumberFormatException e1) {
						
						showResultScreen("Error in x0 value", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
						break;
					}
					
					// Arguments go as taylor(f, x, x0, n): the sample rows 3, 2 and sqrt(x) give
					// taylor(sqrt(x),x,2,3).
					String command = "taylor("+editor.getLine(editor.rowCount)+","+"x"+","+editor.getLine(editor.rowCount-1)+","+editor.getLine(editor.rowCount-2)+")"+"\n";
					startCalculation(command);
 				} else if (simplifyMode) {
 					// The listed names are declared with syms before simplify runs.
 					String prg = "syms k,l,m,n,e,f,x,y,z,w;" + "simplify("+editor.getLine(editor.rowCount)+")" + "\n";
					startCalculation(prg);
				} else if (rombergMode) {
					// Each bound row runs as eval('row') through evaluateQuietly, and lastOutput
					// must then parse as a double; otherwise an error screen names the bound and
					// the item ends.
					double aa = 0.;
					double bb = 0.;
					try {
						Interpreter2.clearStopped();
						Operation.status = 1;
						Interpreter2.stopped = false;
						Interpreter2.abortRequested = false;
						lastOutput = "";
						String str0 = "eval('"+editor.getLine(editor.rowCount-2)+"')\n";
						evaluateQuietly(str0);  
						evaluator.emitResults();
						aa = Double.parseDouble(lastOutput);
					} catch (Exception ex3) {
						evaluator.clearStack();
						if (lastOutput.equals("")) lastOutput = ex3.toString();
						showResultScreen(ScriptParser.toCrLf() + "   Error in x<sub><small>0</small></sub> ", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
						break;
					}
					
					try {
						Interpreter2.clearStopped();
						Operation.status = 1;
						Interpreter2.stopped = false;
						Interpreter2.abortRequested = false;
						lastOutput = "";
						String str0 = "eval('"+editor.getLine(editor.rowCount-1)+"')\n";
						evaluateQuietly(str0);
						evaluator.emitResults();
						bb = Double.parseDouble(lastOutput);
					} catch (Exception ex3) {
						evaluator.clearStack();
						if (lastOutput.equals("")) lastOutput = ex3.toString();
						showResultScreen(ScriptParser.toCrLf() + "    Error in x<sub><small>1</small></sub> ", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
						break;
					}
					
					// With the rows 0, 10 and sqrt(x)+x+1 this runs
					// romberg(sqrt(x)+x+1,x,0.0,10.0), with the bounds written by Double.toString.
					String prog = "romberg("+editor.getLine(editor.rowCount)+","+"x"+","+Double.toString(aa)+","+Double.toString(bb)+")"+"\n";
					startCalculation(prog);
 				} else if (plotMode) {
 					RealNumber.flag = true;
					double a = 0.;
					double b = 0.;
					
					// Plot bounds are evaluated the same way as the Romberg ones, into a and b.
					try {
						Interpreter2.clearStopped();
						Operation.status = 1;
						Interpreter2.stopped = false;
						Interpreter2.abortRequested = false;
						lastOutput = "";
						String str0 = "eval('"+editor.getLine(editor.rowCount-2)+"')\n";
						evaluateQuietly(str0);
						evaluator.emitResults();
						a = Double.parseDouble(lastOutput);
					} catch (Exception ex3) {
						evaluator.clearStack();
						if (lastOutput.equals("")) lastOutput = ex3.toString();
						showResultScreen(ScriptParser.toCrLf() + "   Error in x<sub><small>0</small></sub> ", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
						break;
					}
					
					try {
						Interpreter2.clearStopped();
						Operation.status = 1;
						Interpreter2.stopped = false;
						Interpreter2.abortRequested = false;
						lastOutput = "";
						String str0 = "eval('"+editor.getLine(editor.rowCount-1)+"')\n";
						evaluateQuietly(str0);
						evaluator.emitResults();
						b = Double.parseDouble(lastOutput);
					} catch (Exception ex3) {
						evaluator.clearStack();
						if (lastOutput.equals("")) lastOutput = ex3.toString();
						showResultScreen(ScriptParser.toCrLf() + "    Error in x<sub><small>1</small></sub> ", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
						break;
					}
					
					// Equal bounds leave an empty range and are refused.
					if (a == b) {
						showResultScreen("x0 and x1 must be different", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
						break;
					}
					
					double min, max, range;
					// The bounds are ordered, so 10 and 0 plot the same range as 0 and 10.
					if (a > b) {min = b; max = a; range = max - min;}
					else {min = a; max = b; range = max - min;}
					plotc.getPopupWidth();
					double delta = range / 250.0;
					String prg = "x=[";
					double x = min;
					while (x <= max) {
						prg = prg + " " + Double.toString(x);
						x += delta;
					}
					prg += "];";
					// Row 3 is the function row; its operators are made element-wise before it is
					// split into functions.
					String script = editor.getLine(3);
					String[] args;
					script = toElementwiseExpr(script);
					// Functions separated by ';' or ','; functions starts with room for ten and grows
					// when more are found.
					DelimitedTokenizer tokenizer = new DelimitedTokenizer(script, ";,",(char)0);
					String[] functions = new String[10];
					short count = 0;
					
					while (tokenizer.hasMoreTokens()) {
						if (count == functions.length)
							functions = java.util.Arrays.copyOf(functions, count * 2);
						functions[count] = tokenizer.nextToken();
						count++;}
					 
					// buildPlotCommand receives the array, which may have unused slots, together
					// with count; the closing ')' is appended here and "divbyzero on;" runs first.
					// With no functions, pendingArgs keeps the raw row and nothing runs.
					if (count > 0) {
						args = new String[count];
						for (int i = 0; i < count; i++)
							args[i] = functions[i];
						pendingArgs = args;
						script = "divbyzero on;"+ScriptParser.buildPlotCommand(functions, min, max, count) + ")" + "\n";
						startCalculation(script);
					} else {
						pendingArgs = new String[1];
						pendingArgs[0] = editor.getLine(3);
					}
				 
				} 
				
				}
				break;
			}
			case 1: {
				resetSolverState();
				if (calcMode) {
					this.openDocumentPicker();
				} else
				if (diffMode) {
					if (editor.getLine(editor.rowCount).equals("")) {
						showResultScreen(FittingToolHelp.emptyField[LayoutHelper.languageIndex], FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
					} else {
					// In diff mode, item 1 runs the second derivative, with Diff nested twice.
					startCalculation("Diff(Diff("+editor.getLine(editor.rowCount)+",x),x)"+"\n");}
				} else
					if (plotMode) {
					this.openDocumentPicker();
					} else
						if (rombergMode) {
							// The sample bounds 0 and 10 and f = sqrt(x)+x+1 replace the rows and
							// are drawn; saveState below makes the sample undoable.
							String[] rows = new String[]{"0", "10", "sqrt(x)+x+1"};
							editor.setText(editor.rowCount, rows);
							editor.draw(ca, editor.gridCols, editor.gridRows);
							// undoEnabled and redoEnabled mirror the undo and redo buttons,
							// and handleFrame reapplies them after a relayout, so flag and button
							// are updated together.
							IntFuncActivity.undoButton.setEnabled(true);
							IntFuncActivity.redoButton.setEnabled(false);
							undoEnabled = true;
							redoEnabled = false;
							undoManager.saveState();
							drawBitmapToSurface();
						} else if (rootMode) {
							String[] rows = new String[]{"sqrt(x)-x+2"};
							editor.setText(editor.rowCount, rows);
							editor.draw(ca, editor.gridCols, editor.gridRows);
							EditorCanvas.drawHeader(ca);
							IntFuncActivity.undoButton.setEnabled(true);
							IntFuncActivity.redoButton.setEnabled(false);
							undoEnabled = true;
							redoEnabled = false;
							undoManager.saveState();
							drawBitmapToSurface();
						} else if (integralMode) {
							String[] rows = new String[]{"sqrt(x)-x+2"};
							editor.setText(editor.rowCount, rows);
							editor.draw(ca, editor.gridCols, editor.gridRows);
							IntFuncActivity.undoButton.setEnabled(true);
							IntFuncActivity.redoButton.setEnabled(false);
							undoEnabled = true;
							redoEnabled = false;
							undoManager.saveState();
							drawBitmapToSurface();
						} else if (fzeroMode) {
							String[] rows = new String[]{"4", "sqrt(x+2)-3"};
							editor.setText(editor.rowCount, rows);
							editor.draw(ca, editor.gridCols, editor.gridRows);
							EditorCanvas.drawHeader(ca);
							IntFuncActivity.undoButton.setEnabled(true);
							IntFuncActivity.redoButton.setEnabled(false);
							undoEnabled = true;
							redoEnabled = false;
							undoManager.saveState();
							drawBitmapToSurface();
						} else if (taylorMode) {
							String[] rows = new String[]{"3", "2", "sqrt(x)"};
							editor.setText(editor.rowCount, rows);
							editor.draw(ca, editor.gridCols, editor.gridRows);
							IntFuncActivity.undoButton.setEnabled(true);
							IntFuncActivity.redoButton.setEnabled(false);
							undoEnabled = true;
							redoEnabled = false;
							undoManager.saveState();
							drawBitmapToSurface();
						} else if (simplifyMode) {
							this.openDocumentPicker();
						} else if (systemMode) {
							this.openDocumentPicker();
						} else {
							exitActivity(); 
						}
				break;
			}
			case 2: {
				resetSolverState();
				// Item 2 saves the editor text in calc, plot, simplify and system modes, and runs
				// the third derivative in diff mode.
				if (calcMode || plotMode) {
					this.createDocumentPicker();
				} else
				if (simplifyMode) {
					this.createDocumentPicker();
				} else if (systemMode) {
					this.createDocumentPicker();
				} else if (diffMode) {
					if (editor.getLine(editor.rowCount).equals("")) {
						showResultScreen(FittingToolHelp.emptyField[LayoutHelper.languageIndex], FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
					} else {
					startCalculation("Diff(Diff(Diff("+editor.getLine(editor.rowCount)+",x),x),x)"+"\n");}
				} else  {
					exitActivity(); 
				}
				break;
			}
			case 3: {
				resetSolverState();
				// Item 3 shows the help text on the nonlinear sheet, the examples dialog in plain
				// calc and plot examples in plot mode; diff, simplify and system load a sample
				// row.
				if (calcMode) {
					if (nonLinearMode) {
						showResultScreen(FittingToolHelp.helpTexts[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
					}
					else
					{
						alertDialog = new MathExamplesDialog();
						alertDialog.show(IntFuncActivity.instance.supportFragmentManager,"Alert Dialog Fragment");
					}
				} else
				if (plotMode) {
					PlotExamplesDialog alertDialog = new PlotExamplesDialog();
					alertDialog.show(IntFuncActivity.instance.supportFragmentManager,"Alert Dialog Fragment");
				} else if (diffMode) {
					String[] p = new String[]{"sqrt(x)+x+1"};
					editor.setText(editor.rowCount, p);
					editor.draw(ca, editor.gridCols, editor.gridRows);
					IntFuncActivity.undoButton.setEnabled(true);
					IntFuncActivity.redoButton.setEnabled(false);
					undoEnabled = true;
					redoEnabled = false;
					undoManager.saveState();
					drawBitmapToSurface();
				} else if (simplifyMode) {
					String[] p = new String[]{"sin(x+y)"};
					editor.setText(editor.rowCount, p);
					editor.draw(ca, editor.gridCols, editor.gridRows);
					IntFuncActivity.undoButton.setEnabled(true);
					IntFuncActivity.redoButton.setEnabled(false);
					undoEnabled = true;
					redoEnabled = false;
					undoManager.saveState();
					drawBitmapToSurface();
				} else if (systemMode) {
					String[] p = new String[]{"x+y+z-2;x-y-z+3,z-4"};
					editor.setText(editor.rowCount, p);
					editor.draw(ca, editor.gridCols, editor.gridRows);
					IntFuncActivity.undoButton.setEnabled(true);
					IntFuncActivity.redoButton.setEnabled(false);
					undoEnabled = true;
					redoEnabled = false;
					undoManager.saveState();
					drawBitmapToSurface();
				} else {
					exitActivity(); }
				break;
			}
			case 4: {
				resetSolverState();
				// Item 4 shows help, except on the nonlinear sheet, where it leaves the screen.
				if (calcMode) {
					if (nonLinearMode) {
						exitActivity();
					}
					else
					{
						showResultScreen(HelpText.helpTexts[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
					}
				} else
				if (plotMode) {
					showResultScreen(HelpText.plotHints[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
				} else
				if (simplifyMode) {
					showResultScreen(HelpText.simplifyHelp[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
				} else 
				if (systemMode) {
					showResultScreen(HelpText.solverHelp[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
				} else {
					exitActivity(); 
				}
				break;
			}
			case 5: {
				// Item 5 opens the export dialog in plot mode and leaves the screen in every other
				// mode.
				if (plotMode) {
					exportDialog = new ChoiceDialogFragment();
					exportDialog.show(IntFuncActivity.instance.supportFragmentManager,"Alert Dialog Fragment");

				} else {
					exitActivity(); }
				break;
			}
			case 6: {
				resetSolverState();
				exitActivity();
				break;
			}
			case 7: {
				
				resetSolverState();
				exitActivity();
				break;
			}
			default:
				break;
		}
	}
 
 	/** Back leaves the screen, as the menu's exit items do. */
	public final void goBack() {
		resetSolverState();
		exitActivity();
	}

	/** Empties the input rows (the clear button, once confirmed) and records the empty state for undo. */
	public final void reset() {
		String[] rows = new String[editor.rowCount];
		java.util.Arrays.fill(rows, "");
		editor.setText(editor.rowCount, rows);
		editor.draw(canvas, editor.gridCols, editor.gridRows);
		undoManager.saveState();
	}

	public final void redrawCanvasFrame() {
 		editor.redraw(canvas);
		drawBitmapToSurface();
	}
 
	/**
	 * Leaves the screen: it stops both timers, clears the mode and interaction flags, saves the
	 * editor text for plot and calc modes, recycles the back buffer and finishes the Activity.
	 * Each save happens inside the test of its own flag, which picks the table and the key.
	 */
	final void exitActivity() {
		if (refreshTimer != null) refreshTimer.cancel();
		if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel();
		IconListPanel.active = false;
		integralMode = false;
		systemMode = false;
		diffMode = false;
		taylorMode = false;
		simplifyMode = false;
		rombergMode = false;
		rootMode = false;
		fzeroMode = false;
		if (plotMode) {
			plotMode = false;
			String buffer = "";
			// The text runs from charBuf index 1 up to the '\f', so "\tsin(x)\f" saves "sin(x)".
			for (int i = 1; editor.charBuf[i] != '\f'; i++) 
				buffer+=editor.charBuf[i];
			replaceRecord("TextInputBufferPlotBackup", buffer);
		}
		nonlto.busy = false;
		paused = false;
		Interpreter2.suspended = false;
		editor.needsRedraw = false;
		FittingToolHelp.enabled = false;
		AppState2.instance = null;
		editor.isClearMode = false;
		editor.pressPending = false;
		editor.releasePending = false;
		editor.moveFlag = false;
		pendingReset = false;
		finishing = false;
		pendingClear = false;
		surfaceReady = false;
		if (calcMode) {
		String buffer = "";
		for (int i = 1; editor.charBuf[i] != '\f'; i++) 
			buffer+=editor.charBuf[i];
		// Nonlinear sheet text goes to the FunctionNonLin table, plain calc text to the SciProg
		// table.
		if (nonLinearMode) {
			appendRecord("TextInputBufferNonLinBackup", buffer);
		}
		else {
			replaceUserRecord("TextInputBufferCalcBackup", buffer);
		}
		calcMode = false;
		nonLinearMode = false;
		}
		AppState2.instance = null;
		// Recycling failures, for instance when no buffer was created, are ignored so the activity
		// still finishes.
		try {
			backBuffer.recycle();
		} catch (Exception e1) {
		}
		((Activity)context).finish();
	}
 
	/**
	 * Loads fibrac.fileContent into the editor as '\r'-separated rows: one row in calc, system or
	 * simplify mode, three in plot mode, none otherwise. The buffer is rebuilt as '\t', then each
	 * row followed by '\r', then a '\f' terminator. For "0\r10\rsin(x)" in plot mode that gives
	 * "\t0\r10\rsin(x)\r" (13 chars) with '\f' at index 13. Extra rows are dropped; too few shows
	 * the count in a toast and leaves the editor unchanged.
	 */
	public final void showPlotLayout() {
		// Cleared first so that handleFrame does not load the same content a second time.
		fibrac.contentLoaded = false;
		int rowCount = 0;
		if (calcMode || systemMode || simplifyMode) rowCount = 1;
		if (plotMode) rowCount = 3;
		DelimitedTokenizer stk = new DelimitedTokenizer(
				 fibrac.fileContent, "\r",(char)0);
		String buffer = "\t";
		int k = 0;
		while (stk.hasMoreTokens() && k < rowCount) {
			String row = stk.nextToken();
			buffer = buffer + row + "\r";
			k++;}
		if (k != rowCount) {
			// With too few rows, the toast shows how many were found and the editor is left as it
			// was.
			Toast.makeText(context,Integer.toString(k), Toast.LENGTH_LONG).show(); return;}
		// Copied from index 0, since buffer already starts with '\t'; the '\f' goes right after
		// the last '\r'.
		buffer.getChars(0, buffer.length(), editor.charBuf, 0);
		editor.charBuf[buffer.length()] = '\f';
		// Layout, buttons and undo state are refreshed as for any other text change, so the load
		// can be undone.
		refreshLayout();
		editor.reset();
		editor.draw(canvas, editor.gridCols, editor.gridRows);
		IntFuncActivity.undoButton.setEnabled(true);
		IntFuncActivity.redoButton.setEnabled(false);
		undoEnabled = true;
		redoEnabled = false;
		undoManager.saveState();
		drawBitmapToSurface();
	}
	
	/**
	 * Records the view size in Screen. surfaceCreated sizes the back buffer from it, and every
	 * layout compares width and height to choose landscape or portrait. Timers are stopped so that
	 * no draw runs against the old size.
	 */
	@Override
	protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {

		Screen.width = width;
	    Screen.height = height;
		try {
			if (refreshTimer != null) refreshTimer.cancel();			
			if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel(); 
		} catch (Exception e) {}
		
		// This view registers for surface callbacks here.
		holder = getHolder();
		holder.addCallback(this);
		
		super.onSizeChanged(width, height, oldWidth, oldHeight);
	}
	
	/**
	 * Handles touches unless the surface is gone. During a calculation only the touch position is
	 * recorded. Down marks a press, move drags once the editor enables dragging, and up marks a
	 * release; down and up are drawn at once through handleFrame. Always returns true so the view
	 * keeps receiving the gesture.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!surfaceDead) {
			 editor.touchX = event.getX(); editor.touchY = event.getY();
			 if (evaluating) {
				EditorCanvas.textPaint.measureText(FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex]);
			 }
			else {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.downX = event.getX();
					this.downY = event.getY();
			        this.downTime = event.getDownTime();
			        EditorCanvas.touchEnabled = false;
			        editor.dragOffsetX = new Float(0);
					editor.dragOffsetY = new Float(0);
					editor.holdCounter = 0;
					
					editor.pressPending = true;
					handleFrame(canvas);
					drawBitmapToSurface();
					break;
				case MotionEvent.ACTION_MOVE:
					if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel();
					if (EditorCanvas.touchEnabled) {
						// ignore small movements shortly after touch down
						if (event.getEventTime() - downTime < 1000) {
							 float startX = this.downX;
							    float startY = this.downY;
							    float endX = event.getX();
							    float endY = event.getY();
							    float dx = startX - endX;
							    float dy = startY - endY;
							 float distance = (float) Math.sqrt((dx * dx + dy * dy)) / context.getResources().getDisplayMetrics().density;
					
						    if (distance < 15f) break;
						}
					editor.handleDrag(canvas);
					drawBitmapToSurface();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel();
					// Release state for the editor: the hold counter, action and key codes are
					// set, scrolling, swipe and move flags are cleared, and the touch is marked
					// ready.
					editor.holdCounter = 20; 
					EditorCanvas.scrolling = false;
					EditorCanvas.touchReady = true;
					
					editor.actionCode = 1;
					editor.swiped = false;
					
					EditorCanvas.touchEnabled = false;
					editor.keyCode = 1010120;
					
					
					editor.pressPending = false;
					editor.releasePending = true;
					editor.moveFlag = false;
					editor.isTouchMoved = false;
					
					// The release is drawn through handleFrame's releasePending branch.
					handleFrame(canvas);
					drawBitmapToSurface();
			        break;
				default:
					break;
			    }
			}
		}
		return true;
	}
 
	/**
	 * Blinks the caret: each call draws it alternately in lineColor and dark green, clipped to the
	 * editor rows. The caret is a 2 px vertical bar with 2 px crossbars at top and bottom,
	 * rowHeight/2 wide (10 px at rowHeight 20).
	 */
	final void drawCursor() {
		// No drawing once the surface is destroyed.
		if (surfaceDead) return;
		try {
			Canvas ca;
			ca = canvas;
			// While the caret is hidden nothing is drawn, but the frame is still copied to the
			// surface.
			if (!EditorCanvas.hidden) {
			try {
				ca.save();
				// Clipped to the editor rows, so the crossbars never draw outside the input area.
				ca.clipRect(editor.clipLeft - 1, editor.topY, editor.clipRight, editor.bottomY);
				
				if (EditorCanvas.caretVisible) {
					EditorCanvas.linePaint.setColor(EditorCanvas.lineColor);
					ca.drawLine(editor.caretX-1, editor.caretY, editor.caretX-1, editor.caretY+EditorCanvas.rowHeight-1, EditorCanvas.linePaint);
					ca.drawLine(editor.caretX, editor.caretY, editor.caretX, editor.caretY+EditorCanvas.rowHeight-1, EditorCanvas.linePaint);
					ca.drawLine(editor.caretX-EditorCanvas.rowHeight/4f, editor.caretY+EditorCanvas.rowHeight-1, editor.caretX+EditorCanvas.rowHeight/4f, 
					  editor.caretY+EditorCanvas.rowHeight-1, EditorCanvas.linePaint);
					ca.drawLine(editor.caretX-EditorCanvas.rowHeight/4f, editor.caretY+EditorCanvas.rowHeight-2, editor.caretX+EditorCanvas.rowHeight/4f, 
					  editor.caretY+EditorCanvas.rowHeight-2, EditorCanvas.linePaint);
					ca.drawLine(editor.caretX-EditorCanvas.rowHeight/4f, editor.caretY, editor.caretX+EditorCanvas.rowHeight/4f, 
					  editor.caretY, EditorCanvas.linePaint);
					ca.drawLine(editor.caretX-EditorCanvas.rowHeight/4f, editor.caretY+1, editor.caretX+EditorCanvas.rowHeight/4f, 
					  editor.caretY+1, EditorCanvas.linePaint);
				}
				else {
						EditorCanvas.linePaint.setColor(ColorPaletteView.instance.greenDarkGreen);
					    ca.drawLine(editor.caretX - 1, editor.caretY, editor.caretX - 1, editor.caretY + EditorCanvas.rowHeight - 1, EditorCanvas.linePaint);
					    ca.drawLine(editor.caretX, editor.caretY, editor.caretX, editor.caretY + EditorCanvas.rowHeight - 1, EditorCanvas.linePaint);
					    ca.drawLine(editor.caretX - EditorCanvas.rowHeight / 4f, editor.caretY + EditorCanvas.rowHeight - 1, 
					      editor.caretX + EditorCanvas.rowHeight / 4f, editor.caretY + EditorCanvas.rowHeight - 1, EditorCanvas.linePaint);
					    ca.drawLine(editor.caretX - EditorCanvas.rowHeight / 4f, editor.caretY + EditorCanvas.rowHeight - 2, 
					      editor.caretX + EditorCanvas.rowHeight / 4f, editor.caretY + EditorCanvas.rowHeight - 2, EditorCanvas.linePaint);
					    ca.drawLine(editor.caretX - EditorCanvas.rowHeight / 4f, editor.caretY, 
					      editor.caretX + EditorCanvas.rowHeight / 4f, editor.caretY, EditorCanvas.linePaint);
					    ca.drawLine(editor.caretX - EditorCanvas.rowHeight / 4f, editor.caretY + 1, 
					      editor.caretX + EditorCanvas.rowHeight / 4f, editor.caretY + 1, EditorCanvas.linePaint);

				}
				// Flipping caretVisible makes the next call draw the other colour.
				EditorCanvas.caretVisible = !EditorCanvas.caretVisible;
				ca.restore();
			} catch (Exception localFrame) {}
			}
			drawBitmapToSurface();
		} catch (Exception e) {}
	}
	
 
	/**
	 * Marks the editor for a pending redraw, lets it draw that, and copies the frame.
	 */
	public final void drawAltLayout() {
		editor.redrawPending = true;
		editor.drawPending(canvas);
		drawBitmapToSurface();
	}
 
 
	public final void redrawFrame() {
		editor.drawFrame(canvas);
		drawBitmapToSurface();
	}


	/**
	 * Worker-thread body started by startCalculation. It parses pendingInput, turns a root of type
	 * 1, 2 or 4 into a parenthesis, bracket or missing-end error, runs the Document and emits the
	 * results. Every path clears worker and evaluating before showing a screen, so touches and new
	 * runs work again. A stop request, parse error or exception opens the error screen.
	 */
	@Override
	public final void run() {
		Document doc;
		try {
			doc = engine.parseString(pendingInput);
			// A null Document ends the run on the result screen rather than on the error screen.
			if (doc == null) {
				evaluating = false;
				worker = null;
				showResultScreen(ScriptParser.toCrLf(), FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
				return;
			}
			if (engine.root.type == 1) { 
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentPosition())+" ->  "+FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
			}
			if (engine.root.type == 2) { 
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentPosition())+" ->  "+FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
				}
			if (engine.root.type == 4) {
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.currentPosition())+" ->  Missing end");
				}
			 
			Operation.status = 1;
			evaluator.clearStack();
			lastOutput = "";
			evaluator.runBlock(doc);
			if (Interpreter2.stopped) {
				evaluating = false;
				worker = null;
				 Interpreter2.stopped = false;
				 showResultScreen(ScriptParser.toCrLf(), FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
				return;
			}
		} catch (Exception e) {
			evaluating = false;
			worker = null;
			Interpreter2.stopped = false;
			if (lastOutput.equals(""))
				lastOutput = Integer.toString(Operation.currentPosition())+" ->  "+e.toString();
			showResultScreen(ScriptParser.toCrLf(), FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
			return;
		}
		// Results are emitted after worker is cleared, and evaluating stays true until then, so
		// touches keep waiting.
		worker = null;
		evaluator.emitResults();
		evaluating = false;
		
		// rootMode results are checked by solveRootsAndShow, and plot runs only dismiss the
		// progress dialog here. Other results are shown, with nonlto.htmlTable appended in nonlinear
		// mode.
		if (rootMode) {
			solveRootsAndShow();
		}
		else if (!plotMode && !pendingPlot) {
			if (nonLinearMode) {
				lastOutput += nonlto.htmlTable;}
			
			if (!plotMode) { 
				showResultScreen(lastOutput, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
			}
		}
		else
		{ 
			try {
				IntFuncActivity.progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		 
	}
 
	public final void redrawText() {
		
		editor.drawLines(canvas);
		drawBitmapToSurface();
	}
 
	/**
	 * The surface changed size or format: the timers stop, Screen takes the new size, and
	 * needsRedraw sends this frame through handleFrame's reload, nonlinear-run or relayout branch.
	 */
	@Override
 	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
 		try {
			if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel();
			if (refreshTimer != null) refreshTimer.cancel();
		} catch (Exception e) {}
 		Screen.width = width;
        Screen.height = height;
		AppState2.holder = getHolder();
		AppState2.holder.addCallback(this);
		surfaceDead = false;
		needsRedraw = true;
		
		handleFrame(canvas);
		drawBitmapToSurface();
	}
 
	/**
	 * The back buffer is sized from Screen, which onSizeChanged sets, and becomes the target
	 * of the shared canvas. Before initializeDisplay has run (surfaceReady false), the next frame
	 * does a full initialisation; afterwards needsRedraw keeps its value.
	 */
	@Override
 	public final void surfaceCreated(SurfaceHolder holder) {
 		try {
 			if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel();
			if (refreshTimer != null) refreshTimer.cancel();			
		} catch (Exception e) {}
 		
 		AppState2.holder = getHolder();
		AppState2.holder.addCallback(this);
		backBuffer = Bitmap.createBitmap((int)Screen.width, (int)Screen.height, Bitmap.Config.ARGB_8888);
      	canvas.setBitmap(backBuffer);

      	if (!surfaceReady) {
    	  firstFrame = true;
    	  needsRedraw = false;}
		surfaceDead = false;
		
		handleFrame(canvas);
		drawBitmapToSurface();
	}
 
	/**
	 * The surface is going away: the timers stop, the back buffer is recycled, surfaceDead blocks
	 * further touches and caret draws, and the editor text is saved as exitActivity does, calc
	 * text by sheet and plot text under the plot key.
	 */
	@Override
 	public final void surfaceDestroyed(SurfaceHolder holder) {

	      	try {
				if (EditorCanvas.blinkTimer != null) EditorCanvas.blinkTimer.cancel(); 
				if (refreshTimer != null) refreshTimer.cancel();
				
	      	} catch (Exception e) {}

	      	try {
				backBuffer.recycle();
			} catch (Exception e1) {
			}
	      
			surfaceDead = true;
			
			if (calcMode) {
				String buffer = "";
				for (int i = 1; editor.charBuf[i] != '\f'; i++) 
					buffer+=editor.charBuf[i];
				if (nonLinearMode) {
					appendRecord("TextInputBufferNonLinBackup", buffer);
				}
				else {
					replaceUserRecord("TextInputBufferCalcBackup", buffer);
				}
			} else
				if (plotMode) {
					String buffer = "";
					for (int i = 1; editor.charBuf[i] != '\f'; i++) 
						buffer+=editor.charBuf[i];
					replaceRecord("TextInputBufferPlotBackup", buffer);
				}
	}

	/**
	 * Creates EditorCanvas.handler on the calling thread, which therefore needs a Looper. It then
	 * blocks touches by clearing touchReady and starts a CharDeleteThread on this view.
	 */
	public final void startBackgroundTask() {
		EditorCanvas.handler = new Handler();
		EditorCanvas.touchReady = false;
	    new CharDeleteThread(this).start();
	}
}
