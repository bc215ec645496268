/*
 * A touch-driven spreadsheet surface for two small matrices, A and B. Their numbers are kept in
 * valuesA and valuesB, while the one on screen is shown on the shared SheetView page as
 * marker-wrapped cell strings. Switching matrices first reads the visible page back into its
 * array, then writes the other array onto the page. surfaceDestroyed saves both arrays to the
 * matrix files database, and the first drawFrame loads them again. Menu actions check the shapes,
 * build a script such as a*b, inv(a), det(a) or linsolve(a,b), run it with a fresh interpreter and
 * show the output in a WebView dialog. Touches pan the sheet, resize columns, drag selection
 * handles, select cells or open a cut/copy/paste/clear popup, and each changed edit is recorded by
 * the undo recorder of the matrix on screen.
 */
package callavik;

import storage.document.uri.DocumentSupport;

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

import app.calc.BlockEvalFunction;
import app.calc.CalculatorKeypad;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.db.FileEntry;
import app.db.MatrixFilesDbHelper;
import app.theme.ColorPaletteView;
import app.theme.DelimitedTokenizer;
import com.garrivia.DefaultMathEngine;
import com.garrivia.Document;
import com.garrivia.ZenvaVia;
import com.garrivia.Operation;
import com.garrivia.R;
import com.garrivia.RealNumber;
import com.garrivia.ScriptParser;
import com.garrivia.SymbolTable;
import com.garrivia.fibrac;
import com.garrivia.matr;
import display.Screen;

import java.util.ArrayList;

/**
 * Most state is static and shared with SheetView, so constructing another instance repoints
 * instance, appContext, canvas and scaleDetector to the new view.
 */
public class matrto extends SurfaceView implements SurfaceHolder.Callback {

	String title;
	public static Canvas canvas;
	static ScaleGestureDetector scaleDetector;
	/**
	 * When true, onTouchEvent consumes every event without acting on it; surfaceDestroyed sets it
	 * and the surface callbacks clear it.
	 */
	public static boolean touchLocked = false;
	public static Interpreter2 session = null;
	public static ScriptParser calculator;
	/**
	 * Closes each cell string; every reader scans from index 1 up to this character, and it equals
	 * the "\f" that onCellEdit appends.
	 */
	final static char end = (char)12;
	/**
	 * Opens each cell string at index 0, matching the "\t" written by onCellEdit, so a cell's text
	 * runs from index 1 to the end marker.
	 */
	final static char begin = (char)9;
	static boolean zoomEnabled = true;
	static boolean scrollEnabled = true;
	static boolean rotateEnabled = true;
	/**
	 * Set by surfaceChanged so the next drawFrame repaints an already built sheet instead of
	 * building it.
	 */
	boolean pendingDraw = false;
	public static MatrixAltHistoryRecorder undoB2;
	public static MatrixHistoryRecorder undoA;
	public static MatrixSnapshots undoB;
	public static MatrixSnapshotsAlt undoAdapter;
	public static boolean valueChanged;
	public static boolean valueChangedB, redoPendingA, redoPendingB;
	/**
	 * True once drawFrame has built the sheet; closeView clears it so the next surfaceCreated
	 * builds again.
	 */
	public static boolean loaded = false;
	public static SheetView grid;
	boolean longPressed = false;
	public static int tableIndex = 0;
	public static char[] buffer = new char[9000];
	static char[] tempBuffer = new char[500];
	/**
	 * Both arrays use the page layout: row j, column i lives at j*cols + i + 1, and NaN marks an
	 * empty cell.
	 */
	public static double[] valuesA; static double[] valuesB;
	/**
	 * Upper bound on the rows and columns that are scanned, printed, backed up and saved.
	 */
	static final int steps = 20;
	/**
	 * Holds the page block saved by backupP while validation temporarily writes the matrices onto
	 * the page.
	 */
	static String[] backupP;
    /**
     * Position and time of the last ACTION_DOWN, used by handleMove to treat small early moves as
     * part of a tap.
     */
    float downX;
    float downY;
    long downTime;
    /**
     * Offscreen image the sheet is drawn into through the shared canvas; redrawBitmap copies it to
     * the surface.
     */
    Bitmap bitmap;
    /**
     * Asks the next drawFrame to build the sheet from scratch; set by surfaceCreated when nothing
     * is loaded yet.
     */
    boolean needsInit;

	public matrto(Context context) {
		super(context);
		touchLocked = false;
		initView(context);
	}

	public matrto(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchLocked = false;
		initView(context);
	}

	public matrto(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchLocked = false;
		initView(context);
	}
	
	public static Context appContext;
	
	public static matrto instance;

	/**
	 * Every constructor ends here. Rotation starts disabled, while zoom and scroll start enabled.
	 */
	private void initView(Context context) {
		appContext = context;
		canvas = new Canvas();
		instance = this;
		scaleDetector = new ScaleGestureDetector(appContext, new MatrixScaleListener(this));
		zoomEnabled = true;
		scrollEnabled = true;
		rotateEnabled = false;
	}

	/**
	 * Reads the number in row j, column i of the visible page by skipping the begin marker at
	 * index 0 and collecting characters up to the end marker. With 20 columns, row 2 column 3 is
	 * cell 2*20+4 = 44. An empty cell gives NaN; any other text goes to Double.parseDouble.
	 */
	private static double readCell(int i, int j) {
		int ind =j*SheetView.cols +(i+1);
		
		String temp = "";
		for(int k=1;;k++){
			if(SheetView.cells[ind].charAt(k)==end){
				break;
			}
			temp+=SheetView.cells[ind].charAt(k);
		}
		return temp.equals("") ? Double.NaN : Double.parseDouble(temp);
	}
	
	// number of leading rows filled in every given column, 0 if one of them has a gap
	private static int countCompleteRows(int cols) {
		// Rows are counted from the top, and the scan stops at the first row whose column 0 is
		// empty. With cols 3, two full rows followed by a row starting empty give 2, while a
		// missing value in column 2 of the second row gives 0.
		int rows = 0;
		int j;
		for (j = 0; j < steps; j++) {
			if(Double.isNaN(readCell(0, j))) {
				break;
			}
			
			int success = 0;
			int i;
			for (i = 0; i < cols; i++) {
				if(Double.isNaN(readCell(i, j))) {
					success = 1;
					break;
				}
			}
			
			if(success == 0) {
				rows++;
			} else {
				rows = 0;
				break;
			}
		}
		return rows;
	}
	
	/**
	 * Every call starts from a new symbol table, interpreter and math engine and resets the stop,
	 * skip and output state, so a result never depends on an earlier run. The text is parsed while
	 * calcMode is true, then run with calcMode false. A parse or run exception shows the Error
	 * dialog and returns false; a run status of 4 also returns false but shows nothing here.
	 */
	private boolean evaluate(String expr) {
		boolean ok = false;
		ZenvaVia.symbols = new SymbolTable();
		session = new Interpreter2(ZenvaVia.symbols, null);
		calculator = new DefaultMathEngine();
		session.clearStack();
		FittingToolHelp.enabled = false;
		Interpreter2.stopRequested = false;
		Interpreter2.skipRequested = false;
		Interpreter2.clearStopped();
		AppState2.lastOutput = "";
		Operation.mode = 1;
		BlockEvalFunction.expr = null;
		AppState2.calcMode = true;

		Document doc;
		try {
			doc = calculator.parseString(expr);
		} catch (Exception e) {
			session.clearStack();
			// Keeps any message the interpreter already wrote, and falls back to the exception
			// text only when the output is still empty.
			if(AppState2.lastOutput.equals("")) {
				AppState2.lastOutput = e.toString();
			}
			String nn = "<h2>" + getResources().getString(R.string.Error) + "</h2>" + ScriptParser.toCrLf();
			String[] labels = FittingToolHelp.errorTable;
			showDialog(nn);
			return ok;
		}

		session.clearStack();
		Operation.mode = 1;
		session.clearStack();
		AppState2.calcMode = false;

		try {
			// Any status other than 4 counts as success; showResult then displays
			// AppState2.lastOutput.
			if(session.run(doc) != 4) {
				ok = true;
			}
		} catch (Exception e) {
			session.clearStack();
			if(AppState2.lastOutput.equals("")) {
				AppState2.lastOutput = e.toString();
			}
			String nn = "<h2>" + getResources().getString(R.string.Error) + "</h2>" + ScriptParser.toCrLf();
			String[] labels = FittingToolHelp.errorTable;
			showDialog(nn);
		}
		return ok;
	}

	/**
	 * On success the dialog shows AppState2.lastOutput under the Result heading. Failures have already
	 * shown their own dialog inside evaluate.
	 */
	private void showResult(String expr) {
		if(evaluate(expr)) {
			String nn = "<h2>" + getResources().getString(R.string.Result) + "</h2>" + AppState2.lastOutput;
			String[] labels = FittingToolHelp.resultTable;
			showDialog(nn);
		}
	}
    
	/**
	 * Shows the given HTML in a scrolling WebView inside an OK dialog. Before that it clears the
	 * interpreter variables, keeping only the fit model under fitm, so values from this run are
	 * not left behind.
	 */
	private void showDialog(String nn) {
	    AppState2.calcMode = false;
		
		SymbolTable.variables.clear();
		if(SymbolTable.fitModel != null) {
	        SymbolTable.variables.put("fitm", SymbolTable.fitModel);
		}
		SymbolTable.variables.remove("sort3");
		// When the text holds the " ->  " marker, it and everything before it are dropped.
		int ix = nn.indexOf(" ->  ");
		// The marker is five characters long, so only the text from indexOf+5 onward remains; for
		// "x ->  7" that leaves "7".
		if (ix != -1) {
			ix+=5;
			try {
				nn = nn.substring(ix);
			} catch (Exception e) {}
		}
		
		nn.replaceAll(" ", "   ");
		nn.replaceAll("\r", "\r\r");

		// Prepends a style block that draws bracket borders on both sides of any element with the
		// matrix class.
		String  xxx= "<head><style> .matrix { position: relative;}.matrix:before, .matrix:after { content: '';"+
                " position: absolute; top: 0;  border: 1px solid #000;   width: 6px;   height: 100%;"+
                "\t}"+
                ".matrix:before {  left: -6px;  border-right: 0;}"+
                ".matrix:after {  right: -6px;  border-left: 0;}</style></head>";
		nn = xxx + nn;

		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        // Padding of 15 density-independent pixels converted to pixels, for example 45 px at
        // density 3.
        int p = (int)(getResources().getDisplayMetrics().density * 15.0f);
        ScrollView scroller = new ScrollView(appContext);
        
        LinearLayout ll = new LinearLayout(appContext);
        
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(p, p, p, p);
        
        // The output uses \r as its line break, which HTML would collapse, so each one becomes a
        // <br>.
        nn = nn.replaceAll("\r", "<br>");
        WebView wv = new WebView(appContext);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        // loadData treats its text as URL-encoded, so % and # are escaped to keep them from being
        // read as escapes or as a fragment start.
        wv.loadData(nn.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
        settings.setBuiltInZoomControls(true);

        // setDisplayZoomControls exists from Honeycomb on; pinch zoom stays available while the
        // on-screen buttons are hidden.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wv.setWebViewClient(new WebViewClient());

        ll.addView(wv);
        scroller.addView(ll);
        builder.setView(scroller);
        builder.setPositiveButton("OK", null);
        builder.create().show();
	}
	
	/**
	 * Clears any touch listener and starts the fibrac activity; callers set the fibrac statics it
	 * reads beforehand.
	 */
	private void openActivity() { 
		this.setOnTouchListener(null);
		Intent intent = new Intent(appContext, fibrac.class);

		appContext.startActivity(intent);
	}
	
	/**
	 * Writes steps rows of cols values from the visible page as text: each number is followed by
	 * four spaces, each empty cell becomes "  E  ", and each row ends with \r, the format that
	 * loadMatrices and loadFromFibrac read back. The text goes to fibrac.saveText. With document
	 * support, a create-document request with code 44 goes through matr.activity; otherwise the
	 * fibrac activity opens in directory mode.
	 */
	private void exportMatrix() { 
		fibrac.directoryMode = true;fibrac.directoryMode = true;
		String s = "";
        for(int j=0;j<steps;j++) {
            for(int i=0;i<SheetView.cols;i++) {
            	int index = i+1+ (SheetView.cols *j);
            	String t= "";
                for(int k=1;;k++){
    				if(SheetView.cells[index].charAt(k)==end){
    					break;
    				}
    				t+=SheetView.cells[index].charAt(k);
    			}
                if(t.equals("")) s += "  E  ";
                else s += t+"    ";
            }
            s +='\r';
        }
        fibrac.saveText = s;

		if(DocumentSupport.isAvailable()) {
			Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_TITLE, "");
			matr.activity.startActivityForResult(intent, 44);
		} else {
            openActivity();
		}
	}
	
	private static void copyMToP() { // copieaza matricea "intermediara" in pagina
        // Empty slots (NaN) become cells holding only the two markers, so the whole steps by cols
        // block of the page is overwritten.
        for(int j=0;j<steps;j++) {
            for(int i=0;i<SheetView.cols;i++) {
                int index = i+1+ (SheetView.cols *j);
                SheetView.cells[index] = ""; SheetView.cells[index] += begin;            	
                if(!Double.isNaN(valuesB[index])) SheetView.cells[index] += Double.toString(valuesB[index]); 
                
                SheetView.cells[index] += end;
            }
        }
	}
	/**
	 * Redraws the whole grid into the offscreen canvas only; callers still call redrawBitmap to
	 * put it on the surface.
	 */
	private static void redrawGrid() {
		grid.drawGrid(canvas, true);		
	}
	private boolean validateA() { // intoarce corect sau afiseaza erorile
        // Matrix A must be square and at least 2 by 2, with its column count taken from row 0 and
        // its row count from countCompleteRows. The page is backed up, overwritten with valuesA
        // for measuring, and restored on both paths, so the user's view is unchanged. For example,
        // 3 columns with 3 full rows pass, while 3 columns with 2 full rows show the size error.
        backupP();
		writeLToP();
		int cols = countColumns();
		int rows = countCompleteRows(cols);

		boolean ok = true;
		if(rows == cols && rows > 1) {
			restoreP();
		} else {
			restoreP();
			String nn = begin + FittingToolHelp.sizeErrorText[LayoutHelper.languageIndex] + "\r" + FittingToolHelp.sizeErrorDetail[LayoutHelper.languageIndex] + "\r" + FittingToolHelp.errorFooter[LayoutHelper.languageIndex] + end;
			nn = "<h2>" + getResources().getString(R.string.Error) + "</h2>" + nn;
			String[] labels = FittingToolHelp.errorTable;
			showDialog(nn);
			ok = false;
		}
		return ok;
	}
	private boolean validateB() { // intoarce corect sau afiseaza erorile	
		boolean ok = false;
        // First checks A as validateA does, then writes valuesB onto the page and requires B's
        // complete row count, measured over B's own columns, to equal A's size. For a 3 by 3 A and
        // a B with one filled column of 3 values, countColumns gives 1 and countCompleteRows gives
        // 3, so the check passes; a B with only 2 full rows shows the mismatch error.
        backupP();
		writeLToP();
		int cols = countColumns();
		int rows = countCompleteRows(cols);
		if(rows == cols && rows > 1) {
			copyMToP();
			int copiedRows = countCompleteRows(countColumns());
			if(copiedRows != rows) {
				restoreP();
				String nn = begin + FittingToolHelp.mismatchErrorText[LayoutHelper.languageIndex] + "\r" + 
						FittingToolHelp.mismatchErrorDetail[LayoutHelper.languageIndex] + "\r" +
						FittingToolHelp.errorFooter[LayoutHelper.languageIndex] + end;
				nn = "<h2>" + getResources().getString(R.string.Error) + "</h2>" + nn;
				String[] labels = FittingToolHelp.errorTable;
				showDialog(nn);
			} else {
				restoreP();
				ok = true;
			}
		} else {
			restoreP();
			String nn = begin + FittingToolHelp.sizeErrorText[LayoutHelper.languageIndex] + "\r" + FittingToolHelp.sizeErrorDetail[LayoutHelper.languageIndex] + "\r" + FittingToolHelp.errorFooter[LayoutHelper.languageIndex] + end;
			nn = "<h2>" + getResources().getString(R.string.Error) + "</h2>" + nn;
			String[] labels = FittingToolHelp.errorTable;
			showDialog(nn);
		}
		return ok;
	}
	
	/**
	 * Parses the first 498 page cells into valuesB, indexed exactly as on the page, so this must
	 * run while B is the matrix on screen. Empty cells and text that is not a number both become
	 * NaN.
	 */
	private static void readPToM() {
		// copieaza din pagina in matrice
		for(int i=0;i<498;i++) {

			String temp = "";
			for(int j=1;;j++){
				if(SheetView.cells[i].charAt(j)==end){
					break;
				}
				temp+=SheetView.cells[i].charAt(j);
			}
			if(temp.equals("")) {
				valuesB[i]=Double.NaN;
			} else {
				try {
					valuesB[i]= Double.parseDouble(temp);
				} catch (NumberFormatException ex) {
					valuesB[i]= Double.NaN;
				}
			}
		}
	}
	/**
	 * Same as readPToM but into valuesA, so it must run while A is on screen.
	 */
	private static void readPToL() {
		// copieaza din pagina in matrice
		for(int i=0;i<498;i++) {

			String temp = "";
			for(int j=1;;j++){
				if(SheetView.cells[i].charAt(j)==end){
					break;
				}
				temp+=SheetView.cells[i].charAt(j);
			}
			if(temp.equals("")) {
				valuesA[i]=Double.NaN;
			} else {
				try {
					valuesA[i]= Double.parseDouble(temp);
				} catch (NumberFormatException ex) {
					valuesA[i]= Double.NaN;
				}
			}
		}
	}
	
	private static void backupP() { // copieaza pagina intr-un backup
		// Copies only the steps by cols block, the same block restoreP puts back.
		for(int j=0;j<steps;j++) {
            for(int i=0;i<SheetView.cols;i++) {
                int index = i+1+ (SheetView.cols *j);
                backupP[index] = SheetView.cells[index]; 
            }
        }
	}
	
	private static void writeLToP() { // copiaza matricea din memorie in pagina
		countCompleteRows(countColumns());
		
        // Writes a cols by cols block of valuesA onto the page, with empty slots written as
        // marker-only cells.
        for(int j=0;j<SheetView.cols;j++) {
            for(int i=0;i<SheetView.cols;i++) {
            	int index = i+1+ (SheetView.cols *j);
            	SheetView.cells[index] = ""; SheetView.cells[index] += begin;
            	if(!Double.isNaN(valuesA[index])) SheetView.cells[index] += Double.toString(valuesA[index]); 
            	
            	SheetView.cells[index] += end;
            }
        }
	}
	
	private static void restoreP() { // copiaza dintr-un backup in pagina
		for(int j=0;j<steps;j++) {
            for(int i=0;i<SheetView.cols;i++) {
                int index = i+1+ (SheetView.cols *j);
                SheetView.cells[index] = backupP[index]; 
            }
        }
	}
	
	/**
	 * Counts filled cells in row 0 from the left up to the first empty one, at most steps; a gap
	 * ends the count even if later cells hold numbers.
	 */
	private static int countColumns() {
		int i;int cols=0;
		for (i = 0; i < steps; i++) {
			if(Double.isNaN(readCell(i, 0))) {
				break;
			}
			cols++;
		}
		return cols;
	}
	
	/**
	 * Only the entries named nameA and nameB are read: nameA fills valuesA and the page, nameB fills
	 * valuesB. Lines split on \r and values on spaces. A token that is not a number, such as the E
	 * written for an empty cell, sets nothing but still advances the column, so later values keep
	 * their place. Slots with no number in the text keep their previous value.
	 */
	private static String loadMatrices(String nameA, String nameB) {
		MatrixFilesDbHelper db  = new MatrixFilesDbHelper(appContext);
	    
	    ArrayList<FileEntry> fileEntries = db.getAllFiles();
	    
	    for(int i=0;i<fileEntries.size();i++){
	    	String name = fileEntries.get(i).name;
	    	// Each stored entry keeps its text in the email field.
	    	String content = fileEntries.get(i).email;
	    	if(name.equals(nameA)) {
	    		if(!content.equals("")) {
	    			// cr counts lines and row counts the token within a line, so token k of line r
	    			// lands at r*cols + k + 1.
	    			DelimitedTokenizer tk = new DelimitedTokenizer(content, "\r", '\0');
	    	    	int cr = 0;
	    	    	while(tk.hasMoreTokens()) {
	    	    		String ln = tk.nextToken();
	    	    		DelimitedTokenizer stn = new DelimitedTokenizer(ln, " ", '\0');
	    	    		int row = 0;
	    	    		while(stn.hasMoreTokens()) {
	    	    			String dr = stn.nextToken();
	    	    			boolean ax = false;
    						try {
    							Double.parseDouble(dr);
    						} catch(Exception e) {
    							ax = true;
    						}
    						if(!ax) {
	    	    				valuesA[cr*SheetView.cols+row+1] = Double.parseDouble(dr);
    						}
	    	    			row++;	
	    	    		}	    	    		
	    	    		cr++;    	    		
	    	    	}
	    			// After valuesA is filled, it is written onto the page, and the text of page
	    			// slot 1, the first cell, is put into the editor.
	    			writeLToP();
	    			String text = "";
	    			for(int k=1;;k++){
	    				if(SheetView.cells[1].charAt(k)==end){
	    					break;
	    				}
	    				text+=SheetView.cells[1].charAt(k);
	    			}
	    			SheetView.editor.setText(text);
	    		}
	    	} else if(name.equals(nameB)) {
	    		if(!content.equals("")) {
	    			parseValues(content);
	    		}
	    	}
	    }
	    
	    db.close();
		return "";
	}

	/**
	 * Line r, token k goes to valuesB[r*cols + k + 1]; tokens that do not parse as numbers are
	 * skipped but still take a column.
	 */
	private static void parseValues(String nn) {
		DelimitedTokenizer tk = new DelimitedTokenizer(nn, "\r", '\0');

		int cr = 0;
		while(tk.hasMoreTokens()) {
			String ln = tk.nextToken();
			DelimitedTokenizer stn = new DelimitedTokenizer(ln, " ", '\0');
			int row = 0;
			while(stn.hasMoreTokens()) {
				String dr = stn.nextToken();
				boolean ax = false;
				try {
					Double.parseDouble(dr);
				} catch(Exception e) {
					ax = true;
				}
				if(!ax) {
					valuesB[cr*SheetView.cols+row+1] = Double.parseDouble(dr);
				}
				row++;
			}
			cr++;
		}
	}

	/**
	 * Deletes every stored entry first, so the database ends up holding exactly these two entries:
	 * A's text under nameA and B's under nameB.
	 */
	private static void saveMatrices(String nameA, String nameB, String buffer, String bufferB) {
		MatrixFilesDbHelper db  = new MatrixFilesDbHelper(appContext);
		
		ArrayList<FileEntry> fileEntries = db.getAllFiles();
	    
	    for(int i=0;i<fileEntries.size();i++){
	    	db.deleteFile(fileEntries.get(i).fileId);
	    }
	    db.addFile(new FileEntry(nameA, buffer));
	    db.addFile(new FileEntry(nameB, bufferB));
	    db.close();
	}

	/**
	 * Formats steps rows of valuesB in the export format: four spaces after each number, "  E  "
	 * for NaN and \r after each row.
	 */
	private static String formatValuesB() {
		String bp = "";
		for(int j=0;j<steps;j++) {
            for(int i=0;i<SheetView.cols;i++) {
                int index = i+1+ (SheetView.cols *j);
                if(Double.isNaN(valuesB[index])) bp += "  E  ";
                else bp += Double.toString(valuesB[index])+"    ";
            }
            bp +='\r';
        }
		return bp;
	}

    /**
     * Handles ACTION_MOVE in one of three modes: dragging a selection handle, resizing a column
     * picked on ACTION_DOWN, or panning the sheet. onTouchEvent ignores its result.
     */
    private boolean handleMove(MotionEvent event) {

        if (grid.onHandleStart || grid.onHandleEnd || grid.onHandleLeft || grid.onHandleRight) {

            // Handle drags measure from the point where the drag began; moveHorizontal and
            // moveVertical report whether the selection actually moved, and only then is it
            // redrawn.
            float xDelta = SheetView.touchX - grid.dragAnchorX;
            float yDelta = SheetView.touchY - grid.dragAnchorY;

            boolean scrolled = false;

            if (grid.moveHorizontal(xDelta)) {
                scrolled = true;
            }

            if (grid.moveVertical(yDelta)) {
                scrolled = true;
            }

            if (scrolled) {
                grid.selectRange();
                grid.redrawFromStart(canvas);
                grid.drawDragHandle(canvas);
                SheetView.showCell(grid.highlightIndex);
                redrawBitmap();
            }

            return true;
        }

        // Tap slop: within the first second after the press, a finger that stays less than 15
        // pixels from where it went down still counts as a tap, and nothing moves. Once past that,
        // longPressed stays true until the finger lifts.
        if (!longPressed && event.getEventTime() - downTime < 1000) {
            float distance = SheetView.distance(downX, downY, event.getX(), event.getY());

            if (distance < 15) {
                return true;
            }
        }

        longPressed = true;

        SheetView.touchX = event.getX();
        SheetView.touchY = event.getY();

        // Positions come from the tracked pointer, which POINTER_UP switches when that finger
        // lifts, so a second finger does not make the sheet jump.
        int pointerIndex = event.findPointerIndex(SheetView.lastSelected);
        float x = event.getX(pointerIndex);
        float y = event.getY(pointerIndex);     

        if (grid.scrolling) {
            // The new width is the old width plus the finger's travel since the last anchor. Moves
            // whose result would lie within half an empty cell's text width of zero are ignored,
            // and results below that half width are raised to it.
            float xDelta = (x - grid.anchorX) + SheetView.columnWidths[grid.selectedColumn];
            if (!(Math.abs(xDelta) <= SheetView.cellPaint.measureText(SheetView.emptyCell) / 2)) {
                SheetView.columnWidths[grid.selectedColumn] = xDelta;
                if (SheetView.columnWidths[grid.selectedColumn] <= 0 || SheetView.columnWidths[grid.selectedColumn] < SheetView.cellPaint.measureText(SheetView.emptyCell) / 2) {
                    SheetView.columnWidths[grid.selectedColumn] = SheetView.cellPaint.measureText(SheetView.emptyCell) / 2;
                }

                Canvas c = canvas;

                // A width change changes the header image size, so the old header bitmap is
                // recycled and rebuilt and the cell origins are laid out again before drawing.
                grid.headerBitmap.recycle();
        		grid.recreateHeader();
                grid.layoutCellOrigins();
                grid.drawNumberHeaders(grid.headerCanvas);
                grid.drawGrid(c, false);
                redrawBitmap();

                // Re-anchoring after each applied step makes the next delta relative to this point
                // instead of to the press.
                grid.anchorX = (int) x;
                grid.anchorY = (int) y;
            }
        } else {
        	// Panning happens only while no pinch is in progress and only when the press landed in
        	// the body, which set grid.changed.
        	if(zoomEnabled && !scaleDetector.isInProgress() ) {
                if(grid.changed) {                                
                	float xDelta = (x - grid.anchorX);
                    float yDelta = (y - grid.anchorY);

                    SheetView.pendingOffsetX += xDelta;
                    SheetView.pendingOffsetY += yDelta;

                    // X is clamped between 0 and the offset that puts the right edge of the header
                    // plus row-number images on the screen's right edge. For width 1080, header
                    // 1500, row image 100 and zoom 1, offsets go down to 1080 - 1500 - 100 = -520;
                    // when the content is narrower than the screen, the offset returns to 0.
                    if(SheetView.pendingOffsetX + (SheetView.minOffsetX) > 0) {
                        SheetView.pendingOffsetX = 0;
                    } else { // pendingOffsetX + Viewport width/height (zoomed) must be >= screen width/height.
                		if(SheetView.pendingOffsetX + (grid.headerBitmap.getWidth() * SheetView.zoom) + (grid.rowBitmap.getWidth() * SheetView.zoom) < Screen.width) {
                            SheetView.pendingOffsetX = (Screen.width - (grid.headerBitmap.getWidth() * SheetView.zoom))
                                    - (grid.rowBitmap.getWidth() * SheetView.zoom);
                        }

                        if(SheetView.pendingOffsetX > 0) {
                            SheetView.pendingOffsetX = 0;
                        }
                	}           
                    
                    // Y resets to 0 when it would push the content down, and also when the cell of
                    // row rowCount-2 would end at or above the top of the view.
                    if(SheetView.pendingOffsetY + (SheetView.minOffsetY) > 0) {
                        SheetView.pendingOffsetY = 0;
                    } else {
    					int index = (((grid.rowCount - 2) * SheetView.cols));
                        if (SheetView.cellOrigins[index].y * SheetView.zoom + SheetView.scrollOffsetY + (grid.topY) + SheetView.lineHeight * SheetView.zoom <= 0) {
                            SheetView.pendingOffsetY = 0;
                        }
                    }
                    
                    // Commits pendingOffset plus minOffset as the scroll offsets and redraws the
                    // content before the bitmap is shown.
                    updateOffsets();
                    
                    redrawBitmap();

                    grid.anchorX = (int) x;
                    grid.anchorY = (int) y;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Copies the offscreen bitmap to the surface. The canvas is unlocked and posted in finally
     * whenever it was locked, so a drawing error does not leave the surface locked; errors are
     * printed and otherwise ignored.
     */
    protected final void redrawBitmap() {
		Canvas c = null;
		try {
			c = SheetView.holder.lockCanvas(null);
			c.drawBitmap(bitmap, 0, 0, SheetView.surfacePaint);
		} catch (Exception e) {
            e.printStackTrace();
			return;
		} finally {
			if (SheetView.holder != null && c != null) {
				SheetView.holder.unlockCanvasAndPost(c);
			}
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		Screen.width = w;
		Screen.height = h;
		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = bitmap;
		SheetView.sheetCanvas = canvas;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
		Screen.width = width;

		Screen.height = height;

		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		SheetView.background = bitmap;
		SheetView.sheetCanvas = canvas;

		touchLocked = false;
		
		pendingDraw = true;
		drawFrame();
		
		redrawBitmap();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		bitmap = Bitmap.createBitmap((int)Screen.width, (int)Screen.height, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);

		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
		
		SheetView.background = bitmap;
		SheetView.sheetCanvas = canvas;

		if(!loaded) {
			needsInit = true;
			pendingDraw = false;
		}
		touchLocked = false;
		drawFrame();
		redrawBitmap();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			bitmap.recycle();
		} catch (Exception e) {
		}
		touchLocked = true;

		if(SheetView.markA) {
			readPToL();
		} else if(SheetView.markB) {
			readPToM();
		}
		
		String bp = "";

		for(int j=0;j<SheetView.cols;j++) {
            for(int i=0;i<SheetView.cols;i++) {
                int index = i+1+ (SheetView.cols *j);
                if(Double.isNaN(valuesA[index])) bp += "  E  ";
                else bp += Double.toString(valuesA[index])+"    ";
            }
            bp +='\r';
        }
		
		String m = "StrBufferMatrixABackup";
		String m2 = "StrBufferMatrixBBackup";
		saveMatrices(m, m2, bp, formatValuesB());
	}

	/**
	 * Redraws whenever zoom is enabled, whatever the scroll setting; with both disabled, nothing
	 * is redrawn.
	 */
	public static void updateOffsets() {
		SheetView.scrollOffsetX = (SheetView.pendingOffsetX + SheetView.minOffsetX);
		SheetView.scrollOffsetY = (SheetView.pendingOffsetY + SheetView.minOffsetY);
		if(scrollEnabled || zoomEnabled) {
			// with scrolling but no zooming nothing is redrawn
			if(!zoomEnabled || scrollEnabled) {
				if(!zoomEnabled || !scrollEnabled) {
					return;
				}
				scaleDetector.isInProgress();
			}
            grid.drawSheetContent(canvas);
        }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While touch is locked, every event is consumed without action; with both scroll and zoom
		// disabled, events are left unhandled. Otherwise the scale detector sees every event
		// before the action switch.
		boolean handled = true;
		if(!touchLocked) {
			if(!scrollEnabled && !zoomEnabled) {
				handled = false;
			} else {
				scaleDetector.onTouchEvent(event);
				
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				// A press records the anchor for panning and resizing, the pointer to track, and
				// the point and time for tap slop. It then picks the mode: a selection handle, a
				// column resize when findColumnAtTouch hits, or a pan when the touch is in the
				// body.
				case MotionEvent.ACTION_DOWN: {
					SheetView.touchX = event.getX();
					SheetView.touchY = event.getY();
					grid.anchorX = (int) (SheetView.touchX);
					grid.anchorY = (int) (SheetView.touchY);
					
					SheetView.lastSelected = event.getPointerId(0);	
					
					downTime = event.getDownTime();
					downX = SheetView.touchX;
					downY = SheetView.touchY;
					longPressed = false;

					grid.scrolling = false;
					
					grid.updateDragState();

					if (grid.onHandleStart || grid.onHandleEnd || grid.onHandleLeft || grid.onHandleRight) {
						grid.dragAnchorX = SheetView.touchX;
				        grid.dragAnchorY = SheetView.touchY;

		                grid.drawDragHandle(canvas);
		                redrawBitmap();
					} else {
		                if (grid.isTouchInBody()) {
		                    grid.changed = true;
		                }
		                if (grid.findColumnAtTouch()) {
		                    grid.scrolling = true;
		                } else {
		                    redrawBitmap();
		                    longPressed = false;
		                }
		            }
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					SheetView.touchX = event.getX();
			        SheetView.touchY = event.getY();

			        try { 
			        	// Any exception from handleMove is caught and dropped, and the event still
			        	// counts as handled.
			        	handleMove(event);
		        	} catch (Exception e) {
		            }
					break;
				}
				case MotionEvent.ACTION_POINTER_UP: {
					// When the tracked finger lifts, tracking moves to the other one (index 1 if
					// index 0 lifted, otherwise 0), and the anchor moves with it so panning
					// continues without a jump.
					final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		            final int pointerId = event.getPointerId(pointerIndex);

		            if (pointerId == SheetView.lastSelected) {
		                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
		                grid.anchorX = (int) event.getX(newPointerIndex);
		                grid.anchorY = (int) event.getY(newPointerIndex);
		                SheetView.lastSelected = event.getPointerId(newPointerIndex);
		            }
		            break;
				}
				case MotionEvent.ACTION_UP: {
		            grid.changed = false;

					SheetView.touchX = event.getX();
		            SheetView.touchY = event.getY();

					SheetView.lastSelected = -1;

		            // After a drag or long press, the release only repaints; after a handle drag,
		            // the selection is redrawn and kept in view. Anything else is a tap that
		            // selects everything (header), a column, a row or a cell.
		            if (longPressed) {
		                longPressed = false;
		                redrawBitmap();
		            } else if (grid.onHandleStart || grid.onHandleEnd || grid.onHandleLeft || grid.onHandleRight) {
		                grid.redrawFromStart(canvas);
		                SheetView.showCell(grid.highlightIndex);
		                redrawBitmap();
		            } else {
			            grid.changed = false;

			            SheetView sheet = grid;
			            Canvas c = canvas;

			            if (sheet.isTouchInHeader()) {
			                sheet.selectAll();

			                sheet.changed = true;

			                sheet.drawYHeaders(sheet.headerCanvas);
			                sheet.drawRowNumbers(sheet.rowCanvas);
			                sheet.drawGrid(c, true);
			            } else if (sheet.selectColumnAtTouch()) {
			            	sheet.changed = true;

			                sheet.drawNumberHeaders(sheet.headerCanvas);
			                sheet.drawRowNumbers(sheet.rowCanvas);
			                sheet.drawGrid(c, true);
			            } else if (sheet.selectRowAtTouch()) {
			            	sheet.changed = true;

			                sheet.drawNumberHeaders(sheet.headerCanvas);
			                sheet.drawRowNumbers(sheet.rowCanvas);
			                sheet.drawGrid(c, true);
			            } else if (sheet.selectCellAtTouch()) {
			            	sheet.changed = true;

			                sheet.drawNumberHeaders(sheet.headerCanvas);
			                sheet.drawRowNumbers(sheet.rowCanvas);
			                sheet.drawGrid(c, true);
			            }
			            
						// A tap flagged by the grid opens a popup at the touch point with cut,
						// copy, paste and clear, ids 1 to 4. Otherwise an edit made by the tap is
						// recorded on the undo recorder of the matrix on screen, which also turns
						// off its redo.
						if(grid.tapped) {
							grid.tapped = false;
							IconItem cut = new IconItem(1, FittingToolHelp.cut[LayoutHelper.languageIndex], getResources().getDrawable(R.drawable.ic_menu_cut_holo_light));				
							IconItem copy = new IconItem(2,  FittingToolHelp.copy[LayoutHelper.languageIndex] ,getResources().getDrawable(R.drawable.ic_menu_copy_holo_light));
							IconItem paste = new IconItem(3, FittingToolHelp.paste[LayoutHelper.languageIndex] ,getResources().getDrawable(R.drawable.ic_menu_paste_holo_light));
							IconItem delete = new IconItem(4,  FittingToolHelp.clear[LayoutHelper.languageIndex] ,getResources().getDrawable(R.drawable.delete2));				
						
							ActionPopup quickAction = new ActionPopup(appContext);			
									
							quickAction.addAction(cut);
							quickAction.addAction(copy);
							quickAction.addAction(paste);
							quickAction.addAction(delete);

							quickAction.actionListener = new MatrixActionListener(this, quickAction);
							quickAction.setDismissListener(new MatrixFinishHandler(this));
							quickAction.showAt(this, new PointF(SheetView.touchX, SheetView.touchY));
						} else if(SheetView.modified) {
							if(SheetView.markA) {
								matr.undoItem.setIcon(matr.undoSelected);
								valueChanged = true;
								redoPendingA = false;
								matr.redoItem.setIcon(matr.redoDisabled);
								undoA.saveState();
							}
							if(SheetView.markB) {
								matr.undoItem.setIcon(matr.undoSelected);
								valueChangedB = true;
								redoPendingB = false;
								matr.redoItem.setIcon(matr.redoDisabled);
								undoB2.saveState();
							}
							SheetView.modified = false;
							redrawBitmap();
						} else {
							redrawBitmap();
						}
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
			}
		}
		
		return handled;
	}

	/**
	 * Stores the editor text into the first selected cell, then moves the selection one row down.
	 * Only a number or empty text is written, and modified is set only when the stored string
	 * differs, so re-entering the same value adds no undo step.
	 */
	public final void onCellEdit() {
		SheetView.modified = false;
		SheetView sheet = grid;
		Canvas c = canvas;
	
		int i = 0;
		// Stops at the first selected cell; any later selected cells are not written.
		while (i < SheetView.selected.length) {
            if(!SheetView.selected[i]) {
                i++;
                continue;
            }
        	String text = "";

        	try {
        		text = SheetView.editor.getText().toString();
        	} catch(Exception e) { 
        		// ignore
        	}
        	
        	boolean ax;
			try {
				Double.parseDouble(text);
				ax = true;
			} catch(NumberFormatException e) {
				ax = text.equals("");
			}
		
			// only numbers or an empty text are stored
			if(ax) {
				String cmp = "\t" + text + "\f";
				
				if(!SheetView.cells[i].equals(cmp)) {
					SheetView.modified = true;						
				}
				
                SheetView.cells[i] = cmp;            	
			}

            break;
        }

        // Selection is cleared over rowCount rows of cols columns before the new cell is chosen.
        for (int j = 0; j < sheet.rowCount; j++) {
            for (int k = 0; k < SheetView.cols; k++) {
            	int index = k+1+ (SheetView.cols *j);
            	SheetView.selected[index] = false;
            }
        }
        // With 20 columns and 21 rows, cell 5 moves to 25, while cell 395 would go to 415, past
        // the limit 20*20 = 400, so the selection stays at 395.
        int index = SheetView.cols + i;

        // moves the selection one row down when possible
        if (index <= SheetView.cols * (sheet.rowCount - 1)) {
            SheetView.selected[index] = true;
            SheetView.showCell(index);
        } else {
            SheetView.selected[i] = true;
        }

        sheet.drawNumberHeaders(sheet.headerCanvas);
        sheet.drawRowNumbers(sheet.rowCanvas);
        sheet.redraw(c);

        // A changed cell becomes a new undo step for the matrix on screen and clears its redo.
        if (SheetView.modified) {
        	if(SheetView.markA) {
				matr.undoItem.setIcon(matr.undoSelected);
				valueChanged = true;
				redoPendingA = false;
				matr.redoItem.setIcon(matr.redoDisabled);
    			undoA.saveState();
			}
			if(SheetView.markB) {
				matr.undoItem.setIcon(matr.undoSelected);
				valueChangedB = true;
				redoPendingB = false;
				matr.redoItem.setIcon(matr.redoDisabled);
    			undoB2.saveState();
			}
        	SheetView.modified = false;
        }

        redrawBitmap();
    }
	
	/**
	 * Reloads the sheet from fibrac.fileContent and redraws it, then records the result as a new
	 * undo step for the matrix on screen, which also clears its redo.
	 */
	public final void onUndo() {
		fibrac.contentLoaded = false;
		// Loading writes page cells directly from the text, not the arrays. Sizes and the scroll
		// limit are refreshed before the body is cleared, because the cleared area depends on the
		// scroll limit.
		loadFromFibrac();
		LayoutHelper.updateMinSize();
		LayoutHelper.updateMaxSize();
		grid.computeScrollLimit();
    	
    	SheetView.cellPaint.setColor(ColorPaletteView.instance.whiteWhite);
    	canvas.drawRect(0, grid.topY, Screen.width, Screen.height - SheetView.scrollLimit, SheetView.cellPaint);
    	drawHeader();
    	
    	grid.drawGrid(canvas, true);        
    	
		if(SheetView.markA) {		
			matr.undoItem.setIcon(matr.undoSelected);
			valueChanged = true;
			redoPendingA = false;
			matr.redoItem.setIcon(matr.redoDisabled);
			undoA.saveState();
		}
		
		if(SheetView.markB) {
			matr.undoItem.setIcon(matr.undoSelected); 
			valueChangedB = true;
			redoPendingB = false;
			matr.redoItem.setIcon(matr.redoDisabled);		
			undoB2.saveState();
		} 
		redrawBitmap();
    }
	
	public final void closeView() {
		// Each bitmap is recycled in its own try, so a missing one does not stop the rest.
		// Resetting instance and loaded makes the next surfaceCreated build the sheet anew;
		// appContext must be an Activity for finish.
		try {
    		grid.headerBitmap.recycle();
		} catch (Exception npe) {
			// ignore
		}
		try {
	   		grid.rowBitmap.recycle();	
		} catch (Exception npe) {
			// ignore
		}

		instance = null;
		loaded = false; 
		
		try {
			bitmap.recycle();
		} catch (Exception e) {
			// ignore
		}

  		((Activity)appContext).finish();
	}
	
	/**
	 * Redraws the selection from its start, scrolls the highlighted cell into view and shows the
	 * result.
	 */
	public final void redrawSelection() {
		grid.redrawFromStart(canvas);
        SheetView.showCell(grid.highlightIndex);
        redrawBitmap();
    }

	public final void onMenuAction(short which) {
		// Action codes: 0 open a file, 1 export, 2 show A, 3 show B, 4 a*b, 5 inv(a), 6 det(a), 7
		// linsolve(a,b), 8 close.
		RealNumber.active = false;
		
		switch (which) {
		case 0:
			// With document support, an open-document request with code 42 goes through
			// matr.activity. Otherwise the fibrac activity starts with this view as its matrix
			// solver and the other solver slots cleared.
			if(DocumentSupport.isAvailable()) {
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		        intent.addCategory(Intent.CATEGORY_OPENABLE);
		        intent.setType("*/*");

				matr.activity.startActivityForResult(intent, 42);
				break;
			}
			fibrac.directoryMode = false;fibrac.directoryMode = false;
			fibrac.hassbacInstance = null;
			fibrac.grapher = null;
			fibrac.interpolator = null; fibrac.matrixSolver = this; fibrac.multiSolver = null; fibrac.systemSolver = null;
			openActivity();
			break;
		case 1:
			exportMatrix();
			break;

		case 2: {
			// Switching first reads the visible page into the array of the matrix on screen,
			// because the page is then overwritten with the other matrix.
			if(SheetView.markA) {
				readPToL();
			} else if(SheetView.markB) {
				readPToM();
			}
			SheetView.markB = false;
			// The column count is set to 20 before the page is written, since writeLToP and
			// copyMToP index by it.
			SheetView.cols = 20;
			writeLToP();
			SheetView.markA = true;					
			
			title = FittingToolHelp.matrix[LayoutHelper.languageIndex] + " A";
			
			redrawGrid();
			
			// Undo and redo icons show the state of the matrix now on screen.
			if(SheetView.markA) { 
	        	if(valueChanged) matr.undoItem.setIcon(matr.undoSelected);
	        	else matr.undoItem.setIcon(matr.undoDisabled);				
				if(redoPendingA) matr.redoItem.setIcon(matr.redoSelected);
	        	else matr.redoItem.setIcon(matr.redoDisabled);
			}
			
			grid.showFirstSelected();
			
			redrawBitmap();

			break;
		}

		case 3: {
			if(SheetView.markA) {
				readPToL();
			} else if(SheetView.markB) {
				readPToM();					
			}
			SheetView.markA = false;
			SheetView.cols = 20;
			copyMToP();
			SheetView.markB = true;
			
			title = FittingToolHelp.matrixPrefix[LayoutHelper.languageIndex] + "/" + FittingToolHelp.matrix[LayoutHelper.languageIndex] + " B";
			
			redrawGrid();
			
			if(SheetView.markB) { 
	        	if(valueChangedB) matr.undoItem.setIcon(matr.undoSelected);
	        	else matr.undoItem.setIcon(matr.undoDisabled);				
				if(redoPendingB) matr.redoItem.setIcon(matr.redoSelected);
	        	else matr.redoItem.setIcon(matr.redoDisabled);
			}
			
			grid.showFirstSelected();
			
			redrawBitmap();
		
			break;
		}
		
		case 4: {
			// Every calculation first saves the page into its array, since validation and script
			// building read only valuesA and valuesB.
			if(SheetView.markA) {
				readPToL();
			} else if(SheetView.markB) {
				readPToM();					
			}
			if(!validateB()) { break; }
			
			// The script defines a and b, multiplies them and writes z, whose text becomes the
			// Result dialog.
			String script = getMatrixA() + ";"
					+ getMatrixB() + ";"					
					+ "z=a*b" + ";" + "write(z)" + ";\n";
			
			showResult(script);
			
			break;
		}
		case 5: {
			if(SheetView.markA) {
				readPToL();
			} else if(SheetView.markB) {
				readPToM();					
			}
			// Inverse and determinant need only a square A of at least 2 by 2.
			if(!validateA()) { break; }
			
			String script = getMatrixA() + ";"					
					+ "z=inv(a)" + ";" + "write(z)" + ";\n";
			
			showResult(script);
			
			break;
		}
		case 6: {
			if(SheetView.markA) {
				readPToL();
			} else if(SheetView.markB) {
				readPToM();					
			}
			if(!validateA()) { break; }
			
			String script = getMatrixA() + ";"					
					+ "z=det(a)" + ";" + "write(z)" + ";\n";
			
			showResult(script);
			
			break;
		}
		case 7: {
			if(SheetView.markA) {
				readPToL();
			} else if(SheetView.markB) {
				readPToM();					
			}
			// linsolve needs a square A and a B with as many full rows as A.
			if(!validateB()) { break; }
			
			String script = getMatrixA() + ";"
					+ getMatrixB() + ";"					
					+ "z=linsolve(a,b)" + ";" + "write(z)" + "\n";
			
			showResult(script);
			
			break;
		}
		
		case 8: {
			closeView();
			break;
		}
		
		default:
			break;
		}
	}

/**
 * Builds a=[...] from valuesA, with rows separated by ";" and values by spaces, skipping NaN
 * slots. The separator is written before the first value of each later row, so a row with no
 * values adds none. A 2 by 2 A of 1, 2, 3, 4 gives "a=[ 1.0 2.0; 3.0 4.0]".
 */
String getMatrixA() {
	String a = "a=[";
	boolean initiated = false;
    for(int j=0;j<steps;j++) {
        for(int i=0;i<SheetView.cols;i++) {
            int index = i+1+ (SheetView.cols *j);
            if(!Double.isNaN(valuesA[index])) {
            	if(initiated) { initiated = false; a+=";"; }
            	a += " "+Double.toString(valuesA[index]);            	
            }
        }
        initiated = true;
    }
	a+="]";
    return a;
}
/**
 * Same layout as getMatrixA but for valuesB; a single column of 5 and 6 gives "b=[ 5.0; 6.0]".
 */
String getMatrixB() {
	String b = "b=[";
	boolean initiated = false;
	for(int j=0;j<steps;j++) {
        for(int i=0;i<SheetView.cols;i++) {
        	int index = i+1+ (SheetView.cols *j);
        	if(!Double.isNaN(valuesB[index])) {
        	if(initiated) { initiated = false; b+=";"; }
        	b += " "+Double.toString(valuesB[index]);
        	}
        }
        initiated = true;
    }
	b+="]";
    return b;
}

/**
 * Writes fibrac.fileContent onto the cleared page: line r, token k goes to cell r*cols + k + 1 as
 * the token's own text between the markers. Tokens that are not numbers are skipped but still take
 * a column, and tokens past the last column or the end of the page are dropped.
 */
private static void loadFromFibrac() {
	grid.clearCells();

	String text = fibrac.fileContent;
	DelimitedTokenizer tk = new DelimitedTokenizer(text, "\r", '\0');
	int cr = 0;
	while(tk.hasMoreTokens()) {
		String ln = tk.nextToken();
		DelimitedTokenizer stn = new DelimitedTokenizer(ln, " ", '\0');
		int row = 0;
		while(stn.hasMoreTokens()) {
			String dr = stn.nextToken();
			boolean ax = false;
			try {
				Double.parseDouble(dr);
			} catch(Exception e) {
				ax = true;
			}
			if(!ax && row < SheetView.cols && cr*SheetView.cols+row+1 < SheetView.cells.length) {
				SheetView.cells[cr*SheetView.cols+row+1] = "";
				SheetView.cells[cr*SheetView.cols+row+1] += begin+dr+end;			
			}
			row++;
		}
		cr++;
	} 
}

/**
 * Fills a light gray bar one line tall across the top and centres the matrix label in it. The
 * baseline is the ascent offset plus half the spare height; with lineHeight 60 and text height 30,
 * the text box starts 15 pixels down.
 */
private static void drawHeader() {
	SheetView.cellPaint.setColor(ColorPaletteView.instance.grayLightGray);
	canvas.drawRect(0, 0, Screen.width, SheetView.lineHeight, SheetView.cellPaint);
	Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);	
	headerPaint.setAntiAlias(true);
	headerPaint.setTextSize(CalculatorKeypad.scaleToScreen(12));
	
	float textHeight = headerPaint.getFontMetrics().descent - headerPaint.getFontMetrics().ascent + 2;
    float textOffset = -headerPaint.getFontMetrics().ascent;
    
	headerPaint.setColor(ColorPaletteView.instance.black);
	canvas.drawText(FittingToolHelp.matrix[LayoutHelper.languageIndex], (Screen.width - headerPaint.measureText(FittingToolHelp.matrix[LayoutHelper.languageIndex])) / 2,
			0 + textOffset + (SheetView.lineHeight - textHeight) / 2, headerPaint);
}
/**
 * Runs in one of two modes. With pendingDraw, it repaints the already built sheet, loading fresh
 * file content first when fibrac has some, refreshes the undo and redo icons, and ignores
 * failures. Otherwise, with needsInit, it builds the sheet once.
 */
private void drawFrame() {	
	
	if(pendingDraw) {
		pendingDraw = false;		
		try {
			SheetView.cellPaint.setColor(ColorPaletteView.instance.whiteWhite);
			canvas.drawRect(0, 0, Screen.width, Screen.height, SheetView.cellPaint);
			drawHeader();
			
			// contentLoaded is cleared before loading, so the same content is applied only once.
			if(fibrac.contentLoaded) {
				fibrac.contentLoaded = false;
				loadFromFibrac();
			}
			LayoutHelper.updateMinSize();
			LayoutHelper.updateMaxSize();
			grid.computeScrollLimit();
			
			SheetView.cellPaint.setColor(ColorPaletteView.instance.whiteWhite);
			canvas.drawRect(0, grid.topY, Screen.width, Screen.height - SheetView.scrollLimit, SheetView.cellPaint);
			drawHeader();
			grid.drawSheetContent(canvas);
			
			if(SheetView.markA) {
	        	if(valueChanged) matr.undoItem.setIcon(matr.undoSelected);
	        	else matr.undoItem.setIcon(matr.undoDisabled);				
				if(redoPendingA) matr.redoItem.setIcon(matr.redoSelected);
	        	else matr.redoItem.setIcon(matr.redoDisabled);
			}
			
			if(SheetView.markB) {
	        	if(valueChangedB) matr.undoItem.setIcon(matr.undoSelected);
	        	else matr.undoItem.setIcon(matr.undoDisabled);				
				if(redoPendingB) matr.redoItem.setIcon(matr.redoSelected);
	        	else matr.redoItem.setIcon(matr.redoDisabled);
			}
		} catch(Exception e) {
			
		}
		return;
	}
	
	if(!needsInit) {
        return;
    }
	needsInit = false;

	// The build resets zoom and offsets, creates the value arrays with every cols by cols slot set
	// to NaN, sizes the grid to cols+1 rows, and draws it with A on screen.
	SheetView.markA = false;
	SheetView.markB = false;

	grid = new SheetView();
	
	SheetView.zoom = 1f;
	
	SheetView.scrollOffsetX = 0;
	SheetView.scrollOffsetY = 0;
	SheetView.pendingOffsetX = 0;
    SheetView.pendingOffsetY = 0;
    SheetView.minOffsetX = 0;
    SheetView.minOffsetY = 0;

	// 500 slots cover the highest index a 20 by 20 block uses, 19*20 + 20 = 400, and the 498 cells
	// the read methods scan.
	backupP = new String[500];		
	valuesA = new double[500]; 
	valuesB = new double[500];
	
	SheetView.context = appContext;

	SheetView.initSheet(steps);
	
	for (int j = 0; j < SheetView.cols; j++) {
        for (int i = 0; i < SheetView.cols; i++) {
            int index = i+1+ (SheetView.cols *j);
            valuesA[index] = Double.NaN;
            valuesB[index] = Double.NaN;
        }
    }

	grid.maxRows = steps;
	grid.rowCount = SheetView.cols + 1;
	grid.initSizes();
	grid.recreateHeader();
    grid.recreateRowBitmap();

    grid.drawNumberHeaders(grid.headerCanvas);
    grid.drawRowNumbers(grid.rowCanvas);
    grid.drawGrid(canvas, true);
		
	SheetView.markB = false;	SheetView.markA = true; title = FittingToolHelp.matrix[LayoutHelper.languageIndex] + " A";

	// A fresh symbol table, interpreter and engine are ready before any calculation, and loaded is
	// set before the saved matrices are read.
	ZenvaVia.symbols = new SymbolTable();
	session = new Interpreter2(ZenvaVia.symbols, null);
	calculator = new DefaultMathEngine();
	loaded = true;
        		
    // Restores what surfaceDestroyed saved: A fills valuesA and the page, and B fills valuesB.
    loadMatrices("StrBufferMatrixABackup", "StrBufferMatrixBBackup");
	
	// Undo recorders are created after loading, and modified and the undo and redo flags are
	// cleared, so the loaded data starts with nothing to undo or redo.
	undoA = new MatrixHistoryRecorder(this);
	SheetView.modified = false;
	undoB2 = new MatrixAltHistoryRecorder(this); 
	SheetView.modified = false;
	valueChanged = false;
	redoPendingA = false;
	valueChangedB = false;
	redoPendingB = false;
}

}
