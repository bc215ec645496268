/*
 * Shows a sheet of numbers on a SurfaceView and fits a linear model to it. All drawing goes to a
 * static off-screen canvas bound to a bitmap, and render copies that bitmap to the surface. The
 * surface callbacks create the bitmap, run the one-time sheet setup through refresh, and then
 * repaint. Touches are sorted into taps, column resizing, panning and selection-handle drags, and
 * edits are recorded for undo. Menu actions load or save the cells as text or start the fit, which
 * takes column 0 as y and the other columns as x variables, builds weighted normal equations,
 * solves them in the script interpreter and shows the result as HTML in a dialog.
 */
package callavik;

import storage.document.uri.DocumentSupport;

import app.theme.DelimitedTokenizer;
import display.Screen;
import app.calc.LayoutHelper;
import app.calc.Interpreter2;
import com.garrivia.AppState2;
import app.calc.CalculatorKeypad;
import app.calc.FittingToolHelp;
import app.theme.ColorPaletteView;
import com.garrivia.ReportedException;
import com.garrivia.SymbolTable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garrivia.DefaultMathEngine;
import com.garrivia.Document;
import com.garrivia.Operation;
import com.garrivia.ZenvaVia;
import com.garrivia.ScriptParser;
import com.garrivia.R;
import com.garrivia.fibrac;
import com.garrivia.mult;


public class multto extends SurfaceView implements SurfaceHolder.Callback {
	static ScaleGestureDetector scaleDetector;
	public static MultHistoryRecorder historyRecorder;
	public static MultSnapshots snapshots;
	/**
	 * These flags set the undo and redo menu icons in refresh. Each edit sets canUndo and clears
	 * canRedo before a history state is saved.
	 */
	public static boolean canUndo;
	public static boolean canRedo;
	public static ScriptParser parser;
	/**
	 * HTML table of the rows used by the last fit. fitData builds it and showFitResult appends it
	 * after the solver output.
	 */
	public static String dataTable;
	/**
	 * Sheet model and renderer. Each setup in refresh replaces it, and most drawing and touch
	 * handling goes through it.
	 */
	public static SheetView sheet;
	public static multto instance;
	public static Context context;
	/**
	 * Off-screen drawing target. surfaceCreated binds it to bitmap, and render copies that bitmap
	 * to the surface.
	 */
	public static Canvas canvas;
	/**
	 * Set by surfaceDestroyed so that onTouchEvent ignores input while no surface exists. The
	 * constructors and surface callbacks clear it.
	 */
	public static boolean destroyed = false;
	public static boolean pending = false;
	public static String[] names = new String[9];
	public static boolean editing = false;
	public static boolean selecting = false;
	public static boolean fitPending = false;
	static int[] counts = new int[10];
	public static int degree = 1;
	static double[][][] terms3 = new double[100][2][10];
	static double[][] table = new double[20][10];
	public static Interpreter2 interpreter = null;
	/**
	 * Weights of the fit. fitData sets the first 99 to 1, so the divisions by sigma squared in
	 * solveFit leave the sums unchanged.
	 */
	static double[] sigma = new double[100];
	/**
	 * Gesture switches. onTouchEvent ignores touches when pan and zoom are both off, and
	 * updateView redraws only while pan is on.
	 */
	static boolean panEnabled = true;
	static boolean zoomEnabled = true;
	static boolean flingEnabled = true;
	/**
	 * close clears this, so the next surfaceCreated asks refresh for a fresh setup.
	 */
	public static boolean initialized = false;
	/** Set while the screen is paused (mult). */
	public static boolean paused;
	public static int position = 0;
	public static char[] buffer = new char[9000];
	static char[] tokenStream = new char[500];
	/**
	 * Screen-sized ARGB bitmap behind canvas. surfaceCreated creates it, and surfaceDestroyed or
	 * close recycles it.
	 */
	Bitmap bitmap;
	/**
	 * needsSetup asks refresh to build a new sheet and needsRedraw asks it to repaint the existing
	 * one. When both are set, needsRedraw wins.
	 */
	boolean needsSetup;
	/**
	 * Position and time of the last ACTION_DOWN, which handleMove uses to decide when a drag
	 * starts.
	 */
	float downX;
	float downY;
	long downTime;
	boolean keepOpen = false;
	/**
	 * variableCount is the number of x columns, termCount adds one for the constant term, and
	 * pointCount is the number of complete rows.
	 */
	private int variableCount = 1;
	private int termCount = 0;
	private int pointCount = 0;
	boolean needsRedraw = false;
	/**
	 * True once the current gesture has passed the drag threshold, so ACTION_UP skips tap
	 * handling.
	 */
	boolean dragging = false;

	public multto(Context context) {
		super(context);
		destroyed = false;
		init(context);
	}

	public multto(Context context, AttributeSet set) {
		super(context, set);
		destroyed = false;
		init(context);
	}

	public multto(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		destroyed = false;
		init(context);
	}

	// cell value at the given column and row, NaN when the cell is empty
	private static double readCell(int column, int row) {
		// Cell indexes start at 1 and run row by row. With 3 columns, column 1 of row 2 is cell
		// 3*2+1+1 = 8. Each cell holds a marker character, the digits and a closing '\f', so
		// "\t2.5\f" reads as 2.5 and "\t\f" reads as NaN.
		int cell = SheetView.cols * row + column + 1;
		String text = "";
		for (int j = 1; SheetView.cells[cell].charAt(j) != '\f'; j++) {
			text = text + SheetView.cells[cell].charAt(j);
		}
		return text.equals("") ? Double.NaN : Double.parseDouble(text);
	}

	private void init(Context context) {
		// The context is kept statically because showResult, openFileScreen and close use it, and
		// close casts it to Activity.
		multto.context = context;
		canvas = new Canvas();
		instance = this;
		// onTouchEvent feeds every event to this detector before doing its own handling.
		scaleDetector = new ScaleGestureDetector(context, new MultScaleListener(this));
		panEnabled = true;
		zoomEnabled = true;
		flingEnabled = false;
	}

	// builds the weighted normal equations and solves them with the script interpreter
	private void solveFit(double[][] terms) {
		// Runs only with more complete rows than terms, the same test fitData makes before
		// calling.
		if (pointCount > termCount) {
			double[][] matrix = new double[termCount][termCount];
			double[] rhs = new double[termCount];
			String vector = "b=[";
			for (int row = 0; row < termCount; row++) {
				// Right-hand-side entry for one term: y (column 0) times the term's value, divided
				// by sigma squared, summed over complete rows. Only rows 0 to 98 are scanned.
				double sum = 0.0;
				for (int point = 0; point < 99; point++) {
					int cell = SheetView.cols * point + 0 + 1;
					String text = "";
					for (int j = 1; SheetView.cells[cell].charAt(j) != '\f'; j++) {
						text = text + SheetView.cells[cell].charAt(j);
					}
					double value;
					if (text.equals("")) {
						value = Double.NaN;
					} else {
						value = Double.parseDouble(text);
					}
					sum = !Double.isNaN(value) && rowComplete(point)
							? value * terms[row][point] / (sigma[point] * sigma[point]) + sum : sum;
				}
				// Entries are joined with ';', so b becomes a column vector in the script, for
				// example b=[9.0;13.0].
				vector = vector + Double.toString(sum);
				if (row + 1 != termCount && row + 1 < termCount) {
					vector = vector + ";";
				}
				rhs[row] = sum;
			}
			String vectorText = vector + "];";
			String matrixText = "a=[";
			for (int row = 0; row < termCount; row++) {
				for (int col = 0; col < termCount; col++) {
					int counted = 0;
					double sum = 0.0;
					// Entry (row,col) sums the product of two terms over the rows. terms[0] is 1
					// in all 99 rows, so for entry (0,0) the counted test stops after pointCount
					// rows and the sum equals pointCount. Other terms hold 0 outside complete rows
					// and add nothing.
					for (int point = 0; point < 99; point++) {
						counted++;
						if ((row != 0 || col != 0 || counted <= pointCount) && !Double.isNaN(terms[row][point])
								&& !Double.isNaN(terms[col][point])) {
							sum += terms[row][point] * terms[col][point] / (sigma[col] * sigma[col]);
						}
					}
					matrix[col][row] = sum;
					// Columns are separated by ',' and rows by ';'. Rows (y,x) = (1,0), (3,1),
					// (5,2) give a=[3.0,3.0;3.0,5.0] and b=[9.0;13.0], which solve to a0=1 and
					// a1=2, that is y=1+2x.
					matrixText = matrixText + Double.toString(sum);
					if (col + 1 != termCount && col + 1 < termCount) {
						matrixText = matrixText + ",";
					}
				}
				if (row + 1 != termCount && row + 1 < termCount) {
					matrixText = matrixText + ";";
				}
			}
			String matrixDone = matrixText + "];";
			// The generated script solves a*z=b and writes each coefficient as a with an HTML
			// subscript index counted from 0. showFitResult shows this output only when the script
			// runs.
			showFitResult(matrixDone + vectorText
					+ "z=linsolve(a,b);sol = z';for i=1:length(sol) writeln('a<sub><small>',i-1,'</small></sub> = ',sol(i));end\n");
		}
	}

	// true when every used column of the row holds a number
	private boolean rowComplete(int row) {
		// A row counts as a data point only if columns 0 to termCount-1 all parse as numbers. One
		// empty cell excludes the whole row from the fit.
		boolean complete = false;
		for (int column = 0; column < termCount; column++) {
			if (Double.isNaN(readCell(column, row))) {
				return complete;
			}
		}
		complete = true;
		return complete;
	}

	private boolean handleMove(MotionEvent event) {
		boolean handled = true;
		// With no selection handle under the finger, the move either resizes a column or pans the
		// sheet. Otherwise it moves the selection edge.
		if (!sheet.onHandleStart && !sheet.onHandleEnd && !sheet.onHandleLeft && !sheet.onHandleRight) {
			// a drag starts after a long press or once the finger has moved far enough
			if (dragging || event.getEventTime() - downTime >= 1000L
					|| !(SheetView.distance(downX, downY, event.getX(), event.getY()) < 15.0F)) {
				// Once set, dragging stays true until ACTION_UP, so later moves skip the threshold
				// test.
				dragging = true;
				SheetView.touchX = event.getX();
				SheetView.touchY = event.getY();
				// Coordinates come from the tracked pointer, which ACTION_POINTER_UP switches when
				// that finger lifts.
				int pointerIndex = event.findPointerIndex(SheetView.lastSelected);
				float x = event.getX(pointerIndex);
				float y = event.getY(pointerIndex);
				if (sheet.scrolling) {
					// Column resize mode, set on ACTION_DOWN when findColumnAtTouch succeeds. The
					// new width is the old width plus the finger travel since the anchor.
					float width = x - sheet.anchorX + SheetView.columnWidths[sheet.selectedColumn];
					// If the magnitude is at most half the empty-cell text width, the move is
					// ignored. Otherwise any result below that half width, including a negative
					// one, is raised to it.
					if (!(Math.abs(width) <= SheetView.cellPaint.measureText(SheetView.emptyCell) / 2.0F)) {
						SheetView.columnWidths[sheet.selectedColumn] = width;
						if (SheetView.columnWidths[sheet.selectedColumn] <= 0.0F
								|| SheetView.columnWidths[sheet.selectedColumn] < SheetView.cellPaint.measureText(SheetView.emptyCell) / 2.0F) {
							SheetView.columnWidths[sheet.selectedColumn] = SheetView.cellPaint.measureText(SheetView.emptyCell) / 2.0F;
						}
						// The header bitmap depends on the column widths. So it is recycled and
						// rebuilt, the cell origins are laid out again, and the headers and grid
						// are redrawn before the copy to screen.
						sheet.headerBitmap.recycle();
						sheet.recreateHeader();
						sheet.layoutCellOrigins();
						sheet.drawYHeaders(sheet.headerCanvas);
						sheet.drawGrid(canvas, false);
						render();
						// The anchor moves only when a resize is applied, so small ignored moves
						// add up until they pass the threshold.
						sheet.anchorX = (int) x;
						sheet.anchorY = (int) y;
					}
				} else {
					// Panning needs the touch to have started in the sheet body (changed set on
					// ACTION_DOWN) and no pinch in progress.
					if (panEnabled && !scaleDetector.isInProgress() && sheet.changed) {
						float dx = x - sheet.anchorX;
						float dy = y - sheet.anchorY;
						// pendingOffset is the pan measured from minOffset. updateView adds the
						// two to get the scroll offset.
						SheetView.pendingOffsetX = dx + SheetView.pendingOffsetX;
						SheetView.pendingOffsetY += dy;
						// keep the grid inside the screen
						if (SheetView.pendingOffsetX + SheetView.minOffsetX > 0.0F) {
							SheetView.pendingOffsetX = 0.0F;
						} else {
							if (SheetView.pendingOffsetX + sheet.headerBitmap.getWidth() * SheetView.zoom
									+ sheet.rowBitmap.getWidth() * SheetView.zoom < Screen.width) {
								SheetView.pendingOffsetX = Screen.width - sheet.headerBitmap.getWidth() * SheetView.zoom
										- sheet.rowBitmap.getWidth() * SheetView.zoom;
							}
							if (SheetView.pendingOffsetX > 0.0F) {
								SheetView.pendingOffsetX = 0.0F;
							}
						}
						// Scrolling above the top snaps to 0. When the bottom of the row before
						// last, measured at its first cell, reaches or passes the top of the
						// screen, the offset is also reset to 0.
						if (SheetView.pendingOffsetY + SheetView.minOffsetY > 0.0F) {
							SheetView.pendingOffsetY = 0.0F;
						} else {
							int lastCell = (sheet.rowCount - 2) * SheetView.cols;
							if (SheetView.cellOrigins[lastCell].y * SheetView.zoom + SheetView.scrollOffsetY + sheet.topY
									+ SheetView.lineHeight * SheetView.zoom <= 0.0F) {
								SheetView.pendingOffsetY = 0.0F;
							}
						}
						updateView();
						render();
						sheet.anchorX = (int) x;
						sheet.anchorY = (int) y;
					}
					// Every drag that is not a resize reports false, including one where no pan
					// was applied.
					handled = false;
				}
			}
		} else {
			// Handle drag: the distance from the handle's down position moves the selection edge.
			// The selection and view are redrawn only if either axis moved.
			float dx = SheetView.touchX - sheet.dragAnchorX;
			float dy = SheetView.touchY - sheet.dragAnchorY;
			boolean scrolledX = sheet.moveHorizontal(dx);
			boolean scrolledY = sheet.moveVertical(dy);
			if (scrolledX || scrolledY) {
				sheet.selectRange();
				sheet.refresh(canvas);
				sheet.drawDragHandle(canvas);
				SheetView.showCell(sheet.highlightIndex);
				render();
			}
		}
		return handled;
	}

	private boolean runScript(String script) {
		boolean ok = false;
		// Each run starts from a fresh symbol table, interpreter and parser, with the stop flags,
		// output and line counter cleared, so nothing from an earlier fit carries over.
		ZenvaVia.symbols = new SymbolTable();
		interpreter = new Interpreter2(ZenvaVia.symbols, null);
		parser = new DefaultMathEngine();
		interpreter.reset();
		Interpreter2.stopRequested = false;
		Interpreter2.stopped = false;
		Interpreter2.interrupted = false;
		Interpreter2.reset();
		AppState2.lastOutput = "";
		Operation.lineNumber = 1;
		// Parsing runs quietly. Root types 1 and 2 become exceptions whose message holds the line
		// number and a localized text after " ->  ", and showResult later keeps only that text.
		AppState2.quiet = true;
		Document program;
		try {
			program = parser.parseString(script);
			if (parser.root.type == 1) {
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber)
						+ " ->  " + FittingToolHelp.syntaxError[LayoutHelper.languageIndex]);
			}
			if (parser.root.type == 2) {
				throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber)
						+ " ->  " + FittingToolHelp.parseStateTwoError[LayoutHelper.languageIndex]);
			}
		} catch (Exception e) {
			interpreter.reset();
			// On any failure, the exception text becomes the output only if the script wrote
			// nothing. The dialog then shows what ScriptParser.toCrLf returns, and false keeps
			// showFitResult from showing more.
			if (AppState2.lastOutput.equals("")) {
				AppState2.lastOutput = e.toString();
			}
			String message = ScriptParser.toCrLf();
			String[] errorTitles = FittingToolHelp.errorTitle;
			showResult(message);
			return ok;
		}
		interpreter.reset();
		Operation.lineNumber = 1;
		interpreter.reset();
		AppState2.quiet = false;
		try {
			// A run result of 4 counts as failure, like an exception. Any other result returns
			// true.
			if (interpreter.run(program) != 4) {
				ok = true;
			}
		} catch (Exception e) {
			interpreter.reset();
			if (AppState2.lastOutput.equals("")) {
				AppState2.lastOutput = e.toString();
			}
			String message = ScriptParser.toCrLf();
			String[] errorTitles = FittingToolHelp.errorTitle;
			showResult(message);
		}
		return ok;
	}

	private void showFitResult(String script) {
		if (runScript(script)) {
			// Builds the model line for the caption. With termCount 3 this gives y=a0+a1x1+a2x2
			// with HTML subscripts.
			String equation = "y=a<sub><small>0</small></sub>";
			for (int i = 0; i < termCount - 1; i++) {
				equation = equation + "+a<sub><small>" + Integer.toString(i + 1)
						+ "</small></sub>x<sub><small>" + Integer.toString(i + 1) + "</small></sub>";
			}
			// Each '\r' becomes <br> in showResult. The coefficients written by the script follow,
			// then the data table.
			String text = equation + '\r' + '\r';
			String result = text + AppState2.lastOutput + multto.dataTable;
			String[] resultTitles = FittingToolHelp.resultTitle;
			showResult(result);
		}
	}

	private void showResult(String s) {
		AppState2.quiet = false;
		// The global symbol table is cleared after each result, keeping only the "fitm" entry when
		// SymbolTable.fitResult is set.
		SymbolTable.symbols.clear();
		if (SymbolTable.fitResult != null) {
			SymbolTable.symbols.put("fitm", SymbolTable.fitResult);
		}
		SymbolTable.symbols.remove("sort3");
		// Text up to and including the first " ->  " (5 characters) is dropped, so error messages
		// from runScript show only their explanation.
		int indexOf = s.indexOf(" ->  ");
		if (indexOf != -1) {
			indexOf += 5;
			try {
				s = s.substring(indexOf);
			} catch (Exception e) {}
		}
		String html = "<h2>" + getResources().getString(R.string.Result) + "</h2>" + s;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Converts 15 dp of padding to pixels with the display density.
		int padding = (int) (getResources().getDisplayMetrics().density * 15.0F);
		ScrollView scrollView = new ScrollView(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		// Line breaks become <br>. '%' and '#' are escaped because WebView.loadData would
		// otherwise read them as URL escapes or a fragment start.
		String page = html.replaceAll("\r", "<br>");
		WebView webView = new WebView(context);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.loadData(page.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
		settings.setBuiltInZoomControls(true);
		// Pinch zoom stays available while the on-screen zoom buttons are hidden on API levels
		// that support hiding them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(false);
		}
		webView.setWebViewClient(new WebViewClient());
		layout.addView(webView);
		scrollView.addView(layout);
		builder.setView(scrollView);
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	public static void updateView() {
		SheetView.scrollOffsetX = SheetView.pendingOffsetX + SheetView.minOffsetX;
		SheetView.scrollOffsetY = SheetView.pendingOffsetY + SheetView.minOffsetY;
		// The nested tests reduce to this: redraw whenever pan is enabled, whatever zoom is, and
		// return without redrawing when pan is off.
		if (zoomEnabled || panEnabled) {
			if (!panEnabled || zoomEnabled) {
				if (!panEnabled || !zoomEnabled) {
					return;
				}
				scaleDetector.isInProgress();
			}
			sheet.redraw(canvas);
		}
	}

	// fills the cells from the loaded text, rows split by '\r' and values by spaces
	private static void loadData() {
		// Old values are cleared first, so cells missing from the new text end up empty.
		sheet.clearCells();
		String data = fibrac.fileContent;
		DelimitedTokenizer lines = new DelimitedTokenizer(data, "\r", '\0');
		int row = 0;
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken();
			DelimitedTokenizer values = new DelimitedTokenizer(line, " ", '\0');
			int column = 0;
			while (values.hasMoreTokens()) {
				String value = values.nextToken();
				// A token that does not parse as a number, such as the "E" that exportData writes,
				// leaves its cell empty but still advances the column.
				boolean invalid = true;
				try {
					Double.parseDouble(value);
					invalid = false;
				} catch (Exception e) {}
				// Tokens past the last column, and rows beyond the cell array, are dropped. Values
				// are stored in the marker-plus-'\f' form that readCell reads.
				if (!invalid && column < SheetView.cols && SheetView.cols * row + column + 1 < SheetView.cells.length) {
					SheetView.cells[SheetView.cols * row + column + 1] = "\t" + value + "\f";
				}
				column++;
			}
			row++;
		}
	}

	private static void drawTitle() {
		// Clears a title band one sheet line high across the screen.
		SheetView.cellPaint.setColor(ColorPaletteView.instance.whiteWhite);
		canvas.drawRect(0.0F, 0.0F, Screen.width, SheetView.lineHeight, SheetView.cellPaint);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setTextSize(CalculatorKeypad.scaleToScreen(12));
		float lineHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent + 2.0F;
		// The text is centred both ways: the baseline sits one ascent below the band top, shifted
		// down by half the spare height. With a 40 px band and a 20 px text line, the text top
		// sits 10 px down.
		float baseline = -paint.getFontMetrics().ascent;
		paint.setColor(ColorPaletteView.instance.black);
		canvas.drawText(mult.text, (Screen.width - paint.measureText(mult.text)) / 2.0F,
				0.0F + baseline + (SheetView.lineHeight - lineHeight) / 2.0F, paint);
	}

	private void refresh() {
		// Repaint path, requested by surfaceChanged. It draws the background and title, applies
		// any file content loaded meanwhile, recomputes the size limits, draws the grid and sets
		// the undo and redo icons. Exceptions are swallowed, so a failing step only skips the
		// steps after it.
		if (needsRedraw) {
			needsRedraw = false;
			try {
				SheetView.cellPaint.setColor(ColorPaletteView.instance.blueLightSteelBlue);
				multto.canvas.drawRect(0.0F, 0.0F, Screen.width, Screen.height, SheetView.cellPaint);
				drawTitle();
				// fibrac sets contentLoaded after reading a file. The flag is cleared before
				// loading so the data is applied once.
				if (fibrac.contentLoaded) {
					fibrac.contentLoaded = false;
					loadData();
				}
				LayoutHelper.updateMinSize();
				LayoutHelper.updateMaxSize();
				multto.sheet.computeScrollLimit();
				SheetView.cellPaint.setColor(ColorPaletteView.instance.blueLightSteelBlue);
				// The background below the sheet is painted after computeScrollLimit because its
				// height depends on scrollLimit.
				multto.canvas.drawRect(0.0F, multto.sheet.topY, Screen.width, Screen.height - SheetView.scrollLimit,
						SheetView.cellPaint);
				drawTitle();
				multto.sheet.redraw(multto.canvas);
				if (canUndo) {
					mult.undoItem.setIcon(mult.undoSelectedIcon);
				} else {
					mult.undoItem.setIcon(mult.undoDisabledIcon);
				}
				if (multto.canRedo) {
					mult.redoItem.setIcon(mult.redoSelectedIcon);
				} else {
					mult.redoItem.setIcon(mult.redoDisabledIcon);
				}
			} catch (Exception e) {}
		} else if (needsSetup) {
			// Setup path, requested by surfaceCreated only while not initialized. It builds a new
			// sheet with zoom 1 and zero offsets, a fresh interpreter and history, and empty undo
			// state. The surfaceChanged call that follows draws the result.
			needsSetup = false;
			multto.sheet = new SheetView();
			SheetView.zoom = 1.0F;
			SheetView.scrollOffsetX = 0.0F;
			SheetView.scrollOffsetY = 0.0F;
			SheetView.pendingOffsetX = 0.0F;
			SheetView.pendingOffsetY = 0.0F;
			SheetView.minOffsetX = 0.0F;
			SheetView.minOffsetY = 0.0F;
			SheetView.context = context;
			SheetView.initSheet(SheetView.cols);
			sheet.resetSheet(canvas);
			ZenvaVia.symbols = new SymbolTable();
			interpreter = new Interpreter2(ZenvaVia.symbols, null);
			parser = new DefaultMathEngine();
			historyRecorder = new MultHistoryRecorder(this);
			SheetView.modified = false;
			canUndo = false;
			multto.canRedo = false;
			initialized = true;
		}
	}

	private void openFileScreen() {
		// The touch listener is removed before switching to the file screen.
		setOnTouchListener(null);
		Intent intent = new Intent(context, fibrac.class);
		context.startActivity(intent);
	}

	// cell contents as text, empty cells written as "E"
	private static String exportData() {
		String s = "";
		// The number of rows written is 499 divided by the column count, as an integer: 99 rows
		// for 5 columns, 166 for 3.
		for (int row = 0; row < 499 / SheetView.cols; row++) {
			for (int column = 0; column < SheetView.cols; column++) {
				int cell = column + 1 + SheetView.cols * row;
				String text = "";
				for (int j = 1; SheetView.cells[cell].charAt(j) != '\f'; j++) {
					text = text + SheetView.cells[cell].charAt(j);
				}
				// Empty cells are written as "E" so each column keeps a token. Numbers are
				// followed by four spaces, and each row ends with '\r', the separator that
				// loadData splits on.
				if (text.equals("")) {
					s = s + "  E  ";
				} else {
					s = s + text + "    ";
				}
			}
			s = s + '\r';
		}
		return s;
	}

	// linear least squares fit of column 0 against the other columns
	private void fitData() {
		int i = 0;
		// One term per x column plus the constant. onMenuAction sets variableCount to cols - 1, so
		// every column after the first is an x variable.
		termCount = variableCount + 1;
		pointCount = 0;
		for (int row = 0; row < 99; row++) {
			if (rowComplete(row)) {
				pointCount++;
			}
		}
		pointCount = pointCount;
		// At least termCount+1 complete rows are needed. With 2 columns and only 2 complete rows,
		// the not-enough-points message is shown instead.
		if (pointCount - termCount > 0) {
			double[][] terms = new double[termCount][100];
			for (int row = 0; row < 99; row++) {
				// Term 0 is the constant 1 in every row. The other terms keep 0 in rows that are
				// not complete.
				terms[0][row] = 1.0;
			}
			for (int term = 1; term < termCount; term++) {
				for (int row = 0; row < 99; row++) {
					double value = readCell(term, row);
					if (!Double.isNaN(value) && rowComplete(row)) {
						terms[term][row] = value;
					}
				}
			}
			// Only complete rows enter the table, one cell per used column, and each table row is
			// opened and closed once.
			String heading = multto.dataTable = "<br>" + FittingToolHelp.data[LayoutHelper.languageIndex] + "<br>";
			multto.dataTable = heading + "<table  border='0'>";
			for (int row = 0; row < 99; row++) {
				boolean firstCell = true;
				for (int column = 0; column < termCount; column++) {
					double value = readCell(column, row);
					if (!Double.isNaN(value) && rowComplete(row)) {
						if (firstCell) {
							multto.dataTable = multto.dataTable + "<tr>";
						}
						multto.dataTable = multto.dataTable + "<td  bgcolor='#66CCFF'>" + Double.toString(value)
								+ " &nbsp; &nbsp;</td>";
						firstCell = false;
					}
				}
				if (!firstCell) {
					multto.dataTable = multto.dataTable + "</tr>";
				}
			}
			// i starts at 0, so all 99 weights are reset to 1 before solving.
			for (; i < 99; i++) {
				sigma[i] = 1.0;
			}
			solveFit(terms);
			return;
		}
		String message = FittingToolHelp.notEnoughPoints[LayoutHelper.languageIndex];
		String[] errorTitles = FittingToolHelp.errorTitle;
		showResult(message);
	}

	public final void render() {
		Canvas surfaceCanvas = null;
		try {
			// lockCanvas can fail while the surface is gone. The exception is printed, and the
			// finally block still posts any canvas that was locked.
			surfaceCanvas = SheetView.holder.lockCanvas(null);
			surfaceCanvas.drawBitmap(bitmap, 0.0F, 0.0F, SheetView.surfacePaint);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			if (SheetView.holder != null && surfaceCanvas != null) {
				SheetView.holder.unlockCanvasAndPost(surfaceCanvas);
			}
		}
	}

	public final void onMenuAction(short action) {
		switch (action) {
		case 0:
			// When the system document picker is available, the file is chosen there and the
			// result returns to the activity under request code 42. Otherwise fibrac's own screen
			// is used, with its other targets cleared and this view set as the one to load into.
			if (DocumentSupport.isAvailable()) {
				Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
				intent.addCategory("android.intent.category.OPENABLE");
				intent.setType("*/*");
				mult.activity.startActivityForResult(intent, 42);
				break;
			}
			fibrac.directoryMode = false;
			fibrac.directoryMode = false;
			fibrac.hassbacInstance = null;
			fibrac.matrixSolver = null;
			fibrac.grapher = null;
			fibrac.interpolator = null;
			fibrac.multiSolver = this;
			openFileScreen();
			break;
		case 1:
			fibrac.directoryMode = true;
			fibrac.directoryMode = true;
			// The text to save is built before either path, so both the system picker (request
			// code 44) and fibrac's screen can write it.
			fibrac.saveText = exportData();
			if (DocumentSupport.isAvailable()) {
				Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
				intent.setType("*/*");
				intent.putExtra("android.intent.extra.TITLE", "");
				mult.activity.startActivityForResult(intent, 44);
				break;
			}
			openFileScreen();
			break;
		case 2:
			// Every column after the first becomes an x variable, so the fit uses all columns.
			variableCount = SheetView.cols - 1;
			fitPending = false;
			Interpreter2.running = false;
			fitData();
			break;
		case 3:
			keepOpen = false;
			close();
			break;
		default:
			break;
		}
	}

	public final void onDataLoaded() {
		// Clearing the flag first keeps refresh from loading the same content again.
		fibrac.contentLoaded = false;
		loadData();
		LayoutHelper.updateMinSize();
		LayoutHelper.updateMaxSize();
		sheet.computeScrollLimit();
		SheetView.cellPaint.setColor(ColorPaletteView.instance.blueLightSteelBlue);
		canvas.drawRect(0.0F, sheet.topY, Screen.width, Screen.height - SheetView.scrollLimit, SheetView.cellPaint);
		drawTitle();
		sheet.drawGrid(canvas, true);
		// A load counts as an undoable change: undo turns on, redo turns off, and a history state
		// is saved after the grid is drawn.
		mult.undoItem.setIcon(mult.undoSelectedIcon);
		canUndo = true;
		canRedo = false;
		mult.redoItem.setIcon(mult.redoDisabledIcon);
		historyRecorder.saveState();
		render();
	}

	public final void close() {
		// Each recycle is guarded on its own, so one failure does not skip the others. Clearing
		// instance and initialized makes the next surface setup start fresh. The context must be
		// an Activity for finish.
		try {
			sheet.headerBitmap.recycle();
		} catch (Exception e) {}
		try {
			sheet.rowBitmap.recycle();
		} catch (Exception e) {}
		instance = null;
		initialized = false;
		try {
			bitmap.recycle();
		} catch (Exception e) {}
		((Activity) context).finish();
	}

	public final void applyEdit() {
		// modified is cleared before selectCell so that only a change made by this edit triggers
		// an undo snapshot.
		SheetView.modified = false;
		sheet.selectCell(canvas);
		if (SheetView.modified) {
			mult.undoItem.setIcon(mult.undoSelectedIcon);
			canUndo = true;
			canRedo = false;
			mult.redoItem.setIcon(mult.redoDisabledIcon);
			historyRecorder.saveState();
			SheetView.modified = false;
		}
		render();
	}

	public final void refreshCursor() {
		sheet.refresh(canvas);
		SheetView.showCell(sheet.highlightIndex);
		render();
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		// Records the view size in Screen, which surfaceCreated uses for the bitmap, and shares
		// the holder, bitmap and canvas with SheetView.
		Screen.width = width;
		Screen.height = height;
		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = bitmap;
		SheetView.sheetCanvas = canvas;
		super.onSizeChanged(width, height, oldWidth, oldHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int otherIndex = 0;
		boolean handled = true;
		// Events are ignored after surfaceDestroyed. With both pan and zoom off, false is returned
		// and the event is not consumed.
		if (!destroyed) {
			if (!zoomEnabled && !panEnabled) {
				handled = false;
			} else {
				// The scale detector sees every event first, so a pinch in progress blocks panning
				// in handleMove.
				scaleDetector.onTouchEvent(event);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					SheetView.touchX = event.getX();
					SheetView.touchY = event.getY();
					multto.sheet.anchorX = (int) SheetView.touchX;
					multto.sheet.anchorY = (int) SheetView.touchY;
					// The first pointer becomes the tracked one. The down time and position feed
					// handleMove's long-press and distance tests.
					SheetView.lastSelected = event.getPointerId(0);
					downTime = event.getDownTime();
					downX = SheetView.touchX;
					downY = SheetView.touchY;
					dragging = false;
					multto.sheet.scrolling = false;
					// updateDragState decides whether the touch is on a selection handle. If it is
					// not, a touch in the body enables panning, and a hit from findColumnAtTouch
					// switches handleMove to column resizing.
					multto.sheet.updateDragState();
					if (!multto.sheet.onHandleStart && !multto.sheet.onHandleEnd && !multto.sheet.onHandleLeft
							&& !multto.sheet.onHandleRight) {
						if (multto.sheet.isTouchInBody()) {
							multto.sheet.changed = true;
						}
						if (multto.sheet.findColumnAtTouch()) {
							multto.sheet.scrolling = true;
							break;
						}
						render();
						dragging = false;
						break;
					}
					// On a handle, the down position becomes the anchor that handleMove measures
					// handle drags from.
					multto.sheet.dragAnchorX = SheetView.touchX;
					multto.sheet.dragAnchorY = SheetView.touchY;
					multto.sheet.drawDragHandle(multto.canvas);
					render();
					break;
				case MotionEvent.ACTION_UP:
					multto.sheet.changed = false;
					SheetView.touchX = event.getX();
					SheetView.touchY = event.getY();
					SheetView.lastSelected = -1;
					// A finished drag only copies the picture to screen, and no tap is processed.
					if (dragging) {
						dragging = false;
						render();
						break;
					}
					if (!multto.sheet.onHandleStart && !multto.sheet.onHandleEnd && !multto.sheet.onHandleLeft
							&& !multto.sheet.onHandleRight) {
						multto.sheet.changed = false;
						multto.sheet.handleTouch(multto.canvas);
						// A tap reported by handleTouch opens a popup at the touch point with cut,
						// copy, paste and delete under ids 1 to 4. Otherwise any change the touch
						// made is saved for undo.
						if (multto.sheet.tapped) {
							multto.sheet.tapped = false;
							IconItem cutItem = new IconItem(1, FittingToolHelp.cut[LayoutHelper.languageIndex],
									getResources().getDrawable(R.drawable.ic_menu_cut_holo_light));
							IconItem copyItem = new IconItem(2, FittingToolHelp.copy[LayoutHelper.languageIndex],
									getResources().getDrawable(R.drawable.ic_menu_copy_holo_light));
							IconItem pasteItem = new IconItem(3, FittingToolHelp.paste[LayoutHelper.languageIndex],
									getResources().getDrawable(R.drawable.ic_menu_paste_holo_light));
							IconItem deleteItem = new IconItem(4, FittingToolHelp.delete[LayoutHelper.languageIndex],
									getResources().getDrawable(R.drawable.delete2));
							ActionPopup quickAction = new ActionPopup(context);
							quickAction.addAction(cutItem);
							quickAction.addAction(copyItem);
							quickAction.addAction(pasteItem);
							quickAction.addAction(deleteItem);
							quickAction.actionListener = new MultActionListener(this, quickAction);
							quickAction.setDismissListener(new MultFinishHandler(this));
							quickAction.showAt(this, new PointF(SheetView.touchX, SheetView.touchY));
							break;
						}
						if (SheetView.modified) {
							mult.undoItem.setIcon(mult.undoSelectedIcon);
							canUndo = true;
							multto.canRedo = false;
							mult.redoItem.setIcon(mult.redoDisabledIcon);
							historyRecorder.saveState();
							SheetView.modified = false;
							render();
							break;
						}
						render();
						break;
					}
					multto.sheet.refresh(multto.canvas);
					SheetView.showCell(multto.sheet.highlightIndex);
					render();
					break;
				case MotionEvent.ACTION_MOVE:
					SheetView.touchX = event.getX();
					SheetView.touchY = event.getY();
					// Exceptions from handleMove are swallowed, for example getX with index -1
					// after the tracked pointer was cleared.
					try {
						handleMove(event);
						break;
					} catch (Exception e) {
						break;
					}
				case MotionEvent.ACTION_CANCEL:
					SheetView.lastSelected = -1;
					break;
				case MotionEvent.ACTION_POINTER_UP: {
					// Index of the finger that went up, taken from the action bits.
					int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					// the tracked finger was lifted, continue with the other one
					if (event.getPointerId(pointerIndex) == SheetView.lastSelected) {
						// The other finger is index 1 when index 0 lifted, otherwise index 0. The
						// anchor moves to that finger so the pan does not jump.
						if (pointerIndex == 0) {
							otherIndex = 1;
						}
						multto.sheet.anchorX = (int) event.getX(otherIndex);
						multto.sheet.anchorY = (int) event.getY(otherIndex);
						SheetView.lastSelected = event.getPointerId(otherIndex);
					}
					break;
				}
				default:
					break;
				}
			}
		}
		return handled;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Screen.width = width;
		Screen.height = height;
		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = bitmap;
		SheetView.sheetCanvas = canvas;
		destroyed = false;
		// surfaceChanged follows surfaceCreated, so after a first setup this call draws the new
		// sheet. The size is copied again here in case it changed.
		needsRedraw = true;
		refresh();
		render();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A fresh screen-sized bitmap is made each time the surface is created, since
		// surfaceDestroyed recycles the old one.
		bitmap = Bitmap.createBitmap((int) Screen.width, (int) Screen.height, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = bitmap;
		SheetView.sheetCanvas = canvas;
		// Setup runs only when no sheet is initialized. Otherwise the existing static sheet is
		// kept and surfaceChanged repaints it.
		if (!initialized) {
			needsSetup = true;
			needsRedraw = false;
		}
		destroyed = false;
		refresh();
		render();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			bitmap.recycle();
		} catch (Exception e) {}
		// Touches are ignored until a surface exists again.
		destroyed = true;
	}
}
