/*
 * A SurfaceView that hosts the editable data sheet of the curve-fitting screen: column 0 of each
 * row holds an x value and columns 1 to 4 hold y values for up to four series. Drawing goes into
 * an off-screen bitmap through the static canvas, and redraw copies that bitmap to the surface.
 * surfaceCreated and surfaceChanged drive onFrame, which either builds the sheet once (restoring
 * the table saved by saveAndExit) or repaints it. Touch events select cells, resize columns, pan
 * the sheet or move selection handles, and a committed edit feeds the undo history. Menu actions
 * turn the sheet into script text via loadPoints, open or save files through activities, and
 * persist the table to a database on exit.
 */
package callavik;

import storage.document.uri.DocumentSupport;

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

import app.calc.CalculatorKeypad;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.db.FileEntry;
import app.db.NonLinFilesHelper;
import app.theme.ColorPaletteView;
import app.theme.DelimitedTokenizer;
import com.garrivia.DefaultMathEngine;
import com.garrivia.GraphPlotter;
import com.garrivia.ZenvaVia;
import com.garrivia.AppState2;
import com.garrivia.R;
import com.garrivia.RealNumber;
import com.garrivia.ScriptParser;
import com.garrivia.SymbolTable;
import com.garrivia.fibrac;
import com.garrivia.nonl;
import com.quanero.hassbac;
import display.Screen;

import java.util.ArrayList;

/**
 * All sheet and series state lives in static fields, so SheetView and the other screen classes see
 * the same data; init points instance at the most recently built view.
 */
public class nonlto extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Created in init with a NonlScaleListener; onTouchEvent feeds it every event, and handleDrag
	 * skips panning while a pinch is in progress.
	 */
	static ScaleGestureDetector scaleDetector;

	/**
	 * pointCounts[c] is how many points loadPoints collected for y column c (1 to 4); loadPoints
	 * zeroes slots 0 to 5 before each scan.
	 */
	static int[] pointCounts = new int[10];

	public static int seriesCount = 1;
	/** The snapshot ring of the sheet's undo history (NonlHistoryRecorder creates it). */
	public static NonlSnapshots snapshots;
	/**
	 * Series storage filled by loadPoints: dataPoints[i][1][c] is the x and dataPoints[i][0][c]
	 * the y of point i of column c. The first dimension of 100 matches the 100 rows loadPoints
	 * reads.
	 */
	static double[][][] dataPoints = new double[100][2][10];
	static double[][] pointBuffer = new double[20][10];
	/**
	 * Set true at the end of the one-time setup in onFrame and false in saveAndExit;
	 * surfaceCreated only schedules that setup while it is false, so a new surface on a live
	 * screen keeps the current sheet.
	 */
	public static boolean loaded = false;
	/** True while a fit of this sheet runs and its curves are plotted. */
	public static boolean busy;
	public static int counter = 0;
	/**
	 * curveVisible and altCurveVisible choose the active or inactive icons of the undo and redo
	 * menu items in onFrame; a committed edit sets the first and clears the second.
	 */
	public static boolean curveVisible;
	public static boolean altCurveVisible;
	/**
	 * Shared as a loop variable by loadPoints, the script builders and onMenuAction; after a
	 * script builder it holds the chosen column, or 5 when no column had enough points.
	 */
	public static int curveIndex;
	/**
	 * Set by surfaceDestroyed and cleared when a surface arrives; while true, onTouchEvent
	 * consumes events without acting on them.
	 */
	public static boolean paused = false;
	public static boolean dirty = false;
	static double[] values = new double[100];
	//Expressions ist das Array haelt die Funktionen welche berechnet werden
	public static String[] expressions = new String[9];
	/**
	 * touchEnabled and gestureEnabled gate onTouchEvent and refreshView; init sets both true and
	 * zoomEnabled false.
	 */
	static boolean gestureEnabled = true;
	static boolean touchEnabled = true;
	static boolean zoomEnabled = true;
	/**
	 * Off-screen bitmap created in surfaceCreated at the screen size; all sheet drawing reaches it
	 * through the static canvas, and redraw copies it to the surface.
	 */
	Bitmap buffer;
	/**
	 * Set by surfaceCreated while the sheet is not yet loaded, so the next onFrame runs the
	 * one-time setup instead of a repaint.
	 */
	boolean needsInit;
	public static char[] charBuffer = new char[9000];
	static char[] smallCharBuffer = new char[500];
	/**
	 * Undo recorder built in the setup branch of onFrame; saveState is called after each committed
	 * edit and after restoreState.
	 */
	public static NonlHistoryRecorder history;
	public static boolean dragMode = false;
	public static Context appContext;
	/**
	 * HTML table of the points sent to a fit, rebuilt by case 0 of onMenuAction.
	 */
	public static String htmlTable;
	static public SheetView sheet;
	public static boolean showLegend = false;
	public static boolean showGrid = false;
	public static ScriptParser calculator;
	boolean menuOpen = false;
	private int topMargin = 1;
	private int selectedCell = 0;
	private int activeCell = 0;
	/**
	 * Static canvas bound to buffer in surfaceCreated; drawing routines here and in SheetView
	 * paint through it.
	 */
	public static Canvas canvas;
	/**
	 * Plain-text listing built by loadPoints: a header line, then, for each row with an x and at
	 * least one y, the non-empty values separated by four spaces, with each row ended by '\r'.
	 */
	public static String dataText;
	public static nonlto instance;

	/**
	 * Each constructor clears paused and runs init, which publishes this view through the static
	 * fields.
	 */
	public nonlto(Context context) {
		super(context);
		paused = false;
		init(context);
	}

	public nonlto(Context context,
		AttributeSet attrs) {
		super(context, attrs);
		paused = false;
		init(context);
	}

	public nonlto(Context context,
		AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paused = false;
		init(context);
	}

	/**
	 * Reads a cell's text and parses it. Cells are stored as a leading tab, the text and a closing
	 * '\f', so reading starts at index 1 and stops at '\f'. A cell lives at cols*row+col+1; with 5
	 * columns, row 2 column 3 is index 14. An empty cell gives NaN, and text that is not a number
	 * throws NumberFormatException.
	 */
	private static double parseCell(int col, int row) {
		int index = SheetView.cols * row + col + 1;
		String str = "";
		int i = 1;

		while (SheetView.cells[index].charAt(i) != '\f') {
			str += SheetView.cells[index].charAt(i);
			i++;
		}

		if (str.equals("")) {
			return Double.NaN;
		}

		return Double.parseDouble(str);
	}

	/**
	 * Applies the pending pan to the live scroll offsets, then repaints the sheet into canvas when
	 * gestures are enabled. With only touch enabled it returns after updating the offsets, and
	 * with both disabled it does nothing more.
	 */
	public static void refreshView() {
		SheetView.scrollOffsetX = SheetView.pendingOffsetX + SheetView.minOffsetX;
		SheetView.scrollOffsetY = SheetView.pendingOffsetY + SheetView.minOffsetY;

		if (touchEnabled || gestureEnabled) {
			if (!gestureEnabled || touchEnabled) {
				if (!gestureEnabled || !touchEnabled) {
					return;
				}
				scaleDetector.isInProgress();
			}
			sheet.drawSheetContent(canvas);
		}
	}

	/**
	 * Publishes this view's context and a fresh canvas through static fields; the canvas stays
	 * unbound until surfaceCreated gives it a bitmap.
	 */
	private void init(Context context) {
		appContext = context;
		canvas = new Canvas();
		instance = this;
		scaleDetector = new ScaleGestureDetector(context,
			new NonlScaleListener(this));
		gestureEnabled = true;
		touchEnabled = true;
		zoomEnabled = false;
	}

	/**
	 * Loads whitespace-separated text into the sheet after clearing all cells: rows are split on
	 * '\r' and cells on spaces. Only tokens that parse as doubles are stored, as '\t' + text +
	 * '\f'. Any other token, such as the E that serializeTable writes for an empty cell, leaves
	 * its cell cleared but still advances colIndex.
	 */
	private static void parseTable(String tableData) {
		sheet.clearCells();

		String currentRow = "";
		DelimitedTokenizer rowTokenizer = new DelimitedTokenizer(tableData,
				"\r", '\0');
		int rowIndex = 0;

		while (rowTokenizer.hasMoreTokens()) {
			currentRow = rowTokenizer.nextToken();

			String currentCell = "";
			DelimitedTokenizer cellTokenizer = new DelimitedTokenizer(currentRow,
					" ", '\0');
			int colIndex = 0;

			while (cellTokenizer.hasMoreTokens()) {
				currentCell = cellTokenizer.nextToken();
				boolean isNonNumeric = true;

				try {
					double d = Double.parseDouble(currentCell);
					Double.valueOf(d);
					isNonNumeric = false;
				} catch (Exception e) {
				}

				// Tokens past the last column, or rows that would index beyond the cells array,
				// are dropped, so overlong input cannot write outside the sheet.
				if (!isNonNumeric && colIndex < SheetView.cols && SheetView.cols * rowIndex + colIndex + 1 < SheetView.cells.length) {
					SheetView.cells[SheetView.cols * rowIndex + colIndex + 1] = "" + '\t' +
						currentCell + '\f';
				}

				colIndex++;
			}

			rowIndex++;
		}
	}

	// true when the row has an x value and at least one y value in columns 1 to 4
	private static boolean rowHasData(int row) {
		boolean hasData = false;

		if (Double.isNaN(parseCell(0, row))) {
			return hasData;
		}

		for (int col = 1; col < 5; col++) {
			if (!Double.isNaN(parseCell(col, row))) {
				return true;
			}
		}

		return hasData;
	}

	/**
	 * Handles ACTION_MOVE in one of three modes picked by the down event: resizing a column,
	 * panning the sheet, or dragging a selection handle. Returns false only from the pan branch;
	 * onTouchEvent ignores the value.
	 */
	private boolean handleDrag(MotionEvent event) {
		boolean dragHandled = true;

		if (!sheet.onHandleStart && !sheet.onHandleEnd &&
				!sheet.onHandleLeft && !sheet.onHandleRight) {
			// Tap slop: until the first real move, a pointer within 15 pixels of the down point
			// and less than 1000 ms after it does not count as a drag, so ACTION_UP still treats
			// the gesture as a tap.
			if (!moved) {
				if (event.getEventTime() - downTime < 1000L) {
					float delta = SheetView.distance(downX, downY,
							event.getX(), event.getY());

					if (delta < 15.0F) {
						return true;
					}
				}
			}

			moved = true;

			// Uses the pointer tracked in lastSelected, which ACTION_POINTER_UP can switch to the
			// remaining finger.
			int pointerIndex = event.findPointerIndex(SheetView.lastSelected);
			float pointerX = event.getX(pointerIndex);
			float pointerY = event.getY(pointerIndex);

			// scrolling is set on ACTION_DOWN when the touch hit a column boundary, so this branch
			// resizes the selected column.
			if (sheet.scrolling) {
				// The new width is the old width plus the pointer's travel since the last anchor;
				// for example, width 80 with the anchor at 100 and the pointer at 120 gives 100.
				float deltaX = pointerX - sheet.anchorX +
					SheetView.columnWidths[sheet.selectedColumn];

				// A new width whose magnitude is within half an empty cell's width is ignored, and
				// any width below that minimum is clamped up to it, so a column never collapses.
				if (Math.abs(deltaX) <= (SheetView.cellPaint.measureText(SheetView.emptyCell) / 2)) {
					return true;
				}

				SheetView.columnWidths[sheet.selectedColumn] = deltaX;

				if ((SheetView.columnWidths[sheet.selectedColumn] <= 0) ||
						(SheetView.columnWidths[sheet.selectedColumn] < (SheetView.cellPaint.measureText(SheetView.emptyCell) /
						2))) {
					SheetView.columnWidths[sheet.selectedColumn] = SheetView.cellPaint.measureText(SheetView.emptyCell) /
						2;
				}
				
				Canvas sheetCanvas = canvas;
				// The header bitmap depends on the column widths, so it is recycled and rebuilt
				// before the cell origins are laid out again and the grid is redrawn.
				sheet.headerBitmap.recycle();
				sheet.recreateHeader();
				sheet.layoutCellOrigins();
				sheet.drawYHeaders(sheet.headerCanvas);
				sheet.drawGrid(sheetCanvas, false);
				redraw();
				// Moving the anchor to the current pointer makes the next move incremental.
				sheet.anchorX = ((int) pointerX);
				sheet.anchorY = ((int) pointerY);
			} else {
				// Panning only happens when the down event landed in the sheet body (changed) and
				// no pinch is in progress.
				if (((gestureEnabled) && (!scaleDetector.isInProgress())) &&
						(sheet.changed)) {
					float deltaX = pointerX -
						sheet.anchorX;
					float deltaY = pointerY -
						sheet.anchorY;
					SheetView.pendingOffsetX += deltaX;
					SheetView.pendingOffsetY += deltaY;

					// Horizontal clamp: the sheet cannot move right past its left edge. Its right
					// edge (header plus row bitmap widths, scaled by zoom) is kept at or beyond
					// the screen's right edge, and when the content is narrower than the screen
					// the offset falls back to 0.
					if ((SheetView.pendingOffsetX + SheetView.minOffsetX) > 0) {
						SheetView.pendingOffsetX = 0;
					} else {
						if ((SheetView.pendingOffsetX +
								(sheet.headerBitmap.getWidth() * SheetView.zoom) +
								(sheet.rowBitmap.getWidth() * SheetView.zoom)) < Screen.width) {
							SheetView.pendingOffsetX = (Screen.width -
								(sheet.headerBitmap.getWidth() * SheetView.zoom) -
								(sheet.rowBitmap.getWidth() * SheetView.zoom));
						}

						if (SheetView.pendingOffsetX > 0) {
							SheetView.pendingOffsetX = 0;
						}
					}

					// Vertical clamp: the sheet cannot move down past its top. Once the bottom of
					// the cell at index (rowCount - 2) * cols, from its scaled origin, would sit
					// at or above the view's top, the pending offset is reset to 0.
					if ((SheetView.pendingOffsetY + SheetView.minOffsetY) > 0) {
						SheetView.pendingOffsetY = 0;
					} else {
						int lastCellIndex = (sheet.rowCount - 2) * SheetView.cols;

						if (SheetView.cellOrigins[lastCellIndex].y * SheetView.zoom +
								SheetView.scrollOffsetY + sheet.topY + (SheetView.lineHeight * SheetView.zoom) <= 0) {
							SheetView.pendingOffsetY = 0;
						}
					}

					// refreshView copies the pending offsets into the scroll offsets and repaints,
					// and redraw then shows the result.
					refreshView();
					redraw();
					sheet.anchorX = ((int) pointerX);
					sheet.anchorY = ((int) pointerY);
				}

				dragHandled = false;
			}
		} else {
			// Handle drag: the travel is measured from where the handle was grabbed on
			// ACTION_DOWN. The non-short-circuit | makes both move calls run even when the first
			// one reports a change.
			float deltaX = SheetView.touchX - sheet.dragAnchorX;
			float deltaY = SheetView.touchY - sheet.dragAnchorY;
			boolean verticalMoved = sheet.moveVertical(deltaX);
			boolean horizontalMoved = sheet.moveHorizontal(deltaY);

			if (verticalMoved | horizontalMoved) {
				sheet.selectRange();

				Canvas sheetCanvas = canvas;
				sheet.refresh(sheetCanvas);
				sheet.drawDragHandle(sheetCanvas);
				SheetView.showCell(sheet.highlightIndex);
				redraw();
			}
		}

		return dragHandled;
	}

	/**
	 * Turns operators into element-wise form by prefixing '.' to every '*', '/' and '^'; for
	 * example, "a*x^2" becomes "a.*x.^2", so the model can be evaluated over a whole vector x.
	 */
	private static String toMatlabExpr(String expr) {
		String matlabExpr = "";
		int charIndex = 0;

		while (charIndex < expr.length()) {
			if ((expr.charAt(charIndex) == '*') ||
					(expr.charAt(charIndex) == '/') ||
					(expr.charAt(charIndex) == '^')) {
				matlabExpr += "." + expr.charAt(charIndex);
			} else {
				matlabExpr += expr.charAt(charIndex);
			}

			charIndex++;
		}

		return matlabExpr;
	}

	/**
	 * The down position, down time and moved flag drive the tap slop in handleDrag and tell
	 * ACTION_UP whether the gesture was a drag.
	 */
	float downX;
	float downY;
	boolean moved = false;
	long downTime;
	/**
	 * Interpreter over a fresh symbol table, created in the setup branch of onFrame.
	 */
	public static Interpreter2 session = null;

	/**
	 * Shows HTML text in a scrollable WebView inside an AlertDialog with an OK button. First it
	 * leaves calculator mode and empties the global symbol table, putting back only the fit entry
	 * under "fitm" when one exists; failures there are ignored so the dialog still opens.
	 */
	private void showHtmlDialog(String body) {
		AppState2.calcMode = false;

		try {
			String sorted = "sort3";
			SymbolTable.symbols.clear();

			if (SymbolTable.fitEntry != null) {
				SymbolTable.symbols.put("fitm", SymbolTable.fitEntry);
			}

			SymbolTable.symbols.remove(sorted);
		} catch (Exception e) {
		}

		// Drops everything up to and including the first " ->  " marker, which is 5 characters
		// long.
		int start = body.indexOf(" ->  ");

		if (start != -1) {
			body = body.substring(start + 5);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		int contentPadding = (int) (getResources().getDisplayMetrics().density *
				15.0F);
		final ScrollView scrollView = new ScrollView(appContext);
		LinearLayout layout = new LinearLayout(appContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(contentPadding, contentPadding, contentPadding,
			contentPadding);
		// Carriage returns, the line separator used throughout this sheet, become HTML line
		// breaks.
		body = body.replaceAll("\r", "<br>");

		WebView webView = new WebView(appContext);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		String encoding = "utf-8";
		String mime = "text/html; charset=utf-8";
		// loadData treats its data as URL-encoded, so '%' is escaped before '#', which would
		// otherwise cut the content off. Escaping '#' first would turn its %23 into %2523.
		webView.loadData(body.replace("%", "%25").replace("#", "%23"), mime, encoding);

		webSettings.setBuiltInZoomControls(true);

		// setDisplayZoomControls exists only from API 11, so the on-screen zoom buttons are hidden
		// only there; pinch zoom stays enabled either way.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webSettings.setDisplayZoomControls(false);
		}

		webView.setWebViewClient(new WebViewClient());
		layout.addView(webView);
		scrollView.addView(layout);
		builder.setView(scrollView);
		builder.setPositiveButton("OK", null);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Builds plotting script text for the first y column (1 to 4) with more than 2 points. Its
	 * data become vectors x<n> and y<n>, plotted with a marker; then the model expressions[n],
	 * made element-wise, is evaluated on a grid x and drawn as a line. If no column qualifies, the
	 * result is only ";hold off;".
	 */
	public static String buildPlotScript() {
		String expr = "";
		// The style tables are indexed by column number, so the loop never uses slot 0; for
		// example, column 2 plots its points as "xb" and its model as "b--".
		String[] markers = new String[] { "+r", "+r", "xb", "og", "*y", "m" };
		char[] colorCodes = new char[] { 'r', 'r', 'b', 'g', 'y', 'm' };
		String[] styles = new String[] { "-", "-", "--", ":", "-.", "-." };

		loadPoints();
		curveIndex = 1;

		while (curveIndex < 5) {
			double[] xVals = new double[pointCounts[curveIndex]];
			double[] yVals = new double[pointCounts[curveIndex]];
			double minVal = 0;
			double maxVal = 0;

			for (int i = 0; i < pointCounts[curveIndex]; i++) {
				// Seeding min and max from the first point keeps them from starting at 0 when all
				// x values lie on one side of zero.
				if (i == 0) {
					xVals[0] = dataPoints[0][1][curveIndex];
					yVals[0] = dataPoints[0][0][curveIndex];
					minVal = xVals[0];
					maxVal = xVals[0];
				}

				xVals[i] = dataPoints[i][1][curveIndex];
				yVals[i] = dataPoints[i][0][curveIndex];
				minVal = minVal > xVals[i] ? xVals[i] : minVal;
				maxVal = maxVal < xVals[i] ? xVals[i] : maxVal;
			}

			if (pointCounts[curveIndex] > 2) {
				expr += "";
				String sub = "  x";
				expr += sub;
				expr += Integer.toString(curveIndex);
				expr += "=[";

				for (int i = 0; i < xVals.length; i++) {
					expr += " ";
					expr += Double.toString(xVals[i]);
				}

				expr += "];";
				sub = "y";
				expr += sub;
				expr += Integer.toString(curveIndex);
				expr += "=[";

				for (int i = 0; i < yVals.length; i++) {
					expr += " ";
					expr += Double.toString(yVals[i]);
				}

				expr += "];";
				expr += "plot(x";
				expr += Integer.toString(curveIndex);
				expr += ",y";
				expr += Integer.toString(curveIndex);
				expr += ",\'";
				expr += markers[curveIndex];
				expr += "\');";
				expr += "hold on;";

				// The grid steps by one hundredth of the x range; for example, x from 0 to 10
				// gives steps of 0.1 and up to 101 samples, since floating-point accumulation can
				// drop the last one.
				double step = (maxVal - minVal) / 100.0;
				sub = "x=[";
				expr += sub;

				// A zero range would keep the loop from ever advancing, so that case writes the
				// single value instead.
				if (step > 0) {
					for (double xVal = minVal; xVal <= maxVal; xVal += step) {
						expr += " ";
						expr += Double.toString(xVal);
					}
				} else {
					// all x values are equal: a single sample point
					expr += " ";
					expr += Double.toString(minVal);
				}

				expr += "];";
				sub = "m";
				expr += sub;
				expr += Integer.toString(curveIndex);
				expr += "=";
				expr += toMatlabExpr(expressions[curveIndex]);
				expr += ";";
				expr += "plot(x,m";
				expr += Integer.toString(curveIndex);
				expr += ",\'";
				expr += colorCodes[curveIndex];
				expr += styles[curveIndex];
				expr += "\');";
				expr += "hold on;";

				// Only the first qualifying column is plotted; later columns are ignored.
				break;
			}

			curveIndex++;
		}

		expr += ";hold off;";

		return expr;
	}

	/**
	 * Builds script text that prints sqrt(1 - SSE/SST) for the first column with more than 2
	 * points, comparing its y values with expressions[n] made element-wise. Returns an empty
	 * string when no column qualifies.
	 */
	public static String buildCorrelationScript() {
		String expr = "";

		loadPoints();
		curveIndex = 1;

		while (curveIndex < 5) {
			double[] xVals = new double[pointCounts[curveIndex]];
			double[] yVals = new double[pointCounts[curveIndex]];

			for (int i = 0; i < pointCounts[curveIndex]; i++) {
				if (i == 0) {
					xVals[0] = dataPoints[0][1][curveIndex];
					yVals[0] = dataPoints[0][0][curveIndex];
				}

				xVals[i] = dataPoints[i][1][curveIndex];
				yVals[i] = dataPoints[i][0][curveIndex];
			}

			if (pointCounts[curveIndex] > 2) {
				expr += "";
				expr += "  x=[";

				for (int i = 0; i < xVals.length; i++) {
					expr += " ";
					expr += Double.toString(xVals[i]);
				}

				expr += "];";
				expr += "y";
				expr += Integer.toString(curveIndex);
				expr += "=[";

				for (int i = 0; i < yVals.length; i++) {
					expr += " ";
					expr += Double.toString(yVals[i]);
				}

				expr += "];";
				expr += "ymean=mean(y";
				expr += Integer.toString(curveIndex);
				expr += ");";
				expr += "m";
				expr += Integer.toString(curveIndex);
				expr += "=";
				expr += toMatlabExpr(expressions[curveIndex]);
				expr += ";";
				expr += "err=y";
				expr += Integer.toString(curveIndex);
				expr += "-m";
				expr += Integer.toString(curveIndex);
				expr += ";";
				expr += "sse=sum(err.^2);";
				expr += "sst=sum((y";
				expr += Integer.toString(curveIndex);
				expr += "-ymean).^2);";
				// For example, SSE 2 and SST 50 give sqrt(0.96), about 0.98. A column whose y
				// values are all equal has SST 0, so the ratio is not finite.
				expr += "corrcoeff=sqrt(1-(sse/sst));";
				expr += "write(corrcoeff)";

				break;
			}

			curveIndex++;
		}

		return expr;
	}

	/**
	 * Fills the top band, lineHeight pixels tall, in light gray and centres nonl.defaultText in
	 * it, horizontally by measured width and vertically by font metrics.
	 */
	private static void drawTitle() {
		SheetView.cellPaint.setColor(ColorPaletteView.instance.grayLightGray);
		canvas.drawRect(0, 0, Screen.width, SheetView.lineHeight,
			SheetView.cellPaint);
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(CalculatorKeypad.scaleToScreen(12));

		String title = nonl.defaultText;
		float textHeight = textPaint.getFontMetrics().descent -
			textPaint.getFontMetrics().ascent + 2;
		float baselineY = -textPaint.getFontMetrics().ascent;
		float vPadding = 0;
		textPaint.setColor(ColorPaletteView.instance.black);
		canvas.drawText(title, (Screen.width - textPaint.measureText(title)) / 2,
			vPadding + baselineY + ((SheetView.lineHeight - textHeight) / 2),
			textPaint);
	}

	/**
	 * Set by surfaceChanged so the next onFrame repaints; surfaceCreated clears it while the
	 * one-time setup is still due.
	 */
	boolean redrawPending = false;

	/**
	 * Runs one of two jobs: a full repaint when redrawPending is set, otherwise the one-time setup
	 * when needsInit is set; with neither set it does nothing. Both jobs only draw into the
	 * off-screen canvas, so callers follow with redraw.
	 */
	private void onFrame() {
		if (redrawPending) {
			redrawPending = false;

			try {
				Canvas sheetCanvas = canvas;
				SheetView.cellPaint.setColor(ColorPaletteView.instance.whiteWhite);
				sheetCanvas.drawRect(0, 0, Screen.width, Screen.height,
					SheetView.cellPaint);
				drawTitle();

				// A file read by the fibrac activity arrives through fibrac.fileContent and is
				// applied here once, on the first repaint after it arrived.
				if (fibrac.contentLoaded) {
					fibrac.contentLoaded = false;
					parseTable(fibrac.fileContent);
				}

				LayoutHelper.updateMinSize();
				LayoutHelper.updateMaxSize();
				sheet.computeScrollLimit();
				SheetView.cellPaint.setColor(ColorPaletteView.instance.whiteWhite);
				sheetCanvas.drawRect(0, sheet.topY, Screen.width,
					Screen.height - SheetView.scrollLimit, SheetView.cellPaint);
				drawTitle();
				sheet.drawSheetContent(sheetCanvas);

				// The undo and redo icons follow curveVisible and altCurveVisible.
				if (curveVisible) {
					nonl.undoMenuItem.setIcon(nonl.undoActiveIcon);
				} else {
					nonl.undoMenuItem.setIcon(nonl.undoInactiveIcon);
				}

				if (altCurveVisible) {
					nonl.redoMenuItem.setIcon(nonl.redoActiveIcon);
				} else {
					nonl.redoMenuItem.setIcon(nonl.redoInactiveIcon);
				}
			} catch (Exception e) {
			}
		} else if (needsInit) {
			needsInit = false;
			// Setup: a new sheet at zoom 1 with all offsets zeroed, initialised by initSheet(5),
			// plus a fresh symbol table, interpreter and math engine.
			sheet = new SheetView();
			SheetView.zoom = 1;
			SheetView.scrollOffsetX = 0;
			SheetView.scrollOffsetY = 0;
			SheetView.pendingOffsetX = 0;
			SheetView.pendingOffsetY = 0;
			SheetView.minOffsetX = 0;
			SheetView.minOffsetY = 0;
			SheetView.context = appContext;
			SheetView.initSheet(5);
			sheet.resetSheet(canvas);
			ZenvaVia.symbols = new SymbolTable();

			session = new Interpreter2(ZenvaVia.symbols, null);
			calculator = new DefaultMathEngine();

			// Restores the table saved by saveAndExit: the entry named StrBufferNonlinearBackup
			// carries the serialized table in its email field. If no entry has that name, data
			// stays empty and the sheet stays blank.
			NonLinFilesHelper dbHelper = new NonLinFilesHelper(appContext);
			ArrayList<FileEntry> entries;
			String data;
			int i = 0;

			entries = dbHelper.getContacts();

			while (true) {
				if (i >= entries.size()) {
					dbHelper.close();
					data = "";
					break;
				}

				String name = entries.get(i).name;
				data = entries.get(i).email;

				if (name.equals("StrBufferNonlinearBackup")) {
					dbHelper.close();
					break;
				}

				i++;
			}

			// The text of the first cell (index 1, row 0 column 0) is shown in the editor field.
			if (!data.equals("")) {
				parseTable(data);

				String cell = "";
				int charIndex = 1;

				while (SheetView.cells[1].charAt(charIndex) != '\f') {
					cell += SheetView.cells[1].charAt(charIndex);
					charIndex++;
				}
				SheetView.editor.setText(cell);
			}

			// The history is created after the table is loaded, and modified is cleared so the
			// load itself does not make the next tap save an undo step.
			history = new NonlHistoryRecorder(this);
			SheetView.modified = false;

			curveVisible = false;
			altCurveVisible = false;
			loaded = true;
		}
	}

	/**
	 * Detaches any touch listener and starts the fibrac activity.
	 */
	private void openEditor() {
		setOnTouchListener(null);

		Intent editorIntent = new Intent(appContext, fibrac.class);
		appContext.startActivity(editorIntent);
	}

	/**
	 * Puts the serialized table in fibrac.saveText. When DocumentSupport reports it available, it
	 * asks the system to create a document (result with request code 44); otherwise it opens the
	 * fibrac activity.
	 */
	private void saveDocument() {
		fibrac.directoryMode = true;
		fibrac.directoryMode = true;
		fibrac.saveText = serializeTable();
		if (DocumentSupport.isAvailable()) {
			Intent saveIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
			saveIntent.setType("*/*");
			saveIntent.putExtra("android.intent.extra.TITLE", "");
			nonl.instance.startActivityForResult(saveIntent, 44);
		} else {
			openEditor();
		}
	}

	/**
	 * Writes the first 499/cols rows of the sheet (99 rows with 5 columns) as text parseTable can
	 * read back. Each non-empty cell is written as its text plus four spaces, each empty cell as "
	 * E  ", and each row ends with '\r'.
	 */
	private static String serializeTable() {
		String result = "";
		int rowIndex = 0;

		while (rowIndex < (499 / SheetView.cols)) {
			for (int colIndex = 0; colIndex < SheetView.cols; colIndex++) {
				int cellIndex = colIndex + 1 + SheetView.cols * rowIndex;
				String cellValue = "";
				int charIndex = 1;

				while (SheetView.cells[cellIndex].charAt(charIndex) != '\f') {
					cellValue += SheetView.cells[cellIndex].charAt(charIndex);
					charIndex++;
				}

				if (cellValue.equals("")) {
					result += "  " + "E" + "  ";
				} else {
					result += cellValue + "    ";
				}
			}

			result += '\r';
			rowIndex++;
		}

		return result;
	}

	/**
	 * Scans the first 100 rows and collects series points. A row with an x in column 0 adds (x, y)
	 * to the series of every column 1 to 4 that has a value, at index pointCounts[c]; rows without
	 * an x are skipped even if they hold y values. It also rebuilds dataText.
	 */
	private static void loadPoints() {
		for (int i = 0; i < 6; i++) {
			pointCounts[i] = 0;
		}

		dataText = "\r\r" + FittingToolHelp.data[LayoutHelper.languageIndex] + " x/y\r";

		int row = 0;

		while (row < 100) {
			String currentCell;
			boolean addedToText;
			double xVal;
			double yVal;

			curveIndex = 0;
			currentCell = "";
			int cellIndex = SheetView.cols * row + curveIndex + 1;
			int charIndex = 1;

			while (SheetView.cells[cellIndex].charAt(charIndex) != '\f') {
				currentCell += SheetView.cells[cellIndex].charAt(charIndex);
				charIndex++;
			}

			addedToText = false;

			if (!currentCell.equals("")) {
				xVal = Double.parseDouble(currentCell);

				// rowHasData re-reads the row, so only rows with an x and at least one y reach
				// dataText, matching the rows that feed the series.
				if (rowHasData(row)) {
					dataText = dataText + currentCell + "    ";
					addedToText = true;
				}

				curveIndex++;

				while (curveIndex < 5) {
					int dataCellIndex = SheetView.cols * row + curveIndex + 1;
					String dataCell = "";
					charIndex = 1;

					while (SheetView.cells[dataCellIndex].charAt(charIndex) != '\f') {
						dataCell += SheetView.cells[dataCellIndex].charAt(charIndex);
						charIndex++;
					}

					if (!dataCell.equals("")) {
						yVal = Double.parseDouble(dataCell);
						// Index 1 holds x and index 0 holds y, the layout the script builders and
						// onMenuAction read back.
						dataPoints[pointCounts[curveIndex]][1][curveIndex] = xVal;
						dataPoints[pointCounts[curveIndex]][0][curveIndex] = yVal;
						pointCounts[curveIndex] += 1;

						if (rowHasData(row)) {
							dataText += dataCell + "    ";
							addedToText = true;
						}
					}

					curveIndex++;
				}
			}

			if (addedToText) {
				dataText += '\r';
			}

			row++;
		}
	}

	/**
	 * Dispatches menu codes: 0 starts a fit, 1 opens a file, 2 saves, 3 shows help and 4 saves and
	 * exits; other codes do nothing. RealNumber.pending is cleared first for every code.
	 */
	public final void onMenuAction(short actionCode)
	{
		final boolean doNothing = false;
		RealNumber.pending = doNothing;
		String title;
		String[] buttons;

		switch (actionCode)
		{
			default:
				break;

			// A fit needs at least 3 points in some column; otherwise the too-few-points text is
			// shown and nothing starts.
			case 0:
				loadPoints();
				curveIndex = 1;
				boolean allEntriesEmpty = true;

				while(curveIndex < 5)
				{
					if(pointCounts[curveIndex] >= 3)
					{
						allEntriesEmpty = doNothing;
					}

					curveIndex++;
				}

				if(allEntriesEmpty)
				{
					title = FittingToolHelp.tooFewPointsTexts[LayoutHelper.languageIndex];
					buttons = FittingToolHelp.toolbarTexts;
					showHtmlDialog(title);
					return;
				}

				int entry = 0;
				while(entry < 7)
				{
					nonlto.expressions[entry] = "";
					entry++;
				}

				// These mode flags are set before the fit activity starts.
				AppState2.nonLinearMode = true;
				CalculatorKeypad.dragging = false;
				GraphPlotter.initialized = false;
				AppState2.calcMode = true;

				htmlTable = "\r" + FittingToolHelp.data[LayoutHelper.languageIndex] + " x/y\r";
				htmlTable += "<table  border='0'>";
				String script = "";
				curveIndex = 1;
				// Only the first column with more than 2 points is sent: its data become x and y
				// vectors in script and rows of htmlTable.
				while(curveIndex < 5)
				{
					double[] xData = new double[pointCounts[curveIndex]];
					double[] yData = new double[pointCounts[curveIndex]];
					int p = 0;
					while(p < pointCounts[curveIndex])
					{
						xData[p] = dataPoints[p][1][curveIndex];
						yData[p] = dataPoints[p][0][curveIndex];
						p++;
					}

					if(pointCounts[curveIndex] <= 2) {
						curveIndex++;
						continue;
					}

					String dataScript = "";
					dataScript += "x=[";
					for(p = 0;p < xData.length;p++)
					{
						dataScript += " ";
						dataScript += Double.toString(xData[p]);
					}
					dataScript += "];";

					dataScript += "y";
					dataScript += "=[";
					for(p = 0;p < yData.length;p++)
					{
						dataScript += " ";
						dataScript += Double.toString(yData[p]);
					}
					dataScript += "];";

					script += dataScript;

					for(p = 0;p < xData.length;p++)
					{
						htmlTable += "<tr><td  bgcolor='#66CCFF'>" + Double.toString(xData[p]) + "</td>";
						htmlTable += "<td width='88' bgcolor='#FFFFCC'>" + Double.toString(yData[p]) + "</td></tr>";
					}
					break;
				}

				// The script reaches the hassbac activity through its static pendingText field, so
				// it is set before the activity starts; the touch listener is detached first.
				hassbac.pendingText = script;

				setOnTouchListener(null);
				Intent intent = new Intent(appContext, hassbac.class);
				appContext.startActivity(intent);
				return;

			// With document support, the system picker opens (result with request code 42).
			// Otherwise the fibrac activity opens with this view registered as the nonlinear
			// solver and the other solver slots cleared.
			case 1:
				if(DocumentSupport.isAvailable())
				{
					intent = new Intent("android.intent.action.OPEN_DOCUMENT");
					intent.addCategory("android.intent.category.OPENABLE");
					intent.setType("*/*");
					nonl.instance.startActivityForResult(intent, 42);
					return;
				}

				fibrac.directoryMode = doNothing;
				fibrac.directoryMode = false;
				fibrac.matrixSolver = null;
				fibrac.nonlinearSolver = this;
				fibrac.regularSolver = null;
				fibrac.simplifier = null;
				fibrac.interpolator = null;
				fibrac.multiSolver = null;
				openEditor();
				return;

			case 2:
				saveDocument();
				return;

			// The help dialog puts a localized heading above the help text for the current
			// language.
			case 3:
				title = "<h2>" + getResources().getString(R.string.help) +
						"</h2>" + FittingToolHelp.helpTexts[LayoutHelper.languageIndex];
				buttons = FittingToolHelp.helpButtonTexts;
				showHtmlDialog(title);
				return;

			case 4:
				menuOpen = doNothing;
				saveAndExit();
				return;
		}
	}

	/**
	 * Applies file text already in fibrac.fileContent: parses it into the sheet, repaints, makes
	 * the undo icon active and the redo icon inactive, and records the new table with
	 * history.saveState. Needs the setup in onFrame to have run, since it uses sheet and history.
	 */
	public final void restoreState() {
		fibrac.contentLoaded = false;
		parseTable(fibrac.fileContent);
		LayoutHelper.updateMinSize();
		LayoutHelper.updateMaxSize();
		sheet.computeScrollLimit();
		SheetView.cellPaint.setColor(ColorPaletteView.instance.whiteWhite);
		canvas.drawRect(0, sheet.topY, Screen.width,
			Screen.height - SheetView.scrollLimit, SheetView.cellPaint);
		drawTitle();
		sheet.drawGrid(canvas, true);
		nonl.undoMenuItem.setIcon(nonl.undoActiveIcon);
		curveVisible = true;
		altCurveVisible = false;
		nonl.redoMenuItem.setIcon(nonl.redoInactiveIcon);
		history.saveState();
		redraw();
	}

	/**
	 * Frees the bitmaps, marks the screen unloaded, then replaces every stored entry with a single
	 * StrBufferNonlinearBackup entry holding serializeTable's text, which the next setup in
	 * onFrame reads back. Finally it finishes the host activity, so appContext must be an
	 * Activity.
	 */
	public final void saveAndExit()
	{
		try {
			sheet.headerBitmap.recycle();
		} catch (Exception e) {
			// swallow — cleanup
		}

		try {
			sheet.rowBitmap.recycle();
		} catch (Exception e) {
			// swallow — cleanup
		}

		loaded = false;
		instance = null;

		String data = serializeTable();

		NonLinFilesHelper helper = new NonLinFilesHelper(appContext);
		ArrayList<FileEntry> entries = helper.getContacts();

		// All existing entries are deleted so that only one backup remains.
		for (int i = 0; i < entries.size(); i++) {
			int fileId = entries.get(i).fileId;
			entries.get(i);
			entries.get(i);
			helper.deleteContact(fileId);
		}

		helper.insertContact(new FileEntry("StrBufferNonlinearBackup", data));
		helper.close();

		try {
			buffer.recycle();
		} catch (Exception e) {
			// swallow — cleanup
		}
		((Activity) appContext).finish();
	}

	/**
	 * Copies the off-screen buffer to the surface. If locking fails, the exception is printed and
	 * the finally block posts only a canvas it got.
	 */
	public final void redraw()
	{
		Canvas canvas = null;
		try {
			canvas = SheetView.holder.lockCanvas(null);
			// The buffer is copied whole at the origin, so drawing routines must have updated it
			// first.
			canvas.drawBitmap(buffer, 0, 0, SheetView.surfacePaint);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (SheetView.holder != null && canvas != null)
				SheetView.holder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Repaints the sheet into the buffer, calls showCell for the highlighted cell, and copies the
	 * buffer to the surface.
	 */
	public final void redrawFrame()
	{
		sheet.refresh(canvas);
		SheetView.showCell(sheet.highlightIndex);
		redraw();
	}

	/**
	 * Records the new size in Screen, which surfaceCreated uses for the buffer, and shares the
	 * holder, buffer and canvas with SheetView. At this point buffer may still be null or the
	 * bitmap of an earlier surface.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH)
	{
		Screen.width = w;
		Screen.height = h;
		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = buffer;
		SheetView.sheetCanvas = canvas;
		super.onSizeChanged(w, h, oldW, oldH);
	}

	/**
	 * Every event goes to the scale detector first. DOWN decides the gesture mode, MOVE hands off
	 * to handleDrag, UP finishes a tap, and POINTER_UP switches tracking to the remaining finger.
	 * Returns false only when touch and gestures are both disabled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean consumed = true;

		if (paused)
			return consumed;
			
		if((touchEnabled) || (gestureEnabled)) {
			scaleDetector.onTouchEvent(event);
			int action = event.getAction() & MotionEvent.ACTION_MASK;

			switch(action) {
				default:
					break;

				case MotionEvent.ACTION_DOWN:
					SheetView.touchX = event.getX();
					SheetView.touchY = event.getY();
					sheet.anchorX = ((int) SheetView.touchX);
					sheet.anchorY = ((int) SheetView.touchY);
					SheetView.lastSelected = event.getPointerId(0);
					downTime = event.getDownTime();
					downX = SheetView.touchX;
					downY = SheetView.touchY;
					moved = false;
					sheet.scrolling = false;

					// updateDragState decides whether the touch is on a selection handle, and the
					// branches below depend on it.
					sheet.updateDragState();

					if (!sheet.onHandleStart && !sheet.onHandleEnd && !sheet.onHandleLeft && !sheet.onHandleRight) {
						// changed enables panning in handleDrag for touches in the sheet body; a
						// hit on a column boundary (findColumnAtTouch) makes the drag a column
						// resize instead.
						if (sheet.isTouchInBody()) {
							sheet.changed = true;
						}

						if (!sheet.findColumnAtTouch()) {
							redraw();
							moved = false;
						} else {
							sheet.scrolling = true;
						}
					} else {
						sheet.dragAnchorX = SheetView.touchX;
						sheet.dragAnchorY = SheetView.touchY;
						sheet.drawDragHandle(canvas);
						redraw();
					}
					break;

				case MotionEvent.ACTION_UP:
					sheet.changed = false;
					SheetView.touchX = event.getX();
					SheetView.touchY = event.getY();
					SheetView.lastSelected = -1;
					if (moved) {
						moved = false;
						redraw();
					} else {
						if (!sheet.onHandleStart && !sheet.onHandleEnd && !sheet.onHandleLeft && !sheet.onHandleRight) {
							sheet.changed = false;

							// Only taps between the title band and the scroll limit reach the
							// sheet.
							if (SheetView.touchY > sheet.topY && SheetView.touchY < SheetView.scrollLimit)
							{
								sheet.handleTouch(canvas);
							}

							// A tap flagged by handleTouch opens the cut, copy, paste and clear
							// popup at the touch point; its listener receives ids 1 to 4.
							if (sheet.tapped) {
								sheet.tapped = false;
								IconItem cutItem = new IconItem(1, FittingToolHelp.cut[LayoutHelper.languageIndex],
									getResources().getDrawable(R.drawable.ic_menu_cut_holo_light));
								IconItem copyItem = new IconItem(2, FittingToolHelp.copy[LayoutHelper.languageIndex],
									getResources().getDrawable(R.drawable.ic_menu_copy_holo_light));
								IconItem pasteItem = new IconItem(3, FittingToolHelp.paste[LayoutHelper.languageIndex],
									getResources().getDrawable(R.drawable.ic_menu_paste_holo_light));
								IconItem clearItem = new IconItem(4, FittingToolHelp.clear[LayoutHelper.languageIndex],
									getResources().getDrawable(R.drawable.delete2));
								ActionPopup popup = new ActionPopup(
									appContext);
								popup.addAction(cutItem);
								popup.addAction(copyItem);
								popup.addAction(pasteItem);
								popup.addAction(clearItem);
								popup.actionListener = new NonlActionListener(this, popup);
								popup.setDismissListener(new NonlFinishHandler(this));
								popup.showAt(this, new PointF(SheetView.touchX, SheetView.touchY));
							} else {
								// Otherwise a finished edit is committed to the undo history,
								// enabling undo and disabling redo.
								if (SheetView.modified) {
									nonl.undoMenuItem.setIcon(nonl.undoActiveIcon);
									curveVisible = true;
									altCurveVisible = false;
									nonl.redoMenuItem.setIcon(nonl.redoInactiveIcon);
									history.saveState();
									SheetView.modified = false;
									redraw();
								} else {
									redraw();
								}
							}
						} else {
							sheet.refresh(canvas);
							SheetView.showCell(sheet.highlightIndex);
							redraw();
						}
					}
					break;

				case MotionEvent.ACTION_MOVE:
					SheetView.touchX = event.getX();
					SheetView.touchY = event.getY();
					try {
						handleDrag(event);
					} catch (Exception e) {
					}
					break;

				case MotionEvent.ACTION_CANCEL:
					SheetView.lastSelected = -1;
					break;

				case MotionEvent.ACTION_POINTER_UP:
					// Takes the index of the lifted pointer from the action bits. If it was the
					// tracked pointer, tracking and the anchor move to pointer 0 or 1, whichever
					// remains, so a pan continues without a jump.
					int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					if (event.getPointerId(pointerIndex) ==
						SheetView.lastSelected) {
						int otherIndex = pointerIndex == 0 ? 1 : 0;
						sheet.anchorX = ((int) event.getX(
							otherIndex));
						sheet.anchorY = ((int) event.getY(
							otherIndex));
						SheetView.lastSelected = event.getPointerId(
							otherIndex);
					}

					return true;
			}

			return consumed;
		}
		return false;

	}

	/**
	 * Updates the sizes and shared references, then forces a full repaint through onFrame and
	 * shows it.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		Screen.width = w;
		Screen.height = h;
		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = buffer;
		SheetView.sheetCanvas = canvas;

		paused = false;
		redrawPending = true;
		onFrame();
		redraw();
	}

	/**
	 * Allocates the off-screen buffer at the size held in Screen and binds the static canvas to
	 * it. On first use it schedules the one-time setup, which onFrame runs at once; surfaceChanged
	 * then follows with the first repaint.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		buffer = Bitmap.createBitmap((int)Screen.width, (int)Screen.height, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(buffer);
		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = buffer;
		SheetView.sheetCanvas = canvas;

		if (!loaded) {
			needsInit = true;
			redrawPending = false;
		}
		paused = false;
		onFrame();
		redraw();
	}

	/**
	 * The buffer is freed along with the surface, and paused blocks touch handling until a new
	 * surface arrives; a failure to recycle is ignored.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		try {
			buffer.recycle();
		} catch (Exception e) {
			// swallow — cleanup
		}
		paused = true;
	}
}
