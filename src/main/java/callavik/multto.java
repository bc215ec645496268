package callavik;

import storage.document.uri.DocumentSupport;

import app.theme.DelimitedTokenizer;
import display.Screen;
import app.calc.LayoutHelper;
import app.calc.Interpreter2;
import com.garrivia.AppState2;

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
import com.garrivia.ScriptException;
import com.garrivia.Workspace;
import com.garrivia.fibrac;
import com.garrivia.mult;

import core.Interpreter;
import core.Metrics;
import core.Session;
import screen.Screen;
import ui.Theme;

public class multto extends SurfaceView implements SurfaceHolder.Callback {
	static ScaleGestureDetector scaleDetector;
	public static MultHistoryRecorder historyRecorder;
	public static MultSnapshots snapshots;
	public static boolean canUndo;
	public static boolean canRedo;
	public static ScriptParser parser;
	public static String dataTable;
	public static Sheet sheet;
	public static multto instance;
	public static Context context;
	public static Canvas canvas;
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
	public static Interpreter interpreter = null;
	static double[] sigma = new double[100];
	static boolean panEnabled = true;
	static boolean zoomEnabled = true;
	static boolean flingEnabled = true;
	public static boolean initialized = false;
	public static int position = 0;
	public static char[] buffer = new char[9000];
	static char[] tokenStream = new char[500];
	Bitmap bitmap;
	boolean needsSetup;
	float downX;
	float downY;
	long downTime;
	boolean keepOpen = false;
	private int variableCount = 1;
	private int termCount = 0;
	private int pointCount = 0;
	boolean needsRedraw = false;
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
		// Cells are stored row-major with one extra leading slot, so with 10 columns, column 3 of
		// row 2 is cell 24.
		int cell = Sheet.columns * row + column + 1;
		String text = "";
		// Index 0 holds the leading tab marker and the text ends at the form feed, so every cell
		// string must contain a '\f' after index 0.
		for (int j = 1; Sheet.cells[cell].charAt(j) != '\f'; j++) {
			text = text + Sheet.cells[cell].charAt(j);
		}
		return text.equals("") ? Double.NaN : Double.parseDouble(text);
	}

	private void init(Context context) {
		multto.context = context;
		canvas = new Canvas();
		instance = this;
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		panEnabled = true;
		zoomEnabled = true;
		flingEnabled = false;
	}

	// builds the weighted normal equations and solves them with the script interpreter
	private void solveFit(double[][] terms) {
		// Needs strictly more complete rows than unknowns; otherwise nothing is built or shown.
		if (pointCount > termCount) {
			double[][] matrix = new double[termCount][termCount];
			double[] rhs = new double[termCount];
			String vector = "b=[";
			for (int row = 0; row < termCount; row++) {
				double sum = 0.0;
				// Right-hand side entry: the sum of y times this term over complete rows, where y
				// is column 0.
				for (int point = 0; point < 99; point++) {
					int cell = Sheet.columns * point + 0 + 1;
					String text = "";
					for (int j = 1; Sheet.cells[cell].charAt(j) != '\f'; j++) {
						text = text + Sheet.cells[cell].charAt(j);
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
				vector = vector + Double.toString(sum);
				// Puts a separator between entries and none after the last, e.g. "b=[r0;r1];" for
				// two terms.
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
					for (int point = 0; point < 98; point++) {
						counted++;
						if ((row != 0 || col != 0 || counted <= pointCount) && !Double.isNaN(terms[row][point])
								&& !Double.isNaN(terms[col][point])) {
							sum += terms[row][point] * terms[col][point] / (sigma[col] * sigma[col]);
						}
					}
					// Entries in a row are joined by commas and rows by semicolons, e.g.
					// "a=[s00,s01;s10,s11];" for two terms.
					matrix[col][row] = sum;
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
			// The script solves a*z=b and prints one line per coefficient, starting at a0.
			showFitResult(matrixDone + vectorText
					+ "z=linsolve(a,b);sol = z';for i=1:length(sol) writeln('a<sub><small>',i-1,'</small></sub> = ',sol(i));end\n");
		}
	}

	// true when every used column of the row holds a number
	private boolean rowComplete(int row) {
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
		if (!sheet.editingCell && !sheet.editingRow && !sheet.editingColumn && !sheet.editingFormula) {
			// a drag starts after a long press or once the finger has moved far enough
			if (dragging || event.getEventTime() - downTime >= 1000L
					|| !(Sheet.distance(downX, downY, event.getX(), event.getY()) < 15.0F)) {
				dragging = true;
				Sheet.touchX = event.getX();
				Sheet.touchY = event.getY();
				int pointerIndex = event.findPointerIndex(Sheet.pointerId);
				float x = event.getX(pointerIndex);
				float y = event.getY(pointerIndex);
				if (sheet.resizingColumn) {
					float width = x - sheet.lastX + Sheet.columnWidths[sheet.resizedColumn];
					// Moves that would leave the column narrower than half the sample text are
					// ignored, and the result is clamped to that minimum.
					if (!(Math.abs(width) <= Sheet.paint.measureText(Sheet.sampleText) / 2.0F)) {
						Sheet.columnWidths[sheet.resizedColumn] = width;
						if (Sheet.columnWidths[sheet.resizedColumn] <= 0.0F
								|| Sheet.columnWidths[sheet.resizedColumn] < Sheet.paint.measureText(Sheet.sampleText) / 2.0F) {
							Sheet.columnWidths[sheet.resizedColumn] = Sheet.paint.measureText(Sheet.sampleText) / 2.0F;
						}
						// The grid bitmap size depends on the column widths, so it is rebuilt
						// before the cells are laid out and drawn again.
						sheet.gridBitmap.recycle();
						sheet.createGridBitmap();
						sheet.layoutColumns();
						sheet.drawCells(sheet.gridCanvas);
						sheet.compose(canvas, false);
						render();
						// The last position is stored only after a move is applied, so the next
						// move adds just the new delta.
						sheet.lastX = (int) x;
						sheet.lastY = (int) y;
					}
				} else {
					if (panEnabled && !scaleDetector.isInProgress() && sheet.panning) {
						float dx = x - sheet.lastX;
						float dy = y - sheet.lastY;
						Sheet.panX = dx + Sheet.panX;
						Sheet.panY += dy;
						// keep the grid inside the screen
						if (Sheet.panX + Sheet.originX > 0.0F) {
							Sheet.panX = 0.0F;
						} else {
							if (Sheet.panX + sheet.gridBitmap.getWidth() * Sheet.scale
									+ sheet.headerBitmap.getWidth() * Sheet.scale < Screen.width) {
								Sheet.panX = Screen.width - sheet.gridBitmap.getWidth() * Sheet.scale
										- sheet.headerBitmap.getWidth() * Sheet.scale;
							}
							if (Sheet.panX > 0.0F) {
								Sheet.panX = 0.0F;
							}
						}
						if (Sheet.panY + Sheet.originY > 0.0F) {
							Sheet.panY = 0.0F;
						} else {
							// Top of the last data row; once it is above the view top, the
							// vertical pan goes back to 0.
							int lastCell = (sheet.rowCount - 2) * Sheet.columns;
							if (Sheet.cellOrigins[lastCell].y * Sheet.scale + Sheet.offsetY + sheet.gridTop
									+ Sheet.headerHeight * Sheet.scale <= 0.0F) {
								Sheet.panY = 0.0F;
							}
						}
						updateView();
						render();
						sheet.lastX = (int) x;
						sheet.lastY = (int) y;
					}
					// Resizing reports the move as handled and panning reports it as not handled.
					handled = false;
				}
			}
		} else {
			// While editing, the editor scrolls by the offset from where the edit started instead
			// of panning the grid.
			float dx = Sheet.touchX - sheet.editStartX;
			float dy = Sheet.touchY - sheet.editStartY;
			boolean scrolledX = sheet.scrollEditorX(dx);
			boolean scrolledY = sheet.scrollEditorY(dy);
			if (scrolledX || scrolledY) {
				sheet.moveCursor();
				sheet.drawCursor(canvas);
				sheet.drawEditor(canvas);
				Sheet.notifySelection(sheet.selection);
				render();
			}
		}
		return handled;
	}

	private boolean runScript(String script) {
		boolean ok = false;
		// The workspace, interpreter and global run flags are rebuilt for every script, so nothing
		// carries over from a previous fit.
		ZenvaVia.workspace = new Workspace();
		interpreter = new Interpreter(ZenvaVia.workspace, null);
		parser = new DefaultMathEngine();
		interpreter.reset();
		stopRequested = false;
		Interpreter.stopped = false;
		Interpreter.interrupted = false;
		Interpreter.resetAll();
		AppState2.text = "";
		Operation.lineNumber = 1;
		Session.current = null;
		// Output is muted while parsing and unmuted for the run.
		AppState2.quiet = true;
		Document program;
		try {
			program = parser.parseString(script);
			// Status 1 is a syntax error and 2 is incomplete input. Both are thrown so the catch
			// below reports them the same way as other parse failures.
			if (parser.root.type == 1) {
				throw new ScriptException(errorAt[LayoutHelper.minWidth] + ": " + Integer.toString(Operation.lineNumber)
						+ " ->  " + syntaxError[LayoutHelper.minWidth]);
			}
			if (parser.root.type == 2) {
				throw new ScriptException(errorAt[LayoutHelper.minWidth] + ": " + Integer.toString(Operation.lineNumber)
						+ " ->  " + incompleteInput[LayoutHelper.minWidth]);
			}
		} catch (Exception e) {
			interpreter.reset();
			// The exception text is used only when the script wrote nothing itself.
			if (AppState2.text.equals("")) {
				AppState2.text = e.toString();
			}
			String message = ScriptParser.toCrLf();
			String[] errorTitles = errorTitle;
			showResult(message);
			return ok;
		}
		interpreter.reset();
		Operation.lineNumber = 1;
		interpreter.reset();
		AppState2.quiet = false;
		try {
			// Success is any run result other than 4.
			if (interpreter.run(program) != 4) {
				ok = true;
			}
		} catch (Exception e) {
			interpreter.reset();
			if (AppState2.text.equals("")) {
				AppState2.text = e.toString();
			}
			String message = ScriptParser.toCrLf();
			String[] errorTitles = errorTitle;
			showResult(message);
		}
		return ok;
	}

	private void showFitResult(String script) {
		if (runScript(script)) {
			// For three terms this gives y=a0+a1x1+a2x2, with subscripts in HTML.
			String equation = "y=a<sub><small>0</small></sub>";
			for (int i = 0; i < termCount - 1; i++) {
				equation = equation + "+a<sub><small>" + Integer.toString(i + 1)
						+ "</small></sub>x<sub><small>" + Integer.toString(i + 1) + "</small></sub>";
			}
			// Each carriage return is turned into a line break before display.
			String text = equation + '\r' + '\r';
			String result = text + AppState2.text + multto.dataTable;
			String[] resultTitles = resultTitle;
			showResult(result);
		}
	}

	private void showResult(String s) {
		AppState2.quiet = false;
		// The variables are cleared after every result, except the fit function, which is kept
		// under "fitm".
		Workspace.variables.clear();
		if (Workspace.fitFunction != null) {
			Workspace.variables.put("fitm", Workspace.fitFunction);
		}
		Workspace.variables.remove("sort3");
		// When an error marker is present, the line location ahead of it is cut off before
		// display.
		int indexOf = s.indexOf(" ->  ");
		if (indexOf != -1) {
			indexOf += 2;
			try {
				s = s.substring(indexOf);
			} catch (Exception e) {}
		}
		String html = "<h2>" + getResources().getString(R.string.Result) + "</h2>" + s;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The padding is 15 dp, converted to pixels.
		int padding = (int) (getResources().getDisplayMetrics().density * 15.0F);
		ScrollView scrollView = new ScrollView(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		String page = html.replaceAll("\r", "<br>");
		WebView webView = new WebView(context);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.loadData(page, "text/html; charset=utf-8", "utf-8");
		settings.setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= 11) {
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
		// The offsets are updated even when nothing is redrawn.
		Sheet.offsetX = Sheet.panX + Sheet.originX;
		Sheet.offsetY = Sheet.panY + Sheet.originY;
		// Redraws only when panning is enabled; with zoom alone the method returns after the
		// offsets.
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
		sheet.clear();
		String data = fibrac.fileContent;
		DelimitedTokenizer lines = new DelimitedTokenizer(data, "\r", '\0');
		int row = 0;
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken();
			DelimitedTokenizer values = new DelimitedTokenizer(line, " ", '\0');
			int column = 0;
			while (values.hasMoreTokens()) {
				String value = values.nextToken();
				// A token that does not parse as a number still moves to the next column, so the
				// "E" placeholders from export keep the columns aligned.
				boolean invalid = true;
				try {
					Double.parseDouble(value);
					invalid = false;
				} catch (Exception e) {}
				if (!invalid) {
					// Same layout that readCell expects: a leading tab, the number, then a form
					// feed.
					Sheet.cells[Sheet.columns * row + column + 1] = "\t" + value + "\f";
				}
				column++;
			}
			row++;
		}
	}

	private static void drawTitle() {
		Sheet.paint.setColor(Theme.current.headerColor);
		canvas.drawRect(0.0F, 0.0F, Screen.width, Sheet.headerHeight, Sheet.paint);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setTextSize(Metrics.textSize(12));
		float lineHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent + 2.0F;
		float baseline = -paint.getFontMetrics().ascent;
		paint.setColor(Theme.current.textColor);
		canvas.drawText(mult.title, (Screen.width - paint.measureText(mult.title)) / 2.0F,
				0.0F + baseline + (Sheet.headerHeight - lineHeight) / 2.0F, paint);
	}

	private void refresh() {
		// A redraw takes precedence over setup; setup runs only when no redraw is pending, which
		// surfaceCreated arranges on first use.
		if (needsRedraw) {
			needsRedraw = false;
			try {
				Sheet.paint.setColor(Theme.current.backgroundColor);
				multto.canvas.drawRect(0.0F, 0.0F, Screen.width, Screen.height, Sheet.paint);
				drawTitle();
				// The flag is cleared before loading so a later redraw does not load the same data
				// again.
				if (fibrac.contentLoaded) {
					fibrac.contentLoaded = false;
					loadData();
				}
				Language.load();
				Language.apply();
				multto.sheet.recalculate();
				Sheet.paint.setColor(Theme.current.backgroundColor);
				multto.canvas.drawRect(0.0F, multto.sheet.gridTop, Screen.width, Screen.height - Sheet.toolbarHeight,
						Sheet.paint);
				drawTitle();
				multto.sheet.redraw(multto.canvas);
				if (canUndo) {
					mult.undoItem.setIcon(mult.undoIcon);
				} else {
					mult.undoItem.setIcon(mult.undoOffIcon);
				}
				if (multto.canRedo) {
					mult.redoItem.setIcon(mult.redoIcon);
				} else {
					mult.redoItem.setIcon(mult.redoOffIcon);
				}
			} catch (Exception e) {}
		} else if (needsSetup) {
			needsSetup = false;
			multto.sheet = new Sheet();
			Sheet.scale = 1.0F;
			Sheet.offsetX = 0.0F;
			Sheet.offsetY = 0.0F;
			Sheet.panX = 0.0F;
			Sheet.panY = 0.0F;
			Sheet.originX = 0.0F;
			Sheet.originY = 0.0F;
			Sheet.context = context;
			Sheet.initCells(Sheet.columns);
			// rowCount is one more than the data rows; handleMove uses rowCount - 2 as the last
			// row.
			sheet.rows = 300;
			sheet.rowCount = sheet.rows + 1;
			sheet.allocate();
			sheet.createGridBitmap();
			sheet.createHeaderBitmap();
			sheet.drawCells(sheet.gridCanvas);
			sheet.drawHeaders(sheet.headerCanvas);
			sheet.compose(canvas, true);
			ZenvaVia.workspace = new Workspace();
			interpreter = new Interpreter(ZenvaVia.workspace, null);
			parser = new DefaultMathEngine();
			// The history recorder starts on a fresh sheet, so both undo and redo begin disabled.
			historyRecorder = new MultHistoryRecorder(this);
			Sheet.changed = false;
			canUndo = false;
			multto.canRedo = false;
			initialized = true;
		}
	}

	private void openFileScreen() {
		setOnTouchListener(null);
		Intent intent = new Intent(context, fibrac.class);
		context.startActivity(intent);
	}

	// cell contents as text, empty cells written as "E"
	private static String exportData() {
		String s = "";
		// The integer division sets the number of rows exported, e.g. 49 rows when there are 10
		// columns.
		for (int row = 0; row < 499 / Sheet.columns; row++) {
			for (int column = 0; column < Sheet.columns; column++) {
				int cell = column + 1 + Sheet.columns * row;
				String text = "";
				for (int j = 1; Sheet.cells[cell].charAt(j) != '\f'; j++) {
					text = text + Sheet.cells[cell].charAt(j);
				}
				if (text.equals("")) {
					// Empty cells are written as "E" so that reading back keeps the column
					// positions.
					s = s + "  E  ";
				} else {
					s = s + text + "    ";
				}
			}
			// Rows end with '\r', the same separator loadData splits on.
			s = s + '\r';
		}
		return s;
	}

	// linear least squares fit of column 0 against the other columns
	private void fitData() {
		int i = 0;
		// One more term than variables, for the constant a0.
		termCount = variableCount + 1;
		pointCount = 0;
		// Only rows 0 to 98 are used, both for counting and for fitting.
		for (int row = 0; row < 99; row++) {
			if (rowComplete(row)) {
				pointCount++;
			}
		}
		pointCount = pointCount;
		if (pointCount - termCount > 0) {
			double[][] terms = new double[termCount][100];
			for (int row = 0; row < 99; row++) {
				// Term 0 is the constant 1 for the intercept.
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
			String heading = multto.dataTable = "<br>" + dataHeading[LayoutHelper.minWidth] + "<br>";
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
			// All weights are 1, so the fit is unweighted.
			for (; i < 99; i++) {
				sigma[i] = 1.0;
			}
			solveFit(terms);
			return;
		}
		String message = notEnoughData[LayoutHelper.minWidth];
		String[] errorTitles = errorTitle;
		showResult(message);
	}

	protected final void render() {
		Canvas surfaceCanvas = null;
		try {
			surfaceCanvas = Sheet.holder.lockCanvas(null);
			// lockCanvas can return null while the surface is not ready; that case ends in the
			// catch.
			surfaceCanvas.drawBitmap(bitmap, 0.0F, 0.0F, Sheet.bitmapPaint);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			// The canvas is posted from the finally block, so it is released even after the catch
			// returns.
			if (Sheet.holder != null) {
				Sheet.holder.unlockCanvasAndPost(surfaceCanvas);
			}
		}
	}

	public final void onMenuAction(short action) {
		switch (action) {
		case 0:
			// Where the document picker is available, the result comes back to the activity under
			// request code 42. Otherwise the app's own file screen opens, with this view as the
			// caller.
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
			// The export text is prepared before choosing a path, because both the document picker
			// and the file screen save it.
			fibrac.saveText = exportData();
			if (DocumentSupport.isAvailable()) {
				Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
				intent.setType("*/*");
				intent.putExtra("android.intent.extra.TITLE", "");
				// The save result comes back to the activity under request code 44.
				mult.activity.startActivityForResult(intent, 44);
				break;
			}
			openFileScreen();
			break;
		case 2:
			// Every column after the first is used as a variable.
			variableCount = Sheet.columns - 1;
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
		fibrac.contentLoaded = false;
		loadData();
		Language.load();
		Language.apply();
		sheet.recalculate();
		Sheet.paint.setColor(Theme.current.backgroundColor);
		canvas.drawRect(0.0F, sheet.gridTop, Screen.width, Screen.height - Sheet.toolbarHeight, Sheet.paint);
		drawTitle();
		sheet.compose(canvas, true);
		mult.undoItem.setIcon(mult.undoIcon);
		// Loading counts as an edit: undo is enabled, redo is cleared, and a snapshot is recorded.
		canUndo = true;
		canRedo = false;
		mult.redoItem.setIcon(mult.redoOffIcon);
		historyRecorder.record();
		render();
	}

	public final void close() {
		// Each recycle is guarded on its own so one failure does not stop the others. The context
		// must be an Activity for the final finish call.
		try {
			sheet.gridBitmap.recycle();
		} catch (Exception e) {}
		try {
			sheet.headerBitmap.recycle();
		} catch (Exception e) {}
		instance = null;
		initialized = false;
		try {
			bitmap.recycle();
		} catch (Exception e) {}
		((Activity) context).finish();
	}

	public final void applyEdit() {
		// Cleared first so that only a change made by this edit is recorded.
		Sheet.changed = false;
		sheet.applyPendingEdit(canvas);
		if (Sheet.changed) {
			mult.undoItem.setIcon(mult.undoIcon);
			canUndo = true;
			canRedo = false;
			mult.redoItem.setIcon(mult.redoOffIcon);
			historyRecorder.record();
			Sheet.changed = false;
		}
		render();
	}

	public final void refreshCursor() {
		sheet.drawCursor(canvas);
		Sheet.notifySelection(sheet.selection);
		render();
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		Screen.width = width;
		Screen.height = height;
		Sheet.holder = getHolder();
		Sheet.holder.addCallback(this);
		Sheet.bitmap = bitmap;
		Sheet.canvas = canvas;
		super.onSizeChanged(width, height, oldWidth, oldHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int otherIndex = 0;
		boolean handled = true;
		// After the surface is destroyed, touches are ignored but still reported as handled.
		if (!destroyed) {
			if (!zoomEnabled && !panEnabled) {
				handled = false;
			} else {
				scaleDetector.onTouchEvent(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Sheet.touchX = event.getX();
					Sheet.touchY = event.getY();
					multto.sheet.lastX = (int) Sheet.touchX;
					multto.sheet.lastY = (int) Sheet.touchY;
					// The first finger becomes the tracked pointer for moves.
					Sheet.pointerId = event.getPointerId(0);
					downTime = event.getDownTime();
					downX = Sheet.touchX;
					downY = Sheet.touchY;
					dragging = false;
					multto.sheet.resizingColumn = false;
					multto.sheet.resetSelection();
					if (!multto.sheet.editingCell && !multto.sheet.editingRow && !multto.sheet.editingColumn
							&& !multto.sheet.editingFormula) {
						if (multto.sheet.hitsGrid()) {
							multto.sheet.panning = true;
						}
						if (multto.sheet.hitsColumnBorder()) {
							multto.sheet.resizingColumn = true;
							break;
						}
						render();
						dragging = false;
						break;
					}
					multto.sheet.editStartX = Sheet.touchX;
					multto.sheet.editStartY = Sheet.touchY;
					multto.sheet.drawEditor(multto.canvas);
					render();
					break;
				case MotionEvent.ACTION_UP:
					multto.sheet.panning = false;
					Sheet.touchX = event.getX();
					Sheet.touchY = event.getY();
					Sheet.pointerId = -1;
					if (dragging) {
						dragging = false;
						render();
						break;
					}
					if (!multto.sheet.editingCell && !multto.sheet.editingRow && !multto.sheet.editingColumn
							&& !multto.sheet.editingFormula) {
						multto.sheet.panning = false;
						Sheet current = multto.sheet;
						Canvas target = multto.canvas;
						if (current.hitsRowHeader()) {
							current.selectRow();
							current.panning = true;
							current.drawSelectedRow(current.gridCanvas);
							current.drawHeaders(current.headerCanvas);
							current.compose(target, true);
						} else if (current.hitsColumnHeader()) {
							current.panning = true;
							current.drawCells(current.gridCanvas);
							current.drawHeaders(current.headerCanvas);
							current.compose(target, true);
						} else if (current.hitsCorner()) {
							current.panning = true;
							current.drawCells(current.gridCanvas);
							current.drawHeaders(current.headerCanvas);
							current.compose(target, true);
						} else if (current.hitsCell()) {
							current.panning = true;
							current.drawCells(current.gridCanvas);
							current.drawHeaders(current.headerCanvas);
							current.compose(target, true);
						}
						// A requested cell menu takes over this touch; change recording waits
						// until a later touch.
						if (multto.sheet.menuRequested) {
							multto.sheet.menuRequested = false;
							ActionItem cutItem = new ActionItem(1, cut[LayoutHelper.minWidth],
									getResources().getDrawable(R.drawable.ic_menu_cut_holo_light));
							ActionItem copyItem = new ActionItem(2, copy[LayoutHelper.minWidth],
									getResources().getDrawable(R.drawable.ic_menu_copy_holo_light));
							ActionItem pasteItem = new ActionItem(3, paste[LayoutHelper.minWidth],
									getResources().getDrawable(R.drawable.ic_menu_paste_holo_light));
							ActionItem deleteItem = new ActionItem(4, delete[LayoutHelper.minWidth],
									getResources().getDrawable(R.drawable.delete2));
							QuickAction quickAction = new QuickAction(context);
							quickAction.addItem(cutItem);
							quickAction.addItem(copyItem);
							quickAction.addItem(pasteItem);
							quickAction.addItem(deleteItem);
							quickAction.clickListener = new CellActionListener(this, quickAction);
							quickAction.setDismissListener(new CellMenuDismissListener(this));
							quickAction.show(this, new PointF(Sheet.touchX, Sheet.touchY));
							break;
						}
						if (Sheet.changed) {
							mult.undoItem.setIcon(mult.undoIcon);
							canUndo = true;
							multto.canRedo = false;
							mult.redoItem.setIcon(mult.redoOffIcon);
							historyRecorder.record();
							Sheet.changed = false;
							render();
							break;
						}
						render();
						break;
					}
					multto.sheet.drawCursor(multto.canvas);
					Sheet.notifySelection(multto.sheet.selection);
					render();
					break;
				case MotionEvent.ACTION_MOVE:
					Sheet.touchX = event.getX();
					Sheet.touchY = event.getY();
					// Move errors are dropped, for example when the tracked pointer no longer
					// exists.
					try {
						handleMove(event);
						break;
					} catch (Exception e) {
						break;
					}
				case MotionEvent.ACTION_CANCEL:
					Sheet.pointerId = -1;
					break;
				case MotionEvent.ACTION_POINTER_UP: {
					// The pointer index is held in bits 8 to 15 of the action.
					int pointerIndex = (event.getAction() & 0xff00) >> 8;
					// the tracked finger was lifted, continue with the other one
					if (event.getPointerId(pointerIndex) == Sheet.pointerId) {
						if (pointerIndex == 0) {
							otherIndex = 1;
						}
						// The last position is reset to the remaining finger so the pan does not
						// jump.
						multto.sheet.lastX = (int) event.getX(otherIndex);
						multto.sheet.lastY = (int) event.getY(otherIndex);
						Sheet.pointerId = event.getPointerId(otherIndex);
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
		Sheet.holder = getHolder();
		Sheet.holder.addCallback(this);
		Sheet.bitmap = bitmap;
		Sheet.canvas = canvas;
		destroyed = false;
		// Forces the redraw path of refresh. On first creation that path is off, so setup runs
		// instead.
		needsRedraw = true;
		refresh();
		render();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The off-screen bitmap matches the size set in onSizeChanged and is recreated for every
		// new surface.
		bitmap = Bitmap.createBitmap((int) Screen.width, (int) Screen.height, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		Sheet.holder = getHolder();
		Sheet.holder.addCallback(this);
		Sheet.bitmap = bitmap;
		Sheet.canvas = canvas;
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
		destroyed = true;
	}
}
