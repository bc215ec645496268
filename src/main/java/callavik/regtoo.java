/*
 * Shows an editable grid of numbers on a SurfaceView and fits regressions to it, reporting results
 * through script runs and HTML dialogs. All drawing goes into backBitmap through the shared static
 * bitmapCanvas, and redraw() then copies that bitmap to the surface, so a change appears only
 * after redraw. For polynomial fits, buildTable reads column 0 as x and columns 1 to 4 as y series
 * into dataPoints. checkAndCompute, computeAllSeries, solveLeastSquares and buildEquation then
 * produce one equation per series in outputBuffer, and showResultText displays it. runRegression
 * instead regresses column 0 on the following columns by handing normal equations to the
 * interpreter as a script. Almost all state is static and seriesIndex is a shared cursor, so these
 * steps must not be interleaved; the table is saved to a database entry when the surface is
 * destroyed and restored during setup.
 */
package callavik;

import storage.document.uri.DocumentSupport;

import com.garrivia.AppState2;

import static app.calc.LayoutHelper.languageIndex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.calc.BlockEvalFunction;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.db.FileEntry;
import app.db.RegFilesHelper;
import display.Screen;
import app.theme.DelimitedTokenizer;

import com.garrivia.DefaultMathEngine;
import com.garrivia.Document;
import com.garrivia.FloatFormatter;
import com.garrivia.ZenvaVia;
import com.garrivia.Operation;
import com.garrivia.R;
import com.garrivia.ReportedException;
import com.garrivia.ScriptParser;
import com.garrivia.SymbolTable;
import com.garrivia.fibrac;
import com.garrivia.plotc;
import com.garrivia.pofit;

import java.util.ArrayList;

public class regtoo extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Created in init with a PinchZoomListener; onTouchEvent feeds it every event, and onDragEvent
	 * skips panning while it reports a gesture in progress.
	 */
	static ScaleGestureDetector scaleDetector;
	/**
	 * Number of predictor columns runRegression uses, so it works on degree + 1 columns in total;
	 * polyDegree is the separate setting for polynomial fits.
	 */
	public int degree = 1;
	/**
	 * numPoints holds the column count (degree + 1) and numValid the count of complete rows;
	 * runRegression sets both, and buildNormalEquations, isColumnValid and showResult read them.
	 */
	private int numPoints = 0, numValid = 0;
	static public ScriptParser calculator;
	static public Interpreter2 interpreter;
	public static SheetView sheet;

	/**
	 * Set by surfaceCreated when canvasReady is false; drawFrame then performs its one-time setup
	 * and clears it.
	 */
	boolean needsInit;
	static boolean showingPlot;
	public static boolean editMode;
	public static boolean plotVisible;
	/**
	 * Set by surfaceChanged so drawFrame takes its repaint branch instead of the setup branch.
	 */
	boolean redrawPending = false;
	/**
	 * Draws into backBitmap once surfaceCreated binds them, and is handed to SheetView as
	 * sheetCanvas.
	 */
	public static Canvas bitmapCanvas;
	/**
	 * Where and when the current touch went down. onDragEvent treats the gesture as a drag after
	 * 15 pixels of travel or 1000 ms, and dragging keeps it that way until ACTION_UP.
	 */
	float downX;
	float downY;
	boolean dragging = false;
	long downTime;
	static public String numericOutput;
	/**
	 * Set true only by surfaceDestroyed and false on construction, creation and change; while it
	 * is true, onTouchEvent consumes every event without acting on it.
	 */
	public static boolean surfaceReady = false;
	static public regtoo instance;
	public static boolean plotDirty = false;
	Bitmap backBitmap;
	public boolean busy = false;

	/**
	 * When both gridEnabled and axisEnabled are false, onTouchEvent ignores touches and
	 * refreshView draws nothing.
	 */
	static boolean gridEnabled = true;
	static boolean axisEnabled = true;
	static boolean labelsEnabled = true;

	public static String dataTable;
	public static String htmlTable;

	public static HistoryRecorder undoRedoHistory;
	public static HistoryBuffer undoRedoState;
	public static Context pofitContext;
	/**
	 * Per-series fitted equations in plain script form, indexed 1 to 4 by seriesIndex, which
	 * buildPlotScript turns into curves; seriesHtmlLabels holds the HTML version.
	 */
	public static String[] seriesLabels = new String[9];
	public static String[] seriesHtmlLabels = new String[9];
	public static boolean showX = false;
	public static boolean showY = false;
	public static boolean showCurves = false;
	/** Cleared with the keypad and panel when the degree dialog opens; nothing reads them. */
	static boolean keypadShown, panelOpen;
	public static AlertDialog infoDialog;
	public static AlertDialog errorDialog;
	/**
	 * True after drawFrame's one-time setup; recycleBitmaps clears it so the next surfaceCreated
	 * repeats the setup.
	 */
	public static boolean canvasReady = false;

	/**
	 * Shared cursor over series 1 to 4. buildTable, allSeriesSmall, computeAllSeries,
	 * buildDataTable and buildPlotScript move it, and solveLeastSquares, buildEquation, formatTerm
	 * and formatToken read it. Calling a mover between a fit and its formatting therefore changes
	 * which series is used.
	 */
	public static int seriesIndex;

	/**
	 * Number of points stored per series in dataPoints; buildTable zeroes entries 0 to 5 and then
	 * counts again.
	 */
	static int[] pointCounts = new int[10];
	/**
	 * Degree of the polynomial fitted to each series; degree 1 needs two points per series, higher
	 * degrees need three.
	 */
	public static int polyDegree = 1;

	static double[][][] dataPoints = new double[100][2][10]; // [point][y/x][series]
	static double[][] coefficients = new double[20][10]; // [term][series]

	static double[] weights = new double[100]; // one weight per row

	public regtoo(Context context) {
		super(context);
		surfaceReady = false;
		init(context);
	}

	public regtoo(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceReady = false;
		init(context);
	}

	public regtoo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		surfaceReady = false;
		init(context);
	}

	/**
	 * Registers this view as the static instance and creates the shared canvas; the canvas gets
	 * its bitmap only later, in surfaceCreated.
	 */
	private void init(Context context) {
		pofitContext = context;
		bitmapCanvas = new Canvas();
		instance = this;

		// Create our ScaleGestureDetector
		scaleDetector = new ScaleGestureDetector(context,
				new PinchZoomListener(this));

		gridEnabled = true;
		axisEnabled = true;
		labelsEnabled = false;
	}

	/**
	 * Forms the weighted normal equations for the linear regression, with y read from column 0.
	 * mat holds one row per term (row 0 all ones for the intercept, row i the values of column i)
	 * and one column per table row. Both sides are written into a script as literal matrices a and
	 * b, and showResult runs it. Nothing happens unless there are more complete rows than terms.
	 */
	private void buildNormalEquations(double[][] mat) {
		if (numValid > numPoints) {
			double[][] XtX = new double[numPoints][numPoints];
			double[] XtY = new double[numPoints];
			double temp = 0, val = 0;
			int count;
			String row = "";
			row = "b=[";

			// XtY[i] sums y times term i over the complete rows; rows that fail isColumnValid
			// contribute nothing.
			for (int i = 0; i < numPoints; i++) {
				temp = 0;
				for (int j = 0; j < 99; j++) {
					val = readValue(0, j);
					if (!Double.isNaN(val) && isColumnValid(j)) {
						val *= mat[i][j];
						val /= (weights[j] * weights[j]);
						temp += val;
					}
				}
				row += Double.toString(temp);
				if (i + 1 < numPoints) {
					row += ",";
				}
				XtY[i] = temp;
			}
			row += "];";

			String col = "a=[";
			for (int i = 0; i < numPoints; i++) {
				for (int j = 0; j < numPoints; j++) {
					temp = 0;
					count = 0;

					for (int k = 0; k < 98; k++) {
						count += 1;
						// For the intercept entry (0,0) only the first numValid products are
						// summed. Row 0 of mat is 1 for every table row, complete or not, so
						// without this cap the entry would count every row; with unit weights and
						// 5 complete rows it becomes 5. Other entries need no cap because mat
						// holds 0 for incomplete rows.
						if (!(i == 0 && j == 0 && count > numValid)) {
							if (!(Double.isNaN(mat[i][k]) || Double
									.isNaN(mat[j][k]))) {
								val = mat[i][k] * mat[j][k];
								val /= (weights[j] * weights[j]);
								temp += val;
							}
						}
					}
					XtX[j][i] = temp;
					// Entries within a matrix row are separated by commas and rows by semicolons,
					// so two terms give the form a=[p,q;r,s];
					col += Double.toString(temp);
					if (j + 1 < numPoints) {
						col += ",";
					}
				}
				if (i + 1 < numPoints) {
					col += ";";
				}
			}
			col += "];";
			// The script has the interpreter compute z from b and a, then write each coefficient
			// as a0, a1 and so on.
			showResult(col + row + "z=b/a;for i=1:length(z) writeln('a',i-1,' = ',z(i));end\n");
		}
	}

	/**
	 * Returns true when the row has a value in column 0 and in at least one of columns 1 to 4;
	 * buildTable uses it to decide which rows enter the HTML table.
	 */
	private static boolean hasAllColumns(int row) {
		boolean value;
		value = !Double.isNaN(readValue(0, row));
		if (value) {
			for (int j = 1; j < 5; j++) {
				if (!Double.isNaN(readValue(j, row))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Handles ACTION_MOVE in one of three modes set up at ACTION_DOWN: moving a selection handle,
	 * resizing the touched column when sheet.scrolling is set, or panning the grid. Returns false
	 * only from the pan branch; onTouchEvent ignores the result.
	 */
	private boolean onDragEvent(MotionEvent event) {
		boolean handled = true;

		if (sheet.onHandleStart || sheet.onHandleEnd
				|| sheet.onHandleLeft || sheet.onHandleRight) {
			// Handle moves are measured from the fixed dragAnchor, not from the previous move.
			float dx = SheetView.touchX - sheet.dragAnchorX;
			float dy = SheetView.touchY - sheet.dragAnchorY;
			// both moves are always applied
			boolean dmoved = sheet.moveHorizontal(dx);
			dmoved = sheet.moveVertical(dy) || dmoved;
			if (dmoved) {
				sheet.selectRange();
				sheet.refresh(bitmapCanvas);
				sheet.drawDragHandle(bitmapCanvas);
				SheetView.showCell(sheet.highlightIndex);
				redraw();
			}
		} else if (dragging
				|| (event.getEventTime() - downTime) >= 1000
				|| !(SheetView.distance(downX, downY, event.getX(), event.getY()) < 15)) {
			// A move counts as a drag once the pointer is 15 pixels from the down point or the
			// touch has lasted 1000 ms; dragging then stays set, so later small moves still act.
			dragging = true;
			// Reads the active pointer chosen at ACTION_DOWN or ACTION_POINTER_UP. If that pointer
			// is gone, findPointerIndex gives -1, getX throws, and onTouchEvent swallows the
			// exception.
			int pointerIndex = event.findPointerIndex(SheetView.lastSelected);
			float x2 = event.getX(pointerIndex);
			float y2 = event.getY(pointerIndex);
			if (sheet.scrolling) {
				// The prospective width is the old width plus the pointer's travel since the
				// anchor. It is applied only when its magnitude exceeds half the width of
				// SheetView.emptyCell, and a negative value is then raised to that half width.
				float dx = x2 - sheet.anchorX;
				dx += SheetView.columnWidths[sheet.selectedColumn];
				if (!(Math.abs(dx) <= SheetView.cellPaint.measureText(SheetView.emptyCell) / 2)) {
					SheetView.columnWidths[sheet.selectedColumn] = dx;

					if (SheetView.columnWidths[sheet.selectedColumn] <= 0
							|| SheetView.columnWidths[sheet.selectedColumn] < SheetView.cellPaint
									.measureText(SheetView.emptyCell) / 2) {
						SheetView.columnWidths[sheet.selectedColumn] = SheetView.cellPaint
								.measureText(SheetView.emptyCell) / 2;
					}

					Canvas mCanvas = bitmapCanvas;

					// The header bitmap depends on the column widths, so it is recycled and
					// rebuilt before the cell origins and grid are redrawn.
					sheet.headerBitmap.recycle();
					sheet.recreateHeader();
					sheet.layoutCellOrigins();
					sheet.drawYHeaders(sheet.headerCanvas);
					sheet.drawGrid(mCanvas, false);

					redraw();
					// Rebasing the anchor makes the next move add only the new travel.
					sheet.anchorX = (int) x2;
					sheet.anchorY = (int) y2;
				}
			} else {
				if (gridEnabled && !scaleDetector.isInProgress()) {
					// sheet.changed is set at ACTION_DOWN only when the touch began in the table
					// body, so panning starts only from there.
					if (sheet.changed) {
						float dx = x2 - sheet.anchorX;
						float dy = y2 - sheet.anchorY;
						SheetView.pendingOffsetX += dx;
						SheetView.pendingOffsetY += dy;
						// The horizontal offset is clamped so the table never moves right of its
						// home position. Its right edge, the header plus row bitmap widths scaled
						// by zoom, also never leaves a gap before Screen.width.
						if ((SheetView.pendingOffsetX + SheetView.minOffsetX) > 0) {
							SheetView.pendingOffsetX = 0;
						} else {
							if ((SheetView.pendingOffsetX + sheet.headerBitmap
									.getWidth()
									* SheetView.zoom + sheet.rowBitmap
									.getWidth()
									* SheetView.zoom) < Screen.width) {
								SheetView.pendingOffsetX = Screen.width
										- sheet.headerBitmap.getWidth()
										* SheetView.zoom
										- sheet.rowBitmap.getWidth()
										* SheetView.zoom;
							}

							if ((SheetView.pendingOffsetX) > 0) {
								SheetView.pendingOffsetX = 0;
							}
						}

						// The top is clamped the same way. If the origin of row rowCount - 2 plus
						// one line height would end at or above the view's top, the offset snaps
						// back to 0.
						if ((SheetView.pendingOffsetY + SheetView.minOffsetY) > 0) {
							SheetView.pendingOffsetY = 0;
						} else {
							int idx = (sheet.rowCount - 2) * SheetView.cols;
							if ((SheetView.cellOrigins[idx].y * SheetView.zoom
									+ SheetView.scrollOffsetY
									+ sheet.topY + SheetView.lineHeight
										* SheetView.zoom) <= 0) {
								SheetView.pendingOffsetY = 0;
							}
						}
						refreshView();
						redraw();
						sheet.anchorX = (int) x2;
						sheet.anchorY = (int) y2;
					}
				}
				handled = false;
			}
		}
		return handled;
	}

	/**
	 * Accepts any number from 2 to 15 inclusive; a value outside that range, or text that does not
	 * parse, sets an error on the field and returns false.
	 */
	public static boolean validateDegree(EditText mAge) {
		boolean value = false;
		try {
			double degree = Double.parseDouble(mAge.getText().toString());
			if (degree < 2 || degree > 15) {
				mAge.setError(FittingToolHelp.useOnlyValue[languageIndex]
						+ " > 2 "+FittingToolHelp.blankLabelsA[languageIndex]
						+ " < 15");
			} else {
				value = true;
			}
		} catch (Exception e) {
			mAge.setError(FittingToolHelp.errorInInput[languageIndex]);
		}
		return value;
	}

	/**
	 * Fits a polynomial of the given degree to series seriesIndex. It builds the normal equations,
	 * matrix[j][k] = sum of x^(j+k) and column[j] = sum of y·x^j, and solves them by Gaussian
	 * elimination without row exchanges. Example: points (0,1) and (1,3) at degree 1 give matrix
	 * [[2,1],[1,1]] and column [4,3]. Elimination gives pivot [4,1] with triangle[1][1] = 0.5, and
	 * back substitution yields a1 = 2, a0 = 1.
	 */
	private static double[][] solveLeastSquares(double[][][] data, int degree) {
		int terms = 0;
		double[][] matrix = new double[degree + 1][degree + 1];
		double[] column = new double[degree + 1];
		double[] vterms = new double[degree + 1];
		double x = 0;
		// Row 0 of the matrix and column[0] are filled here while vterms collects 1, x, x^2 and so
		// on for this point; rows 1 and up are filled in the nested loop below.
		for (int i = 0; i < pointCounts[seriesIndex]; i++) {
			column[0] += data[i][0][seriesIndex];
			terms = 0;
			x = 1;
			while (terms < degree + 1) {
				vterms[terms] = x;
				matrix[0][terms] += x;
				x = x * data[i][1][seriesIndex];
				terms++;
			}
			for (int j = 1; j < degree + 1; j++) {
				column[j] += data[i][0][seriesIndex] * vterms[j];
				for (int k = 0; k < column.length; k++) {
					matrix[j][k] += vterms[j] * vterms[k];
				}
			}
		}

		// Solving the system of equations (Gaussian elimination)
		double[][] triangle = new double[matrix.length][matrix[0].length];
		double[] pivot = new double[column.length];
		int n = pivot.length;
		double[][] result = new double[20][10];
		double sum = 0;

		// Copy
		for (int k = 0; k < matrix.length; k++) {
			for (int k1 = 0; k1 < matrix[k].length; k1++) {
				triangle[k][k1] = matrix[k][k1];
			}
			pivot[k] = column[k];
		}

		// Triangulate
		for (int i = 0; i < n - 1; i++) {
			double pivotValue = triangle[i][i];
			for (int j = i + 1; j < n; j++) {
				double multiplier = triangle[j][i] / pivotValue;
				// Only columns right of the pivot are updated; entries below the pivot keep their
				// values because back substitution never reads them.
				for (int k1 = i + 1; k1 < n; k1++) {
					triangle[j][k1] -= multiplier * triangle[i][k1];
				}
				pivot[j] -= multiplier * pivot[i];
			}
		}

		// Back substitution
		result[n - 1][seriesIndex] = pivot[n - 1] / triangle[n - 1][n - 1];
		for (int i = n - 2; i >= 0; i--) {
			sum = pivot[i];
			for (int j = i + 1; j < n; j++) {
				sum -= triangle[i][j] * result[j][seriesIndex];
			}
			result[i][seriesIndex] = sum / triangle[i][i];
		}
		// coefficients is replaced by a fresh array that holds values only in column seriesIndex.
		// Earlier series' coefficients are lost, so each fit must be formatted before the next one
		// runs.
		coefficients = result;
		return result;

	}

	/**
	 * Fills the grid from text in which '\r' ends a row and spaces separate cells, the layout
	 * serializeTable writes. Only tokens that parse as numbers are stored, as '\t' + token + '\f'
	 * in cells[col + 1 + row * cols]. Any other token, such as the E placeholder for an empty
	 * cell, still advances the column, and tokens beyond the column count or the cell array are
	 * dropped.
	 */
	private static void parseTable(String sData) {
		sheet.clearCells();

		/*
		 * '\r' = new Line '\f' = end of Cell
		 */
		DelimitedTokenizer theCells = new DelimitedTokenizer(sData, "\r", '\0');
		int row = 0;
		int col = 0;
		while (theCells.hasMoreTokens()) {
			String theCell = theCells.nextToken();

			DelimitedTokenizer theColumns = new DelimitedTokenizer(theCell,
					" ", '\0');

			col = 0;
			while (theColumns.hasMoreTokens()) {
				String theToken = theColumns.nextToken();

				boolean test = false;
				try {
					Double.valueOf(Double.parseDouble(theToken));
				} catch (Exception e) {
					test = true;
				}
				if (!test && col < SheetView.cols && col + 1 + row * SheetView.cols < SheetView.cells.length) {
					SheetView.cells[col + 1 + row * SheetView.cols] = "\t"
							+ theToken + '\f';
				}
				col++;
			}
			row++;
		}
	}

	/**
	 * Reads the text between the leading character and the first '\f' of cells[1 + row * cols +
	 * column] and parses it; empty text gives NaN. Every cell string must contain a '\f' from
	 * index 1 on, and non-numeric text throws NumberFormatException.
	 */
	private static double readValue(int column, int row) {
		int c = 1 + row * SheetView.cols + column;
		int k = 1;
		String cellValue = "";
		while (SheetView.cells[c].charAt(k) != '\f') {
			cellValue += SheetView.cells[c].charAt(k);
			k++;
		}

		double mat = Double.NaN;

		if (!cellValue.equals("")) {
			mat = Double.parseDouble(cellValue);
		}

		return mat;
	}

	/**
	 * Checks table row j: returns true only if columns 0 to numPoints - 1 of that row all hold
	 * numbers.
	 */
	private boolean isColumnValid(int j) {
		double val;

		for (int i = 0; i < numPoints; i++) {
			val = readValue(i, j);
			if (Double.isNaN(val)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Accepts numbers from 1 to 19 inclusive; otherwise, or on unparsable text, it sets an error
	 * on the field and returns false.
	 */
	public static boolean validateRange(EditText mAge) {
		boolean value = false;
		try {
			double range = Double.parseDouble(mAge.getText().toString());
			if (range < 1 || range > 19) {
				mAge.setError(FittingToolHelp.useOnlyValue[languageIndex]
						+ " >= 1 "+FittingToolHelp.blankLabelsA[languageIndex]
						+ " <=19");
			} else {
				value = true;
			}
		} catch (Exception e) {
			mAge.setError(FittingToolHelp.errorInInput[languageIndex]);
		}
		return value;
	}

	/**
	 * Puts a dot before every '*', '/' and '^' so a fitted equation is evaluated element by
	 * element over a vector; for example 1.5+2*x^2 becomes 1.5+2.*x.^2.
	 */
	private static String toElementwise(String inputExpression) {
		String r = "";
		for (int i = 0; i < inputExpression.length(); i++) {
			if (inputExpression.charAt(i) == '*'
					|| inputExpression.charAt(i) == '/'
					|| inputExpression.charAt(i) == '^') {
				r += ".";
			}
			r += inputExpression.charAt(i);
		}
		return r;
	}

	/**
	 * Commits the pending pan offsets, measured from the minimum offsets, to the scroll offsets.
	 * It then redraws the sheet into the back bitmap when the grid is enabled; the caller still
	 * has to call redraw to show it.
	 */
	public static void refreshView() {
		SheetView.scrollOffsetX = SheetView.pendingOffsetX
				+ SheetView.minOffsetX;
		SheetView.scrollOffsetY = SheetView.pendingOffsetY
				+ SheetView.minOffsetY;
		if (!axisEnabled && !gridEnabled) {
			return;
		}
		if (axisEnabled && gridEnabled) {
			scaleDetector.isInProgress();
			sheet.drawSheetContent(bitmapCanvas);
		}
		if (gridEnabled && !axisEnabled) {
			sheet.drawSheetContent(bitmapCanvas);
		}
	}

	/**
	 * Parses and runs a script with a fresh symbol table, interpreter and math engine, so no
	 * variables survive from an earlier run. Returns true when the run ends with a stack code
	 * other than 4. A parse or run failure shows an error dialog and returns false.
	 */
	private boolean computeFromExpression(String expressionList) {

		ZenvaVia.symbols = new SymbolTable();

		interpreter = new Interpreter2(ZenvaVia.symbols, null);

		calculator = new DefaultMathEngine();

		interpreter.clearStack();

		FittingToolHelp.enabled = false;
		Interpreter2.stopped = false;
		Interpreter2.suspended = false;
		Interpreter2.clearStopped();
		AppState2.lastOutput = "";
		Operation.code = 1;
		BlockEvalFunction.expr = null;
		AppState2.calcMode = true;
		Document parsedScript = null;

		try {
			parsedScript = calculator
					.parseString(expressionList);
			// Root types 1 and 2 report unbalanced parentheses and brackets. The message carries
			// Operation.code as the line, and its ' ->  ' marker is where showDialog cuts the
			// text.
			if (calculator.root.type == 1) {
				throw new ReportedException(FittingToolHelp.errorInLine[languageIndex]
						+ ": " + Integer.toString(Operation.code) + " -> "
						+ " "+FittingToolHelp.wrongParenthesis[languageIndex]);
			} else {
				if (calculator.root.type == 2) {
					throw new ReportedException(FittingToolHelp.errorInLine[languageIndex]
							+ ": "
							+ Integer.toString(Operation.code)
							+ " -> "
							+ " "+FittingToolHelp.wrongBracket[languageIndex]);
				}
			}
		} catch (Exception ex) {
			interpreter.clearStack();
			// Keeps any message already in lastOutput and falls back to the exception's text only
			// when it is empty.
			if (AppState2.lastOutput.equals("")) {
				AppState2.lastOutput = ex.toString();
			}
			String pref = "<h2>" + getResources().getString(R.string.Error)
					+ "</h2>" + ScriptParser.toCrLf();
			String[] intro = FittingToolHelp.toolbarTexts;
			showDialog(pref);
			return false;
		}

		boolean result = false;

		interpreter.clearStack();

		Operation.code = 1;
		interpreter.clearStack();
		// calcMode is on only while parsing and off while the block runs.
		AppState2.calcMode = false;
		try {

			int stackCode = interpreter
					.runBlock(parsedScript);

			if (stackCode == 4) {
				result = false;
			} else {
				result = true;
			}
		} catch (Exception ex) {
			interpreter.clearStack();
			if (AppState2.lastOutput.equals("")) {
				AppState2.lastOutput = ex.toString();
			}
			String pref = "<h2>" + getResources().getString(R.string.Error)
					+ "</h2>" + ScriptParser.toCrLf();
			String[] intro = FittingToolHelp.toolbarTexts;
			showDialog(pref);
		}

		return result;
	}

	/**
	 * Runs a regression script and, when it succeeds, shows a dialog headed by the model
	 * y=a0+a1.x1+... with one term per predictor column. The run's output in AppState2.lastOutput
	 * and the rows in numericOutput follow. With numPoints 3 the header is y=a0+a1.x1+a2.x2.
	 */
	private void showResult(String result) {
		String htmlResult = "";
		boolean isOk = computeFromExpression(result);
		if (isOk) {
			htmlResult = "y=a0";

			for (int a = 0; a < numPoints - 1; a++) {
				htmlResult += "+a" + Integer.toString(a + 1) + ".x"
						+ Integer.toString(a + 1);
			}

			htmlResult += "\r\r";

			String pref = "<h2>" + getResources().getString(R.string.Result)
					+ "</h2>" + htmlResult + AppState2.lastOutput
					+ numericOutput;
			String[] intro = FittingToolHelp.tableEW;

			showDialog(pref);
		}
	}

	/**
	 * Splits an HTML equation label into single characters and runs of lowercase letters, digits
	 * and underscores, passes each piece through formatToken and joins the results. Coefficient
	 * names become numbers while tags and operators stay.
	 */
	private String formatExpression(String theInputRegression) {
		char theChar = 0;
		String theToken = "";
		termIndex = 0;
		String result = "";
		for (int i = 0; i < theInputRegression.length(); i++) {
			theChar = theInputRegression.charAt(i);
			if ((theChar >= 'a' && theChar <= 'z')
					|| (theChar >= '0' && theChar <= '9') || theChar == '_') {
				theToken += theChar;
			} else {
				if (!theToken.equals("")) {
					result += formatToken(theToken);

				}
				theToken = "";
				result += formatToken("" + theChar);
			}
		}

		if (!theToken.equals("")) {
			result += formatToken(theToken);
		}

		return result;
	}

	/**
	 * Keeps the tag names sup, small and sub, the operators, the variables x and y, and anything
	 * not starting with a lowercase letter, and turns '*' into a space for display. Any other word
	 * counts as the next coefficient in order of appearance and is replaced by
	 * coefficients[termIndex][seriesIndex] formatted by FloatFormatter(10, 5).
	 */
	private String formatToken(String token) {
		if (token.equals("sup") || token.equals("small")
				|| token.equals("sub")) {
			return token;
		}
		if (token.equals("*")) {
			return " ";
		}
		if (token.equals("/") || token.equals("^") || token.equals("x") || token.equals("y")) {
			return token;
		}
		if (!(token.charAt(0) >= 'a' && token.charAt(0) <= 'z')) {
			return token;
		}
		// coefficient names are replaced by their fitted values
		AppState2.numberFormat = new FloatFormatter(10, 5);
		String value = AppState2.numberFormat.format(coefficients[termIndex][seriesIndex]);
		termIndex++;
		return value;
	}

	/**
	 * Position of the next coefficient to substitute; formatExpression and formatRegressionText
	 * reset it to 0 before each pass.
	 */
	int termIndex;

	/**
	 * Uses the same tokenizing as formatExpression but goes through formatTerm, producing the
	 * plain equation used for plotting: a0+a1*x+a2*x^2 with each aN replaced by its value.
	 */
	private String formatRegressionText(String theInputRegression) {
		char theChar = 0;
		String theToken = "";
		termIndex = 0;
		String result = "";
		for (int i = 0; i < theInputRegression.length(); i++) {
			theChar = theInputRegression.charAt(i);
			if ((theChar >= 'a' && theChar <= 'z')
					|| (theChar >= '0' && theChar <= '9') || theChar == '_') {
				theToken += theChar;
			} else {
				if (!theToken.equals("")) {
					result += formatTerm(theToken);

				}
				theToken = "";
				result += formatTerm("" + theChar);
			}
		}

		if (!theToken.equals("")) {
			result += formatTerm(theToken);
		}

		return result;
	}

	/**
	 * Rebuilds dataPoints from the first 100 table rows. A row with text in column 0 takes it as
	 * x, and each non-empty column 1 to 4 adds the point (x, value) to that column's series. It
	 * also rebuilds htmlTable, adding a row only for table rows with x and at least one y, and it
	 * leaves seriesIndex at 5.
	 */
	public static void buildTable() {

		int b = 0;
		boolean flag = false;
		double x;
		double val;
		String yCellValue = "";
		// Only counters 0 to 5 are reset; series 1 to 4 are the ones filled.
		for (int i = 0; i < 6; i++) {
			pointCounts[i] = 0; // zero counters for each column
		}

		regtoo.htmlTable = "<br><br>"+FittingToolHelp.data[languageIndex]+" x/y<br>";

		htmlTable = htmlTable + "<table  border='0'>";
		for (int j = 0; j < 100; j++) {
			flag = false;
			seriesIndex = 0;

			// seriesIndex is reset to 0 for each row, so c addresses column 0, the x value.
			int c = 1 + j * SheetView.cols + seriesIndex;
			int k = 1;
			String cellValue = "";
			while (SheetView.cells[c].charAt(k) != '\f') {
				cellValue += SheetView.cells[c].charAt(k);
				k++;
			}

			if (!cellValue.equals("")) {
				x = Double.parseDouble(cellValue);
				if (hasAllColumns(j)) {
					htmlTable += "<tr>";
					htmlTable += "<td  bgcolor='#66CCFF'>" + cellValue
							+ " &nbsp; &nbsp;</td>";
					flag = true;
				}

				seriesIndex++;
				for (; seriesIndex < 5; seriesIndex++) {
					b = 1 + j * SheetView.cols + seriesIndex;
					k = 1;
					yCellValue = "";
					while (SheetView.cells[b].charAt(k) != '\f') {
						yCellValue += SheetView.cells[b].charAt(k);
						k++;
					}
					if (!yCellValue.equals("")) {
						val = Double.parseDouble(yCellValue);
						// dataPoints keeps y at index 0 and x at index 1 for each point.
						dataPoints[pointCounts[seriesIndex]][1][seriesIndex] = x;
						dataPoints[pointCounts[seriesIndex]][0][seriesIndex] = val;
						pointCounts[seriesIndex] += 1;
						if (hasAllColumns(j)) {
							htmlTable += "<td  bgcolor='#FFFFCC'>" + yCellValue
									+ " &nbsp; &nbsp;</td>";
							flag = true;
						}
					}
				}
			}
			if (flag)
				htmlTable += "</tr>";
		}
		htmlTable += "</table>";
	}

	/**
	 * Like formatToken but keeps '*' as it is and does not special-case y or tag names, since the
	 * plain equation holds only coefficient names, x, digits and operators.
	 */
	private String formatTerm(String theToken) {
		if (theToken.equals("*") || theToken.equals("/")
				|| theToken.equals("^") || theToken.equals("x")) {
			return theToken;
		}
		if (!(theToken.charAt(0) >= 'a' && theToken.charAt(0) <= 'z')) {
			return theToken;
		}
		// coefficient names are replaced by their fitted values
		AppState2.numberFormat = new FloatFormatter(10, 5);
		String value = AppState2.numberFormat.format(coefficients[termIndex][seriesIndex]);
		termIndex++;
		return value;
	}

	/**
	 * Returns true when none of series 1 to 4 has 3 or more points, the condition for reporting
	 * too few points; leaves seriesIndex at 5.
	 */
	public static boolean allSeriesSmall() {
		boolean value = true;

		seriesIndex = 1;
		while (seriesIndex < 5) {
			if (pointCounts[seriesIndex] >= 3) {
				value = false;
			}
			seriesIndex++;
		}
		return value;
	}

	/**
	 * Finds the first of series 1 to 4 with more than 2 points, adds its x/y pairs to dataTable as
	 * one HTML row and returns the script x=[...];y=[...]; for it. Returns an empty string when no
	 * series qualifies.
	 */
	public static String buildDataTable() {
		int i = 0;
		regtoo.dataTable = "<br>" + FittingToolHelp.data[languageIndex] + " x/y<br>";
		dataTable += "<table width='214' border='0'>";
		seriesIndex = 1;
		while (seriesIndex < 5) {
			double xVals[] = new double[pointCounts[seriesIndex]];
			double yVals[] = new double[pointCounts[seriesIndex]];
			for (int a = 0; a < pointCounts[seriesIndex]; a++) {
				xVals[a] = dataPoints[a][1][seriesIndex];
				yVals[a] = dataPoints[a][0][seriesIndex];
			}
			if (pointCounts[seriesIndex] > 2) {
				dataTable += "<tr>";
				String script = "x=[";
				for (int a = 0; a < xVals.length; a++) {
					script += " " + Double.toString(xVals[a]);
				}
				script += "];";
				script += "y=[";
				for (int a = 0; a < yVals.length; a++) {
					script += " " + Double.toString(yVals[a]);
				}
				script += "];";
				for (; i < xVals.length; i++) {
					dataTable += "<td width='88' bgcolor='#66CCFF'>"
							+ Double.toString(xVals[i])
							+ "</td><td width='88' bgcolor='#FFFFCC'>"
							+ Double.toString(yVals[i]) + "</td>";
				}
				dataTable += "</tr>";
				return script;
			}
			dataTable += "</tr>";
			seriesIndex++;
		}
		return "";
	}

	/**
	 * Either repaints the whole view when redrawPending is set, or, when needsInit is set,
	 * performs the one-time setup. The setup creates a new SheetView with reset zoom and offsets
	 * and a fresh interpreter, then restores the table from the database backup. Both paths draw
	 * only into the back bitmap.
	 */
	private void drawFrame() {
		if (redrawPending) {
			redrawPending = false;
			try {
				SheetView.cellPaint
						.setColor(regtoo.this.getResources().getColor(
								R.color.Blue_LightSteelBlue));
				bitmapCanvas.drawRect(0, 0, Screen.width, Screen.height,
						SheetView.cellPaint);
				// Text loaded by fibrac replaces the table once; clearing the flag keeps later
				// repaints from parsing it again.
				if (fibrac.contentLoaded) {
					fibrac.contentLoaded = false;
					parseTable(fibrac.fileContent);
				}
				LayoutHelper.updateMinSize();
				LayoutHelper.updateMaxSize();
				sheet.computeScrollLimit();
				SheetView.cellPaint.setColor(getResources().getColor(
						R.color.Blue_LightSteelBlue));
				bitmapCanvas.drawRect(0, sheet.topY, Screen.width,
						Screen.height
								- SheetView.scrollLimit, SheetView.cellPaint);
				sheet.drawSheetContent(bitmapCanvas);
				// The undo and redo menu icons follow plotVisible and editMode.
				if (plotVisible) {
					pofit.undoItem.setIcon(pofit.undoSelDrawable);
				} else {
					pofit.undoItem.setIcon(pofit.undoNoDrawable);
				}
				if (editMode) {
					pofit.redoItem.setIcon(pofit.redoSelDrawable);
				} else {
					pofit.redoItem.setIcon(pofit.redoNoDrawable);
				}
			} catch (Exception e) {
			}
		} else {
			if (!needsInit) {
				return;
			}
			needsInit = false;
			// The sheet must exist before parseTable below, which calls sheet.clearCells.
			sheet = new SheetView();
			SheetView.zoom = 1.0f;
			SheetView.scrollOffsetX = 0;
			SheetView.scrollOffsetY = 0;
			SheetView.pendingOffsetX = 0;
			SheetView.pendingOffsetY = 0;
			SheetView.minOffsetX = 0;
			SheetView.minOffsetY = 0;

			SheetView.context = pofitContext;

			String temp = "";
			SheetView.initSheet(5);
			sheet.resetSheet(bitmapCanvas);
			ZenvaVia.symbols = new SymbolTable();
			interpreter = new Interpreter2(ZenvaVia.symbols, null);
			calculator = new DefaultMathEngine();

			RegFilesHelper dbProvider = new RegFilesHelper(pofitContext);

			/************* Backup ***********/
			ArrayList<FileEntry> list = dbProvider.getContacts();
			// The backup is the entry named StrBufferPolynomialBackup, whose email field holds the
			// serialized table written by surfaceDestroyed; the provider is closed whether or not
			// the entry is found.
			boolean found = false;
			for (int i = 0; i < list.size(); i++) {

				String name = list.get(i).name;
				String email = list.get(i).email;
				if (name.equals("StrBufferPolynomialBackup")) {
					temp = email;
					dbProvider.close();
					found = true;
					break;
				}
			}
			if (!found) {
				dbProvider.close();
			}
			if (!temp.equals("")) {
				parseTable(temp);
				String result = "";
				int k = 1;
				// After restoring, the editor shows the text of the first cell.
				while (SheetView.cells[1].charAt(k) != '\f') {
					result += SheetView.cells[1].charAt(k);
					k++;
				}
				SheetView.editor.setText(result);
			}
			/*************************/
			undoRedoHistory = new HistoryRecorder(this);
			// Resetting modified and the menu flags keeps the restored table from counting as an
			// edit, and canvasReady stops later surface creations from repeating this setup.
			SheetView.modified = false;
			plotVisible = false;
			editMode = false;
			canvasReady = true;
		}
	}

	/**
	 * Detaches the touch listener and opens the fibrac activity, which reads its mode and target
	 * from the static fields set by saveFile or createFile.
	 */
	private void openFileActivity() {
		setOnTouchListener(null);
		Intent i = new Intent(pofitContext, fibrac.class);
		pofitContext.startActivity(i);
	}

	/**
	 * Writes 499 / cols rows of the grid as text. Each value is followed by four spaces, an empty
	 * cell is written as E between spaces, and each row ends with '\r', the format parseTable
	 * reads back.
	 */
	private static String serializeTable() {
		// serialize the table
		String content = "";
		for (int i = 0; i < 499 / SheetView.cols; i++) {
			for (int j = 0; j < SheetView.cols; j++) {
				int c = 1 + j + i * SheetView.cols;
				int k = 1;
				String cellValue = "";
				while (SheetView.cells[c].charAt(k) != '\f') {
					cellValue += SheetView.cells[c].charAt(k);
					k++;
				}
				if (cellValue.equals("")) {
					content += "  E  ";
				} else {
					content += cellValue + "    ";
				}
			}
			content += '\r';
		}
		return content;
	}

	/**
	 * Holds the HTML equation labels of the last fit, written by buildEquation from outputPos on,
	 * each ended by '\r', with '\f' marking the end; charBuffer is the scratch copy of one label.
	 */
	public static char[] outputBuffer = new char[9000];
	static char[] charBuffer = new char[500];
	public static int outputPos = 0;

	/**
	 * Fits every series 1 to 4 that has enough points (more than 2 for degree above 1, more than 1
	 * for degree 1) and stores each resulting plain equation in seriesLabels. solveLeastSquares
	 * and buildEquation both act on the seriesIndex this loop sets.
	 */
	private void computeAllSeries() {
		String vout;
		outputBuffer[0] = '\t';
		outputBuffer[1] = '\f';

		seriesIndex = 1;

		// Clears labels 0 to 6, which covers every series index in use.
		for (int i = 0; i < 7; i++) {
			seriesLabels[i] = "";
		}

		while (seriesIndex < 5) {
			if (polyDegree > 1) {
				if (pointCounts[seriesIndex] > 2) {
					solveLeastSquares(dataPoints, polyDegree);

					vout = buildEquation();

					if (!vout.equals("")) {
						seriesLabels[seriesIndex] = vout;
					} else
						seriesLabels[seriesIndex] = "";
				}
			} else {
				if (pointCounts[seriesIndex] > 1) {
					solveLeastSquares(dataPoints, polyDegree);

					vout = buildEquation();

					if (!vout.equals("")) {
						seriesLabels[seriesIndex] = vout;
					} else
						seriesLabels[seriesIndex] = "";
				}
			}
			++seriesIndex;
		}
	}

	/**
	 * Builds the equation of the series at seriesIndex from coefficients, both as a plain string
	 * for plotting and as an HTML label. Each lists a0, a1*x and then a2*x^2 up to polyDegree;
	 * coefficient names are then replaced by values and '+-' becomes '-'. The HTML label is also
	 * appended to outputBuffer, and an empty string is returned when a0 is NaN.
	 */
	private String buildEquation() {
		// Add constant term
		String htmlLabel, val, formatedHtmlLabel;

		if (Double.isNaN(coefficients[0][seriesIndex])) {
			return "";
		} else {
			// Only the first digit of seriesIndex is shown, which covers series 1 to 4.
			htmlLabel = "y<sub><small>"
					+ Integer.toString(seriesIndex).charAt(0) + "</small></sub>"
					+ "=";
			val = "";
			val += "a" + Integer.toString(0);
			htmlLabel += val;

			// Add terms for first power
			val += "+a" + Integer.toString(1) + "*x";
			htmlLabel += "+a" + Integer.toString(1) + "*x";

			// Add terms for powers of two and higher

			for (int a = 2; a <= polyDegree; a++) {
				val += "+a" + Integer.toString(a) + "*x^" + Integer.toString(a);
				htmlLabel += "+a" + Integer.toString(a)
						+ "*x<sup><small>" + Integer.toString(a)
						+ "</small></sup>";
			}
			val = formatRegressionText(val).replace("+-", "-");

			formatedHtmlLabel = formatExpression(htmlLabel).replace("+-", "-");

			{
				// The label is copied through charBuffer with a '\n' sentinel, so it must be
				// shorter than 500 characters and contain no '\n'. It then lands in outputBuffer
				// at outputPos, followed by '\r'.
				int len = formatedHtmlLabel.length();
				formatedHtmlLabel.getChars(0, len, charBuffer, 0);
				charBuffer[len] = '\n';
				for(int jj = 0; charBuffer[jj] != '\n'; jj++) {
					outputBuffer[outputPos] = charBuffer[jj];
					outputPos++;
				}
				outputBuffer[outputPos] = '\r';
				outputPos++;
			}

			if (val.equals("")) {
				seriesHtmlLabels[seriesIndex] = "";
			} else
				seriesHtmlLabels[seriesIndex] = formatedHtmlLabel;

			return val;
		}
	}

	// Builds the script that plots the data points and fitted curves

	private static String buildPlotScript() {

		// Builds one script that, for each series with more than 2 points, defines vectors xN and
		// yN and plots them as markers. When showCurves is set it also plots the fitted equation
		// from seriesLabels as a line. The style arrays are indexed by seriesIndex 1 to 4.
		String s = "";
		double startX, stopX, step, minX = 0, maxX = 0;

		char[] seriesColors = { 'r', 'r', 'b', 'g', 'y', 'm' };

		String[] pointStyles = { "+r", "+r", "xb", "og", "*y", "m" };

		String[] lineStyles = { "-", "-", "--", ":", "-.", "-." };

		// Initialize array used to hold x and y values
		seriesIndex = 1;
		while (seriesIndex < 5) {

			double xVals[] = new double[pointCounts[seriesIndex]];
			double yVals[] = new double[pointCounts[seriesIndex]];
			// Add data points

			for (int a = 0; a < pointCounts[seriesIndex]; a++) {

				// The first point seeds minX and maxX, which bound the sampled curve.
				if (a == 0) {
					xVals[0] = dataPoints[0][1][seriesIndex];
					yVals[0] = dataPoints[0][0][seriesIndex];
					minX = xVals[0];
					maxX = xVals[0];
				}

				xVals[a] = dataPoints[a][1][seriesIndex];
				yVals[a] = dataPoints[a][0][seriesIndex];

				if (minX > xVals[a])
					minX = xVals[a];
				if (maxX < xVals[a])
					maxX = xVals[a];
			}

			if (pointCounts[seriesIndex] > 2) {

				// put data into vectors so that they can be plotted
				s += "  x" + Integer.toString(seriesIndex) + "=[";

				for (int i = 0; i < xVals.length; i++) {
					s += " " + Double.toString(xVals[i]);
				}

				s += "];";

				// second vector
				s += "y" + Integer.toString(seriesIndex) + "=[";

				for (int i = 0; i < yVals.length; i++) {
					s += " " + Double.toString(yVals[i]);
				}

				s += "];";

				// plot x & y vectors as points
				s += "plot(x" + Integer.toString(seriesIndex) + ",y"
						+ Integer.toString(seriesIndex) + ",'" + pointStyles[seriesIndex]
						+ "');hold on;";

				// Build script to plot curve, composed of 250 segments
				if (showCurves) {
					
					String outputExpression = "x=[";

					startX = minX;
					stopX = maxX;
					plotc.getPopupWidth();
					// The curve is sampled in steps of one 250th of the x range, giving about 251
					// x values. When every x is equal the step is 0 and the loop stops after one
					// value.
					step = (stopX - startX) / 250.0;

					for (double xVal = startX; xVal <= stopX; xVal += step) {
						outputExpression += " " + Double.toString(xVal);
						if (step == 0) {
							break;
						}
					}
					outputExpression += "];";

					// The fitted equation is made element-wise so it evaluates at every sampled x.
					outputExpression += "m" + Integer.toString(seriesIndex)
							+ "=" + toElementwise(seriesLabels[seriesIndex])
							+ ";";
					outputExpression += "plot(x,m" + Integer.toString(seriesIndex)
							+ ",'" + seriesColors[seriesIndex]
							+ lineStyles[seriesIndex] + "');hold on;";

					s += outputExpression;
					
				}
			}
			++seriesIndex;
		}
		s += ";hold off;";
		return s;
	}

	/**
	 * For each of the first 99 rows that pass isColumnValid, lists the values of columns 0 to
	 * numPoints - 1, separated by spaces. Every row, complete or not, ends with '\r', which
	 * showDialog turns into a line break.
	 */
	private void buildOutputText() {
		numericOutput = "<br>"+FittingToolHelp.data[languageIndex]+"<br>";
		for (int j = 0; j < 99; j++) {
			for (int i = 0; i < numPoints; i++) {
				double mat = readValue(i, j);
				if (!Double.isNaN(mat) && isColumnValid(j)) {
					numericOutput = numericOutput + Double.toString(mat) + "   ";
				}
			}
			numericOutput += '\r';
		}
	}

	/**
	 * Copies backBitmap to the surface. On failure it prints the stack trace, and it unlocks only
	 * a canvas it actually obtained.
	 */
	public final void redraw() {
		Canvas c = null;
		try {
			c = SheetView.holder.lockCanvas(null);
			c.drawBitmap(backBitmap, 0, 0, SheetView.surfacePaint);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (SheetView.holder != null && c != null) {
				SheetView.holder.unlockCanvasAndPost(c);
			}
		}
	}

	/**
	 * Shows result as HTML in a WebView inside a scrolling dialog with an OK button. Anything up
	 * to and including the first ' ->  ' marker is cut off, and '\r' becomes <br>. '%' and '#' are
	 * percent-encoded because WebView.loadData reads its data as encoded text.
	 */
	public final void showDialog(String result) {

		String htmlContent = null;
		AppState2.calcMode = false;

		try {
			// Clears the interpreter's shared message map but keeps fitEntry under fitm when there
			// is one; failures here are ignored.
			SymbolTable.messages.clear();
			if (SymbolTable.fitEntry != null)
				SymbolTable.messages.put("fitm", SymbolTable.fitEntry);
			SymbolTable.messages.remove("sort3");
		} catch (Exception e) {
		}

		int index = result.indexOf(" ->  ");
		if (index != -1) {
			index += 5;
			try {
				result = result.substring(index);
			} catch (Exception e) {
			}
		}

		AlertDialog.Builder b = new AlertDialog.Builder(pofitContext);

		float scale = getResources().getDisplayMetrics().density;
		int padding = (int) (scale * 15);
		ScrollView scroller = new ScrollView(pofitContext);
		LinearLayout content = new LinearLayout(pofitContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		htmlContent = result.replaceAll("\r", "<br>");
		WebView webResult = new WebView(pofitContext);
		WebSettings webSettings = webResult.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webResult.loadData(htmlContent.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
		webSettings.setBuiltInZoomControls(true);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webSettings.setDisplayZoomControls(false);
		}
		webResult.setWebViewClient(new WebViewClient());
		content.addView(webResult);
		scroller.addView(content);
		b.setView(scroller);
		b.setPositiveButton("OK", null);
		AlertDialog alert = b.create();
		alert.show();
	}

	/**
	 * Item 0 opens a document and 1 creates one. Items 2 and 3 open the input dialog with
	 * showingPlot false or true, and 4 recycles the bitmaps and closes the activity; other values
	 * do nothing.
	 */
	public final void onMenuAction(short menuItem) {
		switch (menuItem) {
		case 0:
			saveFile();
			break;
		case 1:
			createFile();
			break;
		case 2:
			showingPlot = false;
			keypadShown = false;
			panelOpen = false;
			new InputDialogBuilder().show(pofit.instance.publicFragmentManager,
					"Alert Dialog Fragment");
			break;
		case 3:
			showingPlot = true;
			keypadShown = false;
			panelOpen = false;
			new InputDialogBuilder().show(pofit.instance.publicFragmentManager,
					"Alert Dialog Fragment");
			break;
		case 4:
			busy = false;
			recycleBitmaps();
			break;
		default:
			break;
		}
	}

	/**
	 * Reloads the table from fibrac.fileContent, redraws the grid and records an undo step.
	 */
	public final void resetView() {
		fibrac.contentLoaded = false;
		parseTable(fibrac.fileContent);
		LayoutHelper.updateMinSize();
		LayoutHelper.updateMaxSize();
		sheet.computeScrollLimit();
		SheetView.cellPaint.setColor(regtoo.this.getResources().getColor(
				R.color.Blue_LightSteelBlue));
		bitmapCanvas.drawRect(0, sheet.topY, Screen.width,
				Screen.height - SheetView.scrollLimit,
				SheetView.cellPaint);
		sheet.drawGrid(bitmapCanvas, true);
		pofit.undoItem.setIcon(pofit.undoSelDrawable);
		// drawFrame maps plotVisible true and editMode false to an enabled undo icon and a
		// disabled redo icon, matching the icons set here.
		plotVisible = true;
		editMode = false;
		pofit.redoItem.setIcon(pofit.redoNoDrawable);
		undoRedoHistory.save();
		redraw();
	}

	/**
	 * Recycles the header, row and back bitmaps, ignoring failures, clears canvasReady and
	 * instance, and finishes the activity; nothing may draw afterwards.
	 */
	public final void recycleBitmaps() {
		try {
			sheet.headerBitmap.recycle();
		} catch (Exception e) {
		}
		try {
			sheet.rowBitmap.recycle();
		} catch (Exception e) {
		}
		canvasReady = false;
		instance = null;
		try {
			backBitmap.recycle();
		} catch (Exception e) {
		}
		((Activity) pofitContext).finish();
	}

	/**
	 * When DocumentSupport is available, asks the system for an existing document with request
	 * code 42. Otherwise it opens fibrac with this view as its only solver target and
	 * directoryMode false.
	 */
	public final void saveFile() {

		if (DocumentSupport.isAvailable()) {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			pofit.instance.startActivityForResult(intent,
					42);
		} else {
			fibrac.directoryMode = false;
			fibrac.directoryMode = false;

			fibrac.matrixSolver = null;
			fibrac.regularSolver = regtoo.this;
			fibrac.grapher = null;
			fibrac.multiSolver = null;
			fibrac.interpolator = null;
			fibrac.hassbacInstance = null;
			openFileActivity();
		}

	}

	/**
	 * The table is serialized into fibrac.saveText before either the create-document picker
	 * (request code 44) or fibrac is opened.
	 */
	public final void createFile() {
		fibrac.directoryMode = true;
		fibrac.directoryMode = true;
		fibrac.saveText = serializeTable();
		if (DocumentSupport.isAvailable()) {
			Intent i = new Intent(Intent.ACTION_CREATE_DOCUMENT);
			i.setType("*/*");
			// An empty title leaves the file name to the user in the picker.
			i.putExtra(Intent.EXTRA_TITLE, "");
			pofit.instance.startActivityForResult(
					i, 44);
		} else {
			openFileActivity();
		}
	}

	/**
	 * Rebuilds the data, refuses with an error dialog when no series has 3 points, then fits each
	 * series and terminates the label list. outputPos restarts at 1, after the leading '\t'. Both
	 * degree branches apply the same check.
	 */
	public final boolean checkAndCompute() {
		outputBuffer[0] = '\t';
		outputPos = 1;
		regtoo.buildTable();

		if (polyDegree > 1) {
			if (allSeriesSmall()) {
				String pref = "<h2>" + getResources().getString(R.string.Error)
						+ "</h2>" + FittingToolHelp.enterThreePoints[languageIndex];
				String[] intro = FittingToolHelp.toolbarTexts;

				showDialog(pref);
				return false;
			}
		} else {
			if (allSeriesSmall()) {
				String pref = "<h2>" + getResources().getString(R.string.Error)
						+ "</h2>" + FittingToolHelp.enterThreePoints[languageIndex];
				String[] intro = FittingToolHelp.toolbarTexts;
				showDialog(pref);
				return false;
			}
		}
	
		computeAllSeries();
		// Replaces the last label's '\r' with the '\f' terminator that showResultText stops at. If
		// no label was written, outputPos is still 1, index 0 becomes the terminator and the text
		// is empty.
		outputBuffer[outputPos - 1] = '\f';
		// From now on, plot scripts include the fitted curves.
		showCurves = true;
		return true;
	}
	
	/**
	 * Plots the current data without refitting, so any curves come from the seriesLabels of the
	 * last checkAndCompute.
	 */
	public final void computeAndPlot() {
		regtoo.buildTable();
		if (allSeriesSmall()) {
			String pref = "<h2>" + getResources().getString(R.string.Error)
					+ "</h2>" + FittingToolHelp.enterThreePoints[languageIndex];
			String[] intro = FittingToolHelp.toolbarTexts;
			showDialog(pref);
		} else {
			String plotScript = buildPlotScript(); 
			boolean isOk = computeFromExpression(plotScript);
		}
	}

	/**
	 * Shows the equation labels from outputBuffer in bold, followed by htmlTable. It reads up to
	 * the '\f' that checkAndCompute placed, so it should only follow a successful checkAndCompute.
	 */
	public final void showResultText() {
		String inputRegression = "";

		int i = 0;

		while(outputBuffer[i] != '\f') {
			inputRegression += outputBuffer[i];  
			i++;
		}
	
		int k = 0;
		String htmlResult = "<strong>" + inputRegression + "</strong>"; 
		while(k < htmlTable.length()) {
			htmlResult += htmlTable.charAt(k);
			k++;
		}
		
		
		String pref = "<h2>" + getResources().getString(R.string.Result)
				+ "</h2>" + htmlResult;
		String[] intro = FittingToolHelp.tableEW;
		
		showDialog(pref);
	}
	
	/**
	 * Regresses column 0 on columns 1 to degree over the complete rows, those with all degree + 1
	 * columns filled. With degree 2 it uses columns 0 to 2 and needs at least 4 complete rows;
	 * with fewer it shows the tooFewPointsForDegree error.
	 */
	public final void runRegression() {
		numPoints = degree + 1;
		int count = 0;
		for (int j = 0; j < 99; j++) {
			if (isColumnValid(j)) {
				count += 1;
			}
		}
		numValid = count;
		if (numValid - numPoints > 0) {
			// mat has one row per term and one column per table row. Row 0 is all ones for the
			// intercept, and rows 1 and up keep 0 for incomplete table rows.
			double[][] mat = new double[numPoints][100];
			for (int j = 0; j < 99; j++) {
				mat[0][j] = 1;
			}
			for (int i = 1; i < numPoints; i++) {
				for (int j = 0; j < 99; j++) {
					double val = readValue(i, j);
					if (!Double.isNaN(val) && isColumnValid(j)) {
						mat[i][j] = val;
					}
				}
			}
	
			buildOutputText();
			// All weights are 1, so the fit is unweighted.
			for (int j = 0; j < 99; j++) {
				weights[j] = 1;
			}
	
			buildNormalEquations(mat);
		} else {
		
			String pref = "<h2>" + getResources().getString(R.string.Error)
					+ "</h2>" + FittingToolHelp.tooFewPointsForDegree[languageIndex];
			String[] intro = FittingToolHelp.toolbarTexts;
			showDialog(pref);
		}
	}
	
	
	/**
	 * Repaints the selection and the highlighted cell into the back bitmap and shows the result.
	 */
	public final void redrawCanvas() {
		sheet.refresh(bitmapCanvas);
		SheetView.showCell(sheet.highlightIndex);
		redraw();
		
	}

	/**
	 * Records the view size in Screen, which surfaceCreated uses to size backBitmap, and hands the
	 * holder, the current bitmap and the canvas to SheetView.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		Screen.width = w;
		Screen.height = h;
		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = backBitmap;
		SheetView.sheetCanvas = bitmapCanvas;

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (surfaceReady) {
			return true;
		}
		if (!axisEnabled && !gridEnabled) {
			return false;
		}
		scaleDetector.onTouchEvent(event); // Intercept touch events here
		float x;
		float y;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_POINTER_UP: {
			// Extract the index of the pointer that left the touch sensor
			int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = event.getPointerId(pointerIndex);

			// When the tracked pointer lifts, the other pointer becomes active and the anchor
			// moves to it, so panning does not jump.
			if (pointerId == SheetView.lastSelected) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				sheet.anchorX = (int) event.getX(newPointerIndex);
				sheet.anchorY = (int) event.getY(newPointerIndex);

				SheetView.lastSelected = event.getPointerId(newPointerIndex);
			}
			break;
		}

		case MotionEvent.ACTION_DOWN: {

			SheetView.touchX = event.getX();
			x = event.getX();
			SheetView.touchY = event.getY();
			y = event.getY();
			sheet.anchorX = (int) x;
			sheet.anchorY = (int) y;

			SheetView.lastSelected = event.getPointerId(0);

			downTime = event.getDownTime();
			downX = SheetView.touchX;
			downY = SheetView.touchY;
			dragging = false;

			sheet.scrolling = false;

			// updateDragState sets the onHandle flags; a touch on a handle starts a handle drag
			// anchored at this point and skips the checks below.
			sheet.updateDragState();

			if (sheet.onHandleStart || sheet.onHandleEnd
					|| sheet.onHandleLeft || sheet.onHandleRight) {
				sheet.dragAnchorX = SheetView.touchX;
				sheet.dragAnchorY = SheetView.touchY;
				sheet.drawDragHandle(bitmapCanvas);
				redraw();
				break;
			}

			if (sheet.isTouchInBody()) {
				sheet.changed = true;
			}

			// When findColumnAtTouch reports true, this gesture resizes sheet.selectedColumn
			// instead of panning.
			if (sheet.findColumnAtTouch()) {
				sheet.scrolling = true;
			} else {
				redraw();
				dragging = false;
			}

			break;
		}

		case MotionEvent.ACTION_MOVE: {

			SheetView.touchX = event.getX();
			SheetView.touchY = event.getY();
			// Exceptions from onDragEvent, such as a lost pointer, are dropped so touch handling
			// continues.
			try {
				onDragEvent(event);
			} catch (Exception e) {
			}
			break;
		}

		case MotionEvent.ACTION_UP: {

			sheet.changed = false;
			SheetView.touchX = event.getX();
			SheetView.touchY = event.getY();
			SheetView.lastSelected = -1;
			// A finished drag only repaints; it counts as neither a tap nor an edit.
			boolean selectWasDragged = dragging;
			if (selectWasDragged) {
				dragging = false;
				redraw();
				break;
			}
			if (sheet.onHandleStart || sheet.onHandleEnd
					|| sheet.onHandleLeft || sheet.onHandleRight) {
				sheet.refresh(bitmapCanvas);
				SheetView.showCell(sheet.highlightIndex);
				redraw();
				break;
			}
			sheet.handleTouch(bitmapCanvas);

			// When handleTouch sets tapped, a popup with cut, copy, paste and clear opens at the
			// touch point.
			if (sheet.tapped) {
				sheet.tapped = false;

				IconItem cutItem = new IconItem(1,
						FittingToolHelp.cut[languageIndex], getResources().getDrawable(
								R.drawable.ic_menu_cut_holo_light));
				IconItem copyItem = new IconItem(2,
						FittingToolHelp.copy[languageIndex], getResources().getDrawable(
								R.drawable.ic_menu_copy_holo_light));
				IconItem pasteItem = new IconItem(3,
						FittingToolHelp.paste[languageIndex], getResources().getDrawable(
								R.drawable.ic_menu_paste_holo_light));
				IconItem clearItem = new IconItem(4,
						FittingToolHelp.clear[languageIndex], getResources().getDrawable(
								R.drawable.delete2));

				// Create an ActionPopup and add items to it
				ActionPopup popup = new ActionPopup(pofitContext);
				popup.addAction(cutItem);
				popup.addAction(copyItem);
				popup.addAction(pasteItem);
				popup.addAction(clearItem);

				popup.actionListener = new PofitActionListener(this, popup);
				popup.setDismissListener(new PofitFinishHandler(this));

				// Show the popup at the touch point
				float popupX = SheetView.touchX;
				float popupY = SheetView.touchY;
				popup.showAt(this, new PointF(popupX, popupY));
			} else {
				// An edited cell records one undo step, enables undo and disables redo.
				if (SheetView.modified) {
					pofit.undoItem.setIcon(pofit.undoSelDrawable);
					plotVisible = true;
					editMode = false;
					pofit.redoItem
							.setIcon(pofit.redoNoDrawable);
					undoRedoHistory.save();
					SheetView.modified = false;
					redraw();
					break;
				}
				redraw();
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			SheetView.lastSelected = -1;
			break;
		}

		default:
			break;
		}

		return true;
	}

	/**
	 * Updates the size and forces drawFrame's repaint branch; backBitmap keeps the size it was
	 * created with in surfaceCreated.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Screen.width = width;
		Screen.height = height;
		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = backBitmap;
		SheetView.sheetCanvas = bitmapCanvas;
		surfaceReady = false;
		redrawPending = true;
		drawFrame();
		redraw();
	}

	/**
	 * Creates the ARGB_8888 back bitmap from Screen.width and Screen.height, so onSizeChanged must
	 * already have set them. When canvasReady is false it arms drawFrame's one-time setup.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		backBitmap = Bitmap.createBitmap((int) Screen.width, (int) Screen.height,
				Bitmap.Config.ARGB_8888);
		bitmapCanvas.setBitmap(backBitmap);

		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = backBitmap;
		SheetView.sheetCanvas = bitmapCanvas;
		if (!canvasReady) {
			needsInit = true;
			redrawPending = false;
		}
		surfaceReady = false;
		drawFrame();
		redraw();
	}

	/**
	 * Saves the table by deleting every database entry and inserting one entry named
	 * StrBufferPolynomialBackup that holds the serialized grid; drawFrame restores it on the next
	 * setup.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			backBitmap.recycle();
		} catch (Exception e) {
		}
		// Touches are ignored until the surface is created or changed again.
		surfaceReady = true;

		String content = serializeTable();

		RegFilesHelper dbProvider = new RegFilesHelper(
				pofitContext);
		ArrayList<FileEntry> entries = dbProvider.getContacts();
		for (int i = 0; i < entries.size(); i++) {
			int fileId = entries.get(i).fileId;
			entries.get(i);
			entries.get(i);
			dbProvider.deleteContact(fileId);
		}
		dbProvider.insertContact(new FileEntry("StrBufferPolynomialBackup",
				content));
		dbProvider.close();
	}
}
