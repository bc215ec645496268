/*
 * Renders and edits a zoomable, scrollable grid of numeric cells on Android canvases, and turns
 * touches into cell, row, column and range selections. Cell text lives in the static cells array
 * and selection flags in selected; both are indexed as col + 1 + row * cols, and each stored
 * string is a tab, the text, then a form feed. The required set-up order is: initSheet for the
 * arrays and column count, then resetSheet, which runs initSizes for paints, widths and unscaled
 * origins and then sizes the header and row bitmaps before any drawing. Each redraw paints header
 * labels and row numbers into offscreen bitmaps at zoom 1, then drawGrid composes them with the
 * visible cells using zoom and the scroll offsets. Touch handling picks a target and commits the
 * editor text into the old selection, while handle drags move selStart or selEnd one row or column
 * per call.
 */
package callavik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.widget.EditText;

import app.calc.CalculatorKeypad;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import com.garrivia.Document;
import com.garrivia.R;
import display.Screen;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.Vector;

/**
 * All sheet content and shared paints are static, so every instance sees the same cells and
 * selection; layout, bitmaps and handle state are kept per instance.
 */
public final class SheetView {

	public static SurfaceHolder holder;
	
	public static Paint surfacePaint;
	
	static Paint cellPaint;
	
	static Paint smallTextPaint;
	
	static Paint headerPaint;
	
	static Paint borderPaint;
	
	static Paint selectPaint;
	
	static float scrollLimit;
	
    /**
     * Number of data columns; it is the row stride in every cell index and sizes columnWidths and
     * columnOrigins.
     */
    public static int cols;
    
    public static float lineHeight;
    
    public static float smallLineHeight;
    
    /**
     * Cell strings indexed by col + 1 + row * cols, so index 0 is never a grid cell. Each entry is
     * a tab, the text and a form feed, and an empty cell is just the two markers; readers scan
     * from index 1 up to the form feed.
     */
    public static String[] cells;
    
    /**
     * Unscaled width of each column in pixels; initSizes and layoutCellOrigins copy it per cell
     * into cellWidths, and drawing multiplies it by zoom.
     */
    public static float[] columnWidths;
    
    /**
     * Selection flag per cell, with the same indexing as cells; drawing and dragging read the
     * selection as the span from the first to the last set flag in row-major order.
     */
    public static boolean[] selected;
    
	/**
	 * Unscaled row height; initSizes sets it equal to lineHeight, so offsets below topY that use
	 * either value agree.
	 */
	static float cellHeight;
    
	public static EditText editor;
	
    static float dragX;
    
    static float dragY;
    
    static float flingX;
    
    static float flingY;
    
    static float zoomStart;
    
    static float lastTouchX;
    
    static float lastTouchY;
    
    static float touchY;
    
    static float touchX;
    
    /**
     * Unscaled left edge of each column label, with gridLeft already included, so the value times
     * zoom equals a cell's x times zoom plus gridLeft times zoom.
     */
    static PointF[] columnOrigins;
    
    /**
     * Unscaled top of each row label in the index column, written by drawRowNumbers and read by
     * selectRowAtTouch.
     */
    static PointF[] rowOrigins;
    
    /**
     * Unscaled top-left corner of each cell relative to the grid itself, without gridLeft or the
     * header row; callers zoom it and then add the scroll offset, gridLeft and the header height.
     */
    static PointF[] cellOrigins;
    
    /**
     * First selected cell, with x holding the row and y the column; updateDragState sets it, and
     * moveVertical and moveHorizontal shift it.
     */
    static Point selStart;
    
    /**
     * Last selected cell, also with row in x and column in y; selectRange selects the rectangle
     * between this and selStart.
     */
    static Point selEnd;
    
	public static int gridPad;
	
	public static int savedTextSize;
	
	public static String label;
	
	public static Context context;
	
	public static Activity activity;
	
	public static Bitmap background;
	
	public static Canvas sheetCanvas;
	
	public static float headerAscent;
	
	public static float smallAscent;
	
	public static float cellAscent;
	
	/**
	 * Sample text whose measured width gives every column its starting width.
	 */
	static String emptyCell = "12345678";
    
    /**
     * Set to true by commitEdit and selectCell when a committed value differs from the stored
     * string.
     */
    public static boolean modified = false;
    
	/**
	 * ARGB fill for the labels of columns and rows that hold a selected cell.
	 */
	public static int highlightColor = 0xffffffe0;
    
    public static boolean hasPending = false;
	
	public static boolean hasRange = false;
	
    public static int mode = 1;
    
    /**
     * Scale applied to all unscaled widths, heights and origins at draw and hit-test time.
     */
    public static float zoom = 1.0f;
    
    /**
     * Screen-pixel shift added after zooming; drawing and hit tests both add it, so scrolling
     * never changes the stored origins.
     */
    public static float scrollOffsetX = 0;
    
    public static float scrollOffsetY = 0;
    
    static float pendingOffsetX = 0;
    
    static float pendingOffsetY = 0;
    
    static float minOffsetX = 0;
    
    static float minOffsetY = 0;
    
    static int lastSelected = -1;
    
	/**
	 * When true, drawCornerMark shows A in the corner box; markB shows B only while markA is
	 * false.
	 */
	public static boolean markA = false;
    
	public static boolean markB = false;
	
	private static final char[] hexDigits =
			"0123456789ABCDEF".toCharArray();
	    
	private static final int[] rowOffsets =
			new int[] { 60, 56, 52, 48, 44, 40, 36, 32, 28, 24, 20, 16, 12, 8, 4, 0 };
	
	private static final DecimalFormat shortFormat =
			new DecimalFormat( ".##" );
	 
	private static final FieldPosition fieldPos =
			new FieldPosition(0);

    /**
     * Screen y of the sheet's top edge; the header row starts here and the cells start one header
     * height lower.
     */
    float topY;

    float labelWidth;

    float wideLabelWidth;

    /**
     * Unscaled width of the row-number column, equal to the width of "444"; cells start at
     * gridLeft * zoom on screen.
     */
    float gridLeft;

    /**
     * Per-cell unscaled width, indexed like cells and filled from columnWidths.
     */
    float[] cellWidths;
    
    /**
     * Header row rendered at zoom 1 through headerCanvas; drawHeaderRow draws a copy scaled to
     * zoom each time.
     */
    Bitmap headerBitmap;
    
    /**
     * Row-number column rendered at zoom 1 through rowCanvas; drawIndexColumn draws a copy scaled
     * to zoom each time.
     */
    Bitmap rowBitmap;
    
    Canvas headerCanvas;
    
    Canvas rowCanvas;
    
    boolean changed;
    
    /**
     * Column found under the touch by findColumnAtTouch.
     */
    int selectedColumn;
    
    /**
     * Set to true by handleTouch whenever a touch hits something.
     */
    boolean scrolling;
    
    /**
     * Set to touchX each time moveVertical moves a column bound.
     */
    float dragAnchorY;
    
    /**
     * Set to touchY each time moveHorizontal moves a row bound.
     */
    float dragAnchorX;
    
    int highlightIndex;
    
    /**
     * Handle flags set by updateDragState, and at most one of them is true. Start is the first
     * cell's top-left corner, End the last cell's bottom-right, Right the top-right and Left the
     * bottom-left.
     */
    boolean onHandleStart;
    
    boolean onHandleEnd;
    
    boolean onHandleRight;
    
    boolean onHandleLeft;
    
    /**
     * Copied rows, one Vector of stored strings per row that had a selected cell, built by
     * collectSelection or cutSelection and read by pasteRows.
     */
    Document clipboard;
    
    int bottomMargin;
    
    final short padding = 6;
    
    boolean hasLayout = false; 
    
    /**
     * Rows that are drawn and scanned; resetSheet sets it to maxRows + 1.
     */
    int rowCount = 300;

	/**
	 * moveHorizontal never moves the end row past maxRows - 1.
	 */
	int maxRows = 300;
	
    protected int anchorX = -1;
    
    protected int anchorY = -1;
    
    final String[] keyLabels = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "Del", " ->  ", ".", "-", "e", "<-", "Cls" };
    
    /**
     * Set by selectCellAtTouch when the touch lands on a cell that was already selected.
     */
    boolean tapped = false;
    
    /**
     * Returns 0 for null or for text that Double.parseDouble rejects, so formatNumber always has a
     * number to format.
     */
    private static double parseNumber(String s) {
        double num = 0;
        try {
            if ( s != null ) num = Double.parseDouble(s);
        } catch (NumberFormatException nfe) {}
        return num;
    }

	/**
	 * Euclidean distance between two screen points, divided by the display density to give dp.
	 * Points 18 px and 24 px apart on the two axes are 30 px apart, which is 15 dp at density 2.
	 * Needs context set.
	 */
	public static float distance (float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
		float density = context.getResources().getDisplayMetrics().density;
		float distanceInDp = distanceInPx / density;
		return distanceInDp;
	}
	
    /**
     * Returns a new bitmap scaled by the factor with filtering; sizes are truncated, so a 101 px
     * width at zoom 0.5 becomes 50 px.
     */
    private static Bitmap scaleBitmap ( Bitmap bm, float scale ) {
        int width = (int)(bm.getWidth() * scale);
        int height = (int)(bm.getHeight() * scale);
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }
    
    /**
     * The drawable must be a BitmapDrawable or the cast throws; the bitmap is scaled to the exact
     * size without filtering.
     */
    private static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        return bitmap;
    }	    
      
    /**
     * Text that does not parse is formatted as 0; with the pattern 0.00E00, the text 123456789
     * becomes 1.23E08.
     */
    private static String formatNumber(String s, DecimalFormat df) {
        return df.format(parseNumber(s)); 
    }
    
    /**
     * Allocates cell storage with every entry empty, sets the column count and resets the paste,
     * range, mode and mark flags. It must run before initSizes, which fills the columnWidths array
     * created here; selected is allocated later, by initSizes.
     */
    public static void initSheet (int columns) {
        cells = new String[ 300 * 11 + 200 ];
        // The tab and form-feed pair is the empty value that showCell and the draw loops need in
        // order to find a cell's end.
        for (int i = 0; i < 3500; i++) cells[i] = "\t\f";        
        cols = columns;
        columnWidths = new float[ cols ];
        columnOrigins = new PointF[ cols + 1 ];
        hasPending = false;
        hasRange = false;
        mode = 1;
        markA = false;
        markB = false;
    }

	/**
	 * Outlines one cell with selectPaint's 2 dp stroke, stopping 1 px short of the zoomed size on
	 * each axis so the outline sits inside the border. It also records the cell in highlightIndex;
	 * drawGrid passes the pixel corner of the first selected cell.
	 */
	private void drawHighlight ( Canvas canvas, float x, float y, int largest) {
		selectPaint.setColor ( activity.getResources().getColor(R.color.Green_DarkOliveGreen) );
		canvas.drawRect ( x, y, x + cellWidths[largest] * zoom - 1, y + cellHeight * zoom - 1, selectPaint );
		highlightIndex = largest;
	}
    
	/**
	 * Draws round handles at the four corners of the selection: smallest gives the top-left,
	 * largest the bottom-right, and the two mixed corners are built from both. A handle is drawn
	 * only when its point lies inside the grid, from gridLeft * zoom to the last column's right
	 * edge and from below the header down to the last row's top edge.
	 */
	private void drawHandles(Canvas canvas, int smallest, int largest) {	
		float largestX = cellOrigins[largest].x * zoom + scrollOffsetX;
		float largestLeft = gridLeft * zoom + largestX;
		float largestY = cellOrigins[largest].y * zoom + scrollOffsetY + topY;
		float largestTop = largestY + lineHeight * zoom;
		float smallestX = cellOrigins[smallest].x * zoom + scrollOffsetX;
		float smallestLeft = smallestX + gridLeft * zoom;
		float smallestY = cellOrigins[smallest].y * zoom + scrollOffsetY + topY;
		float smallestTop = smallestY + lineHeight * zoom;
		float largestRight = cellWidths[largest] * zoom + largestLeft;
		float largestBottom = cellHeight * zoom + largestTop;
		Paint rectPaint = new Paint();
	    // Last column of the last row, that is col = cols - 1 and row = rowCount - 1, which
	    // supplies the grid's far right and bottom limits.
	    int ix = cols + ( rowCount - 1 ) * cols;
	    float cellMaxX = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft* zoom + cellWidths[ix] * zoom;
	    float cellMaxY = cellOrigins[ix].y * zoom + scrollOffsetY + topY + lineHeight * zoom;
		if ( smallestLeft >= gridLeft * zoom && smallestLeft <= cellMaxX
				&& smallestTop >= topY + lineHeight * zoom && smallestTop <= cellMaxY ) {
			// A filled disc of radius 6 dp, then a white 3 px ring of the same radius drawn over
			// it.
			cellPaint.setColor ( activity.getResources().getColor(R.color.Green_DarkOliveGreen) );
			canvas.drawCircle(smallestLeft, smallestTop, dp(6), cellPaint);
			rectPaint.setAntiAlias(true);
			rectPaint.setStyle(Paint.Style.STROKE);
			rectPaint.setStrokeWidth(3);
			rectPaint.setColor ( activity.getResources().getColor(R.color.White_White) );
			canvas.drawCircle(smallestLeft, smallestTop, dp(6), rectPaint);
		}
		if ( largestRight >= gridLeft * zoom && largestRight <= cellMaxX
				&& largestBottom >= topY + lineHeight * zoom && largestBottom <= cellMaxY ) {
			cellPaint.setColor ( activity.getResources().getColor(R.color.Green_DarkOliveGreen) );
			canvas.drawCircle(largestRight, largestBottom, dp(6), cellPaint);
			rectPaint = new Paint();	
			rectPaint.setAntiAlias(true);
			rectPaint.setStyle(Paint.Style.STROKE);
			rectPaint.setStrokeWidth(3);
			rectPaint.setColor ( activity.getResources().getColor(R.color.White_White) );
			canvas.drawCircle(largestRight, largestBottom, dp(6), rectPaint);
		}
		if ( largestRight >= gridLeft * zoom && largestRight <= cellMaxX
				&& smallestTop >= topY + lineHeight * zoom && smallestTop <= cellMaxY ) {
			cellPaint.setColor ( activity.getResources().getColor(R.color.Green_DarkOliveGreen) );
			canvas.drawCircle(largestRight, smallestTop, dp(6), cellPaint);
			rectPaint.setAntiAlias(true);
			rectPaint.setStyle(Paint.Style.STROKE);
			rectPaint.setStrokeWidth(3);
			rectPaint.setColor ( activity.getResources().getColor(R.color.White_White) );
			canvas.drawCircle(largestRight, smallestTop, dp(6), rectPaint);
		}
	    if ( smallestLeft >= gridLeft * zoom && smallestLeft <= cellMaxX
	    		&& largestBottom >= topY + lineHeight * zoom && largestBottom <= cellMaxY ) {
			cellPaint.setColor ( activity.getResources().getColor(R.color.Green_DarkOliveGreen) );
			canvas.drawCircle(smallestLeft, largestBottom, dp(6), cellPaint);
			rectPaint.setAntiAlias(true);
			rectPaint.setStyle(Paint.Style.STROKE);
			rectPaint.setStrokeWidth(3);
			rectPaint.setColor ( activity.getResources().getColor(R.color.White_White) );
			canvas.drawCircle(smallestLeft, largestBottom, dp(6), rectPaint);
	    }
	}

	/**
	 * Writes the clipboard starting at (row, col): each clipboard row goes to the next sheet row,
	 * and each entry to the next column. An entry that is not a String, a column past the last
	 * one, or an index past the end of cells, stops the paste, restores the cells and returns
	 * false.
	 */
	private boolean pasteRows(int row, int col) {
		boolean okay = false;
		// Strings are immutable, so restoring this shallow copy undoes every write made before a
		// failure.
		String[] prev = cells.clone();
		int ix;
		for (int r = 0; r < clipboard.size(); r++) {
			Object o = clipboard.get(r);
			// A clipboard entry that is not a Vector is skipped, but row still advances below, so
			// that sheet row is left unchanged.
			if ( o instanceof Vector ) {
				Vector<?> vrow = (Vector<?>) o;
				int targetCol = col;
				for (int c = 0; c < vrow.size(); c++) {
					// A clipboard row wider than the space right of col fails the paste; three
					// entries starting at col = cols - 2 fail on the third.
					if ( targetCol >= cols ) {
						cells = prev;
						return okay;
					}
					ix = cols * row + ( targetCol + 1 );
					try {
						// Copied strings already carry their tab and form-feed markers, so they
						// are stored exactly as they are.
						cells[ix] = (String) vrow.get(c);
					} catch ( Exception e ) {
						cells = prev;
						return okay;
					}
					targetCol = targetCol + 1;
				}
			}
			row = row + 1;
		}
		return true;
	}    

	/**
	 * Copies the characters after the leading tab, up to the form feed, into editor. Every cell
	 * string must hold a form feed after index 0, or charAt runs past the end and throws.
	 */
	static void showCell ( int sel ) {
        int j;
        String s = "";
        for (int i = 1; true ; i++) {
        	j = cells[sel].charAt(i);
        	if ( j == '\f' ) break;
        	s = s + cells[sel].charAt(i);
        }
        editor.setText(s);
	}

    /**
     * Converts dp to pixels using the display density; at density 2, dp(6) is 12 px.
     */
    private static float dp(float dp) {
       float scale = context.getResources().getDisplayMetrics().density;
       float pixels = (dp * scale);
       return pixels;
    }
    
	/**
	 * True when any row has this column selected; the header drawers use it to tint that column's
	 * label.
	 */
	private boolean isColumnSelected(int col) {
		boolean yes = false;
		for ( int row = 0; row < rowCount; row++ ) {
			int sel = col + 1 + row * cols;
			if ( selected[sel] ) {
				yes = true;
				break;
			}
		}
		return yes;
	}
	
	/**
	 * Clips to the header strip right of the index column, clears it to white and draws the zoomed
	 * header bitmap shifted by scrollOffsetX only. The header therefore scrolls sideways but stays
	 * at topY.
	 */
	private void drawHeaderRow(Canvas canvas) {
	    canvas.save();
	    canvas.clipRect( gridLeft * zoom, topY, Screen.width, topY + lineHeight * zoom );
	    Bitmap hdr = scaleBitmap ( headerBitmap, zoom );
        cellPaint.setColor( activity.getResources().getColor(R.color.White_White) );
	    canvas.drawRect( gridLeft * zoom, topY, Screen.width, topY + lineHeight * zoom, cellPaint );
	    canvas.drawBitmap( hdr, gridLeft * zoom + scrollOffsetX, topY, cellPaint);
	    canvas.restore();		
	}


	/**
	 * Draws the zoomed row-number bitmap below the header, shifted by scrollOffsetY only, so row
	 * labels follow vertical scrolling but not horizontal.
	 */
	private void drawIndexColumn(Canvas canvas) {
	    canvas.save();
	    canvas.clipRect( 0, topY + lineHeight * zoom, gridLeft * zoom, Screen.height );
	    Bitmap scaledRowBitmap = scaleBitmap( rowBitmap, zoom );
	    canvas.drawBitmap( scaledRowBitmap, 0, topY + lineHeight * zoom + scrollOffsetY, cellPaint);
	    canvas.restore();		
	}


	/**
	 * Paints the corner box above the row numbers white, centres A or B in it according to markA
	 * and markB, and draws a small black right triangle in the box's bottom-right corner.
	 */
	private void drawCornerMark(Canvas canvas) {
        float nx = 0;
        float ny = topY;
        float ox = gridLeft * zoom;
        float oy = topY + cellHeight * zoom;
        cellPaint.setColor( activity.getResources().getColor(R.color.White_White) );
        canvas.drawRect( nx, ny, ox, oy, cellPaint );
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setTextSize( activity.getResources().getDimension(R.dimen.text_size_sheet) * zoom);
        // Text height with 2 px of leading; the letter's baseline is the box top plus half of (box
        // height minus th) plus the ascent, which centres it vertically.
        float th = paint.getFontMetrics().descent - paint.getFontMetrics().ascent + 2; 
        float ta = -paint.getFontMetrics().ascent;
        paint.setColor(activity.getResources().getColor(R.color.Blue));
        if ( markA ) {
        	canvas.drawText("A", ( ox - paint.measureText("A") ) / 2, ny + ( oy - ny - th ) / 2 + ta, paint);
        } else if ( markB ) {
        	canvas.drawText( "B", ( ox - paint.measureText("B") ) / 2, ny + ( oy - ny - th ) / 2 + ta, paint);
        }
		// Each leg of the triangle is half the space left beside the letter, so a 40 px box and a
		// 10 px wide A give legs of 15 px.
		float x = ox - (ox - paint.measureText("A")) / 2;
		float y = oy - (ox - paint.measureText("A")) / 2;
        paint.setColor( activity.getResources().getColor(android.R.color.black) );
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(  x, oy );
        path.lineTo(  ox, oy );
        path.lineTo( ox, y );
		canvas.drawPath(path, paint);
	}


	/**
	 * Builds the shared cell and small-text paints from the sheet text-size dimensions and derives
	 * lineHeight, smallLineHeight and the ascents from their font metrics. Needs activity set;
	 * initSizes calls it first because cellHeight and gridLeft come from these values.
	 */
	public static void initPaints () {
	    cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setAntiAlias(true);
        cellPaint.setTextSize( activity.getResources().getDimension(R.dimen.text_size_sheet) );
        // Line height is descent minus the negative ascent plus 2 px, so an ascent of -28 and a
        // descent of 7 give 37.
        lineHeight = cellPaint.getFontMetrics().descent - cellPaint.getFontMetrics().ascent + 2;
	    headerAscent = -cellPaint.getFontMetrics().ascent;
	    gridPad = 8;
	    smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setTextSize( activity.getResources().getDimension(R.dimen.text_size_sheet_small) );
        smallLineHeight = smallTextPaint.getFontMetrics().descent - smallTextPaint.getFontMetrics().ascent + 2;
	    smallAscent = -smallTextPaint.getFontMetrics().ascent;
	}
	
	/**
	 * Empties all 3500 slots, including index 0 and any slots past the grid, with the same tab and
	 * form-feed pair that initSheet uses.
	 */
	public static void clearAllCells() {
        for (int i = 0; i < 3500; i++) {
        	cells[i] = "";
        	cells[i] = cells[i] + "\t";
        	cells[i] = cells[i] + "\f";
        }
	}

	/**
	 * Clears only grid cells; index 0 and any slots past the last row keep their flags.
	 */
	private void clearSelection() {
		for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				int ix = col + 1 + row * cols;
				selected[ix] = false;
			}
		}
	}

	/**
	 * Writes editor text into the first selected slot, then clears the whole selection. The text
	 * is stored only if Double.parseDouble accepts it or it is empty; otherwise the cell keeps its
	 * old value and the typed text is dropped.
	 */
	private void commitEdit() {
		boolean ok = false;
		int ix;
		String s = "";
		// The scan walks the whole array in index order, which is row-major for grid cells, so the
		// top-left selected cell receives the text.
		for ( ix = 0; ix < selected.length; ix++ ) {
			if ( selected[ix] ) break;
		}
		if ( ix < selected.length ) {
			try {
				s = editor.getText().toString();
			} catch ( Exception e ) {}
			try {
				Double.parseDouble(s);
				ok = true;			
			} catch ( NumberFormatException e ) {
				if ( s.equals("") ) {
					ok = true;
				}
			}
			if ( ok ) {
				// The text is wrapped before the comparison, so the modified check compares stored
				// forms.
				s = "\t" + s + "\f";
				if ( ! cells[ix].equals(s) ) modified = true;
				cells[ix] = s;
			}
		}
		clearSelection();
	}

	/**
	 * Frees the old header bitmap and allocates one as wide as all columns together and one
	 * lineHeight tall, with a canvas for the header drawers. Exceptions from recycling or
	 * allocating are ignored.
	 */
	final void recreateHeader() {
	    try {
	    	headerBitmap.recycle();
	    } catch ( Exception e ) {}
	    try {
	    	float wd = 0;
	    	for ( int col = 0; col < cols; col++ ) wd = wd + columnWidths[col];
	    	// Sizes are truncated to whole pixels, and RGB_565 has no alpha, so the header bitmap
	    	// is opaque.
	    	headerBitmap = Bitmap.createBitmap( (int) wd, (int) lineHeight, Bitmap.Config.RGB_565 );
	    	headerCanvas = new Canvas(headerBitmap);
	    } catch (Exception e) {}
	}

	/**
	 * Draws the header row into its bitmap at zoom 1: column 0 is labelled x, and each other
	 * column is labelled y with its number in small text. It tints a label with highlightColor
	 * when its column holds a selection and records every column's unscaled origin. It needs at
	 * least two columns, because the last column is drawn after the loop with col left at cols -
	 * 1.
	 */
	final void drawYHeaders (Canvas canvas) {
		int col;
		float x = 0;
		if ( isColumnSelected ( 0 ) ) {
			cellPaint.setColor( highlightColor );
		} else {
			cellPaint.setColor( activity.getResources().getColor(R.color.Gray_LightGray) );
		}
		canvas.drawRect( 0, 0, x + columnWidths[ 0 ], 0 + cellHeight, cellPaint );
		cellPaint.setColor( activity.getResources().getColor(android.R.color.black) );
		canvas.drawText( "x", 0 + ( columnWidths[ 0 ] - cellPaint.measureText("x") ) / 2, 0 + headerAscent, cellPaint );
		cellPaint.setColor( activity.getResources().getColor(R.color.Gray) );
		canvas.drawLine( x + columnWidths[ 0 ], 0, x +  columnWidths[ 0 ], 0 + cellHeight, cellPaint );
        columnOrigins[0] = new PointF(gridLeft, topY);
		x = x + columnWidths[ 0 ];
		// Half of the extra height of a cell over a text line; it is zero while cellHeight equals
		// lineHeight, as initSizes sets it.
		float dh = ( cellHeight - lineHeight ) / 2;
		for ( col = 1; col < cols - 1; col++ ) {
			if ( isColumnSelected ( col ) ) {
				cellPaint.setColor( highlightColor );
			} else {
				cellPaint.setColor( activity.getResources().getColor(R.color.Gray_LightGray) );
			}
			canvas.drawRect( x, 0, x + columnWidths[ col ], 0 + cellHeight, cellPaint );
			cellPaint.setColor( activity.getResources().getColor(R.color.Gray) );
			canvas.drawLine( x + columnWidths[ col ], 0, x +  columnWidths[ col ], 0 + cellHeight, cellPaint );
	        columnOrigins[col] = new PointF(gridLeft + x, topY);
			cellPaint.setColor( activity.getResources().getColor(android.R.color.black) );
			// Centres the letter and its number as one label; in an 80 px column with a 10 px
			// letter and a 6 px number, the letter starts at 32 px.
			float dx = cellPaint.measureText("y") + smallTextPaint.measureText( Integer.toString(col) );
			dx = (columnWidths[ col ] - dx ) / 2;
			canvas.drawText( "y", x + dx, 0 + headerAscent - dh, cellPaint );
			// The number's baseline sits at the bottom of the row, below the letter's baseline, so
			// it reads as a subscript.
			canvas.drawText( Integer.toString(col), x + dx + cellPaint.measureText("y"), lineHeight - dh, smallTextPaint );
			x = x + columnWidths[ col ];
		}
		// After the loop col is cols - 1; this last column is drawn here, and no divider is drawn
		// on its right.
		if ( isColumnSelected ( col ) ) {
			cellPaint.setColor( highlightColor );
		} else {
			cellPaint.setColor( activity.getResources().getColor(R.color.Gray_LightGray) );
		}
		canvas.drawRect( x, 0, x + columnWidths[ col ], 0 + cellHeight, cellPaint );
		cellPaint.setColor( activity.getResources().getColor(android.R.color.black) );
		float dx = cellPaint.measureText("y") + smallTextPaint.measureText( Integer.toString(col) );
		dx = (columnWidths[ col ] - dx ) / 2;
		canvas.drawText( "y", x + dx, 0 + headerAscent - dh, cellPaint );
		canvas.drawText( Integer.toString(col), x + dx + cellPaint.measureText("y"), lineHeight - dh, smallTextPaint );
        columnOrigins[col] = new PointF(gridLeft + x, topY);
	}

    /**
     * Composes the screen: the header and index bitmaps, then every cell whose zoomed top lies on
     * screen, with white fill, gray border, a blue tint when selected, and its text. It tracks the
     * first and last selected cells in row-major order, including off-screen ones, for the
     * highlight and the handles. When scroll is true, the first selected cell found on screen is
     * loaded into editor.
     */
    final void drawGrid( Canvas canvas, boolean scroll) {
	    String s;
	    drawHeaderRow(canvas);
	    drawIndexColumn(canvas);
	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paint.setAntiAlias(true);
	    paint.setTextSize( activity.getResources().getDimension(R.dimen.text_size_sheet) * zoom );
	    float ta = -paint.getFontMetrics().ascent;
	    Point selStart = new Point();
	    Point selEnd = new Point();
	    int largest = 1;
	    int smallest = 1;
	    // Last column of row 2; a cell's x does not depend on its row, so this cell gives the
	    // grid's right edge for every row.
	    int ix = cols - 1 + 1 + cols * 2;
	    float cellMaxX = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft* zoom + cellWidths[ix] * zoom;
	    // When the grid is narrower than the screen, the strip to its right is cleared to white.
	    if ( cellMaxX < Screen.width ) {
	        paint.setColor( activity.getResources().getColor(R.color.White_White) );
		    canvas.drawRect( cellMaxX, 0, Screen.width, Screen.height, paint );
	    }
	    canvas.save();
	    // Cells draw only right of the row numbers and below the header, so cells that are partly
	    // scrolled away are cut at those edges.
	    canvas.clipRect(  gridLeft * zoom, topY + lineHeight * zoom, cellMaxX, Screen.height );
	    float nx, ny, ox, oy;
	    boolean found = true;
	    int sel = 1;
	    for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
			    sel = col + 1 + row * cols;
	            nx = cellOrigins[ sel ].x * zoom +scrollOffsetX + gridLeft * zoom;
			    ny = cellOrigins[ sel ].y * zoom +scrollOffsetY + topY + lineHeight * zoom;
			    // Cells whose top edge lies above the screen or below its bottom are not painted.
			    if ( ny >= 0 && ny < Screen.height ) {
				    ox = nx + cellWidths[ sel ] * zoom;
				    oy = ny + cellHeight * zoom;
			        paint.setColor( activity.getResources().getColor(R.color.White_White) );
				    canvas.drawRect( nx, ny, ox, oy, paint );
				    borderPaint.setColor( activity.getResources().getColor(R.color.Gray) );
				    canvas.drawRect( nx, ny, ox, oy, borderPaint );
				    // The first hit fixes smallest and the pixel corner for drawHighlight; every
				    // hit updates largest, so after the loop largest is the last selected cell.
				    if ( selected[ sel ] ) {
				        paint.setColor( activity.getResources().getColor(R.color.Blue_LightSteelBlue) );
					    canvas.drawRect( nx, ny, ox, oy, paint );
				    	if ( found ) {
					    	found = false;
					    	selStart.x = (int) nx;
					    	selStart.y = (int) ny;
					    	if ( scroll ) showCell ( sel );
					    	smallest = sel;
				    	}
				    	selEnd.x = row;
				    	selEnd.y = col;
				    	largest = sel;
				    }
				    // Text starts 1 px inside the border.
				    nx = nx + 1;
				    ny = ny + 1;
		            paint.setColor( activity.getResources().getColor(android.R.color.black) );
		            s = "";
		            // Takes the text between the leading tab and the form feed, in the same way as
		            // showCell.
		            for (int i = 1; true ; i++) {
		            	char j = cells[sel].charAt(i);
		            	if ( j == '\f' ) break;
		            	s = s + cells[sel].charAt(i);
		            }
		            float w = cellWidths[ sel ] * zoom;
		            // Text wider than the zoomed cell is first retried in scientific form; if that
		            // is still too wide, it is replaced by a row of '#' marks.
		            if ( paint.measureText(s) > w ) {
		            	s = formatNumber(s, new DecimalFormat("0.00E00"));
		            	if ( paint.measureText(s) > w ) {
		            		// The fill count is the cell width divided by the width of "L", minus
		            		// one. An 80 px cell with a 10 px "L" gives charsFit = 8, so seven '#' are
		            		// drawn.
		            		short charsFit = (short) ( cellWidths[ sel ] * zoom / paint.measureText("L") );
		            		s = "";
		            		for ( int i = 1; i < charsFit; i++ ) s = s + "#";
		            	}
		            }
		            // Centres the line vertically in the cell; while cellHeight equals lineHeight
		            // the offset is zero and the baseline is one ascent below the top.
		            canvas.drawText( s, nx, ny + ( cellHeight - lineHeight ) * zoom / 2 + ta, paint);
			    } else if ( selected[ sel ] ) {
			    	if ( found ) {
				    	found = false;
				    	selStart.x = (int) nx;
				    	selStart.y = (int) ny;
				    	smallest = sel;
			    	}
			    	selEnd.x = row;
			    	selEnd.y = col;
			    	largest = sel;
			    }
	        }
		}
	    // The highlight is drawn before restore, inside the clip, so it never covers the header or
	    // the row numbers.
	    drawHighlight(canvas, selStart.x, selStart.y, smallest);
	    canvas.restore();
	    paint.setColor( activity.getResources().getColor(R.color.White_White) );
	    // After the loop, sel is the last cell, so this paints white from the top of the last row
	    // down across the full width. resetSheet's rowCount of maxRows + 1 leaves maxRows rows
	    // visible above it.
	    canvas.drawRect( 0, cellOrigins[ sel ].y * zoom +scrollOffsetY + topY + lineHeight * zoom, Screen.width, Screen.height, paint );
	    // Handles and the corner mark are drawn after the clip is restored and after the bottom is
	    // cleared, so they stay on top.
	    drawHandles(canvas, smallest, largest);
	    drawCornerMark(canvas);
	}

	/**
	 * Moves one column bound of the selection by one step when the drag distance exceeds half a
	 * zoomed column width, choosing the bound by the handle that is held. dy is measured against
	 * column widths and changes the column part, y, of selStart or selEnd; positive values move
	 * right, others move left. At most one step happens per call, and the result is true when a
	 * bound moved.
	 */
	final boolean moveVertical(float dy) {
		boolean changed = false;
		if ( dy > 0 ) {
			if ( onHandleStart ) {
				// The start column cannot pass the end column, so a one-column selection stays as
				// it is.
				if ( selStart.y == selEnd.y ) return changed;
				int ix = selStart.y + 1 + selStart.x * cols;
				// The threshold is half of the start column's zoomed width; an 80 px column at
				// zoom 1.5 needs a drag of more than 60 px.
				if ( Math.abs(dy) > cellWidths[ ix ] * zoom / 2 ) {
					selStart.y = selStart.y + 1;
					dragAnchorY = touchX;
					changed = true;
					return changed;					
				}
			}
			if ( onHandleEnd ) {
				int ix = selEnd.y + 1 + 1 + selEnd.x * cols; // + 1 for the next column.
				if ( Math.abs(dy) > cellWidths[ ix ] * zoom / 2 ) {
					// The end column stops at cols - 1.
					if ( selEnd.y < cols - 1 ) {
						selEnd.y = selEnd.y + 1;
						dragAnchorY = touchX;
						changed = true;
						return changed;					
					}
				}
			}
			// The left handle sits at the bottom-left corner, so a sideways drag moves the start
			// column exactly as the start handle does.
			if ( onHandleLeft ) {
				if ( selStart.y == selEnd.y ) return changed;
				int ix = selStart.y + 1 + selStart.x * cols;
				if ( Math.abs(dy) > cellWidths[ ix ] * zoom / 2 ) {
					selStart.y = selStart.y + 1;
					dragAnchorY = touchX;
					changed = true;
					return changed;					
				}
			}
			// The right handle sits at the top-right corner and moves the end column; unlike the
			// other branches it does not return early and falls through to the final return.
			if ( onHandleRight ) {
				int ix = selEnd.y + 1 + 1 + selEnd.x * cols; // + 1 for the next column.
				if ( Math.abs(dy) > cellWidths[ ix ] * zoom / 2 ) {
					if ( selEnd.y < cols - 1 ) {
						selEnd.y = selEnd.y + 1;
						dragAnchorY = touchX;
						changed = true;					
					}
				}
			}
		} else {
			if ( onHandleStart ) {
				// When the start column is already 0, this returns true even though nothing moved.
				if ( selStart.y <= 0 ) return true;
				int ix = selStart.y - 1 + 1 + selStart.x * cols;
				if ( Math.abs(dy) > cellWidths[ ix ] * zoom/ 2 ) {
					selStart.y = selStart.y - 1;
					dragAnchorY = touchX;
					changed = true;
					return changed;					
				} 
		    }
		    if ( onHandleEnd ) {
				// Shrinking the end column compares the drag against that end column's own width.
				int ix = selEnd.y - 1 + 1 + selEnd.x * cols;
				if ( selStart.y == selEnd.y ) return changed;
				if ( Math.abs(dy) > cellWidths[ ix ] * zoom / 2 ) {
					selEnd.y = selEnd.y - 1;
					dragAnchorY = touchX;
					changed = true;
					return changed;					
				} 
		    }
		    if ( onHandleLeft ) {
				if ( selStart.y <= 0 ) return true;
				int ix = selStart.y - 1 + 1 + selStart.x * cols;
				if ( Math.abs(dy) > cellWidths[ ix ] * zoom/ 2 ) {
					selStart.y = selStart.y - 1;
					dragAnchorY = touchX;
					changed = true;
					return changed;					
				} 
		    }
		    if ( onHandleRight ) {
				int ix = selEnd.y - 1 + 1 + selEnd.x * cols;
				if ( selStart.y == selEnd.y ) return changed;
				if ( Math.abs(dy) > cellWidths[ ix ] * zoom / 2 ) {
					selEnd.y = selEnd.y - 1;
					dragAnchorY = touchX;
					changed = true;
				} 
			}
		}
		return changed;
	}

    /**
     * Reallocates the index-column bitmap, gridLeft wide and rowCount rows tall, with rowCanvas
     * for drawRowNumbers; exceptions from recycling or allocating are ignored.
     */
    final void recreateRowBitmap() {
        try {
        	rowBitmap.recycle();
        } catch (Exception e) {}
        try {
        	rowBitmap = Bitmap.createBitmap( (int) gridLeft, (int)( rowCount * cellHeight ), Bitmap.Config.RGB_565 );
        	rowCanvas = new Canvas(rowBitmap);
        } catch (Exception e) {}
	}    

	/**
	 * Header variant that labels the columns 1 to cols with plain numbers; layout, tinting and the
	 * recorded origins follow drawYHeaders, and redrawFromStart uses it.
	 */
	final void drawNumberHeaders ( Canvas canvas) {
	    float x = 0;
	    float y = 0;
		int col;
		if ( isColumnSelected ( 0 ) ) {
			cellPaint.setColor( highlightColor );
		} else {
			cellPaint.setColor( activity.getResources().getColor(R.color.Gray_LightGray) );
		}
		canvas.drawRect( y, 0, y + columnWidths[ 0 ], 0 + cellHeight, cellPaint );
		cellPaint.setColor( activity.getResources().getColor(android.R.color.black) );
		canvas.drawText( "1", 0 + ( columnWidths[ 0 ] - cellPaint.measureText("1") ) / 2, 0 + headerAscent, cellPaint );
		cellPaint.setColor( activity.getResources().getColor(R.color.Gray) );
		canvas.drawLine( x + columnWidths[ 0 ], 0, x +  columnWidths[ 0 ], 0 + cellHeight, cellPaint );
        columnOrigins[0] = new PointF(gridLeft, topY);
		x = x + columnWidths[ 0 ];
		for ( col = 1; col < cols - 1; col++ ) {
			if ( isColumnSelected ( col ) ) {
				cellPaint.setColor( highlightColor );
			} else {
				cellPaint.setColor( activity.getResources().getColor(R.color.Gray_LightGray) );
			}
			canvas.drawRect( x, 0, x + columnWidths[ col ], 0 + cellHeight, cellPaint );
			cellPaint.setColor( activity.getResources().getColor(R.color.Gray) );
			canvas.drawLine( x + columnWidths[ col ], 0, x +  columnWidths[ col ], 0 + cellHeight, cellPaint );
	        columnOrigins[col] = new PointF(gridLeft + x, topY);
			cellPaint.setColor( activity.getResources().getColor(android.R.color.black) );
			canvas.drawText( Integer.toString(col + 1), x + ( columnWidths[ col ] - cellPaint.measureText( Integer.toString(col + 1) ) ) / 2, 0 + headerAscent, cellPaint );
			x = x + columnWidths[ col ];
		}
		if ( isColumnSelected ( col ) ) {
			cellPaint.setColor( highlightColor );
		} else {
			cellPaint.setColor( activity.getResources().getColor(R.color.Gray_LightGray) );
		}
		canvas.drawRect( x, 0, x + columnWidths[ col ], 0 + cellHeight, cellPaint );
		cellPaint.setColor( activity.getResources().getColor(android.R.color.black) );
		canvas.drawText( Integer.toString(col + 1), x + ( columnWidths[ col ] - cellPaint.measureText( Integer.toString(col + 1) ) ) / 2, 0 + headerAscent, cellPaint );
        columnOrigins[col] = new PointF(gridLeft + x, topY);
	}

	/**
	 * Moves one row bound of the selection by a single row when the drag exceeds one zoomed row
	 * height, choosing the bound by the handle that is held; positive values move down. The Start
	 * and Right handles sit on top corners and move the start row, while End and Left sit on
	 * bottom corners and move the end row. Returns true only when a row moved.
	 */
	final boolean moveHorizontal(float dx) {
		boolean changed = false;
		float dy = cellHeight * zoom;
		// A 37 px row at zoom 2 needs a drag longer than 74 px; shorter drags return false.
		if ( Math.abs(dx) > dy ) {
			if ( dx > 0 ) {
				if ( onHandleStart ) {
					// The start row cannot pass the end row.
					if ( selStart.x != selEnd.x ) {
						selStart.x = selStart.x + 1;
						dragAnchorX = touchY;
						changed = true;					
					}
				} else if ( onHandleEnd && selEnd.x < maxRows - 1 ) {
					selEnd.x = selEnd.x + 1;
					dragAnchorX = touchY;
					changed = true;					
				} else if ( onHandleLeft && selEnd.x < maxRows - 1 ) {
					selEnd.x = selEnd.x + 1;
					dragAnchorX = touchY;
					changed = true;					
				} else if ( onHandleRight && selStart.x != selEnd.x ) {
					selStart.x = selStart.x + 1;
					dragAnchorX = touchY;
					changed = true;					
				}
			} else { // dx < 0
				if ( onHandleStart && selStart.x > 0 ) {
					selStart.x = selStart.x - 1;
					dragAnchorX = touchY;
					changed = true;					
				} else if ( onHandleEnd ) {
					if ( selStart.x != selEnd.x ) {
						selEnd.x = selEnd.x - 1;
						dragAnchorX = touchY;
						changed = true;					
					}
				} else if ( onHandleLeft ) {
					if ( selStart.x != selEnd.x ) {
						selEnd.x = selEnd.x - 1;
						dragAnchorX = touchY;
						changed = true;					
					}
				} else if ( onHandleRight && selStart.x > 0 ) {
					selStart.x = selStart.x - 1;
					dragAnchorX = touchY;
					changed = true;					
				}
			}
		}
		return changed;
	}

	/**
	 * Clears every selected flag except the first one in row-major order, which leaves the
	 * top-left selected cell.
	 */
	final void keepOneSelected() {
		boolean one = true;
		for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				int ix = col + 1 + row * cols;
				if ( selected [ ix ] ) {
					if ( one ) {
						one = false;
					} else {
						selected [ ix ] = false;
					}
				}
			}
		}
	}

	/**
	 * Same layout as drawYHeaders with the letters swapped: column 0 is labelled y, and the others
	 * x with their number as a subscript.
	 */
	final void drawXHeaders (Canvas canvas) {
		int col;
		float x = 0;
		if ( isColumnSelected ( 0 ) ) {
			cellPaint.setColor( highlightColor );
		} else {
			cellPaint.setColor( activity.getResources().getColor(R.color.Gray_LightGray) );
		}
		canvas.drawRect( 0, 0, x + columnWidths[ 0 ], 0 + cellHeight, cellPaint );
		cellPaint.setColor( activity.getResources().getColor(android.R.color.black) );
		canvas.drawText( "y", 0 + ( columnWidths[ 0 ] - cellPaint.measureText("y") ) / 2, 0 + headerAscent, cellPaint );
		cellPaint.setColor( activity.getResources().getColor(R.color.Gray) );
		canvas.drawLine( x + columnWidths[ 0 ], 0, x +  columnWidths[ 0 ], 0 + cellHeight, cellPaint );
        columnOrigins[0] = new PointF(gridLeft, topY);
		float dh = ( cellHeight - lineHeight ) / 2;
		x = x + columnWidths[ 0 ];
		for ( col = 1; col < cols - 1; col++ ) {
			if ( isColumnSelected ( col ) ) {
				cellPaint.setColor( highlightColor );
			} else {
				cellPaint.setColor( activity.getResources().getColor(R.color.Gray_LightGray) );
			}
			canvas.drawRect( x, 0, x + columnWidths[ col ], 0 + cellHeight, cellPaint );
			cellPaint.setColor( activity.getResources().getColor(R.color.Gray) );
			canvas.drawLine( x + columnWidths[ col ], 0, x +  columnWidths[ col ], 0 + cellHeight, cellPaint );
	        columnOrigins[col] = new PointF(gridLeft + x, topY);
			cellPaint.setColor( activity.getResources().getColor(android.R.color.black) );
			float dx = cellPaint.measureText("x") + smallTextPaint.measureText( Integer.toString(col) );
			dx = (columnWidths[ col ] - dx ) / 2;
			canvas.drawText( "x", x + dx, 0 + headerAscent - dh, cellPaint );
			canvas.drawText( Integer.toString(col), x + dx + cellPaint.measureText("x"), lineHeight - dh, smallTextPaint );
			x = x + columnWidths[ col ];
		}
		if ( isColumnSelected ( col ) ) {
			cellPaint.setColor( highlightColor );
		} else {
			cellPaint.setColor( activity.getResources().getColor(R.color.Gray_LightGray) );
		}
		canvas.drawRect( x, 0, x + columnWidths[ col ], 0 + cellHeight, cellPaint );
		cellPaint.setColor( activity.getResources().getColor(android.R.color.black) );
		float dx = cellPaint.measureText("x") + smallTextPaint.measureText( Integer.toString(col) );
		dx = (columnWidths[ col ] - dx ) / 2;
		canvas.drawText( "x", x + dx, 0 + headerAscent - dh, cellPaint );
		canvas.drawText( Integer.toString(col), x + dx + cellPaint.measureText("x"), lineHeight - dh, smallTextPaint );
        columnOrigins[col] = new PointF(gridLeft + x, topY);
	}

	/**
	 * Empties every grid cell; slots outside the grid keep their contents, and modified is not
	 * set.
	 */
	final void clearCells() {
		for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				int ix = col + 1 + row * cols;
				cells[ix] = "\t" + "\f";
			}
		}
	}

	/**
	 * Draws each row's label, row + 1, centred in the gridLeft-wide rowBitmap at zoom 1 and tinted
	 * when the row has any selected cell. It also records the row's unscaled top in rowOrigins.
	 */
	final void drawRowNumbers (Canvas canvas) {
	    float y = 0;
	    for ( int row = 0; row < rowCount; row++ ) {
			boolean selectedRow = false;
	    	for ( int col = 0; col < cols; col++ ) {
	    		int ix = col + 1 + row * cols;
	    		if ( selected[ ix ] ) {
	    			selectedRow = true;
	    			break;
	    		}
	    	}
			if ( selectedRow ) {
				cellPaint.setColor( highlightColor );
			} else {
				cellPaint.setColor( activity.getResources().getColor(R.color.Gray_LightGray) );
			}
			canvas.drawRect( 0, y, gridLeft, y + cellHeight, cellPaint );
			cellPaint.setColor( activity.getResources().getColor(R.color.Gray) );
			canvas.drawLine( 0, y + cellHeight, gridLeft, y + cellHeight, cellPaint );
			cellPaint.setColor( activity.getResources().getColor(android.R.color.black) );
			canvas.drawText( Integer.toString(row + 1), 0 + ( gridLeft - cellPaint.measureText( Integer.toString(row + 1) ) ) / 2, 0 + headerAscent + y, cellPaint );
	        rowOrigins[row] = new PointF(0, y);
			y += cellHeight; 
		}
	}

	/**
	 * Empties only the selected grid cells; modified is not set.
	 */
	final void clearSelectedCells() {
		for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				int ix = col + 1 + row * cols;
				if ( selected[ ix ] ) {
					cells[ix] = "" + "\t" + "\f";
				}
			}
		}

	}

    /**
     * Commits editor text to the first selected cell as commitEdit does, then moves the selection
     * one row down in the same column and loads that cell into editor, like an Enter key. With 4
     * columns, index 3 (row 0, column 2) moves to 7 (row 1, column 2). Finally it redraws the
     * headers, row labels and grid.
     */
    public final void selectCell (Canvas canvas) {
    	int ix;
		boolean ok = false;
		String s = "";
		for ( ix = 0; ix < selected.length; ix++ ) {
			if ( selected[ix] ) break;
		}
		if ( ix < selected.length ) {
			try {
	        	s = editor.getText().toString();
	        } catch ( Exception e ) {}
	        try {
	         	Double.parseDouble(s);
	         	ok = true;
	        } catch ( NumberFormatException e ) {
	         	if ( s.equals("") ) {
	         		ok = true;
	         	}
	        }
		    // Text that is rejected leaves the cell unchanged, but the selection still moves down.
		    if ( ok ) {
		        s = "\t" + s + "\f";
		        if ( ! cells[ix].equals(s) ) modified = true;
		        cells[ix] = s;
		    }
		}
		for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				int sel = col + 1 + row * cols;
				selected[ sel ] = false;
			}
		}
		int nextSelected = ix + cols;
		// The move happens only while the target index is below (rowCount - 1) * cols; otherwise
		// the current cell is selected again.
		if ( nextSelected < ( rowCount - 1 ) * cols ) {
			selected[ nextSelected ] = true;
			showCell ( nextSelected );
		} else {
			selected[ ix ] = true;
		}
	    // The header and row-label bitmaps are redrawn so their tints follow the new selection.
	    drawYHeaders(headerCanvas);
	    drawRowNumbers(rowCanvas);
	    redraw(canvas);
   } 

	/**
	 * Copies the selected cells into a new clipboard, one Vector per row that has any selected
	 * cell, holding the stored strings with their markers in column order. Rows are not padded, so
	 * a selection that is not a rectangle gives rows of different lengths.
	 */
	final void collectSelection() {
		int ix;
		clipboard = new Document();
		for ( int row = 0; row < rowCount; row++ ) {
			boolean selectedRow = false;
			Vector<String> vrow = new Vector<String>();
			for ( int col = 0; col < cols; col++ ) {
				ix = col + 1 + row * cols;
				if ( selected[ ix ] ) {
					selectedRow = true;
					vrow.addElement ( cells[ix] );
				}
			}
			if ( selectedRow ) {
				clipboard.addElement(vrow);
			}
		}
	}
	
	/**
	 * Pastes using the first selected cell in row-major order as the top-left anchor; other
	 * selected cells are ignored. On failure a dialog is shown and the cells stay as they were,
	 * since pasteRows restores them. On success the grid is redrawn and the anchor's text is
	 * loaded into editor.
	 */
	final void paste(Canvas canvas) {
		int ix;
		boolean pasted = false;
		for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				ix = col + 1 + row * cols;
				if ( selected[ ix ] ) {
					pasted = pasteRows(row, col );
					if ( ! pasted ) {
						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context); 
						alertBuilder.setTitle( FittingToolHelp.toolbarTexts[ LayoutHelper.languageIndex ] );
						alertBuilder.setMessage("Cannot paste. The copy area and the paste area are not the same size.");
						alertBuilder.setPositiveButton("OK", new NoopClickListener(this));
						AlertDialog alert = alertBuilder.create();
						alert.show();
						return;
					}
					drawGrid( canvas, true );
					showCell ( ix );
					return;
				}
			}
		}
	}

	/**
	 * Works like collectSelection, but also empties each cell it copies; modified is not set.
	 */
	final void cutSelection() {
		int ix;
		clipboard = new Document();
		for ( int row = 0; row < rowCount; row++ ) {
			boolean selectedRow = false;
			Vector<String> vrow = new Vector<String>();
			for ( int col = 0; col < cols; col++ ) {
				ix = col + 1+ row * cols;
				if ( selected[ ix ] ) {
					selectedRow = true;
					vrow.addElement ( cells[ix] );
					cells[ix] = "\t" + "\f";
				}
			}
			if ( selectedRow ) {
				clipboard.addElement(vrow);
			}
		}
	}

	/**
	 * Redraws only the composed grid, so the header and row-label bitmaps keep their previous
	 * tints.
	 */
	final void redraw(Canvas canvas) {
		drawGrid( canvas, true);
	}


	/**
	 * Redraws the header and row-label bitmaps first, so the grid composes up-to-date tints.
	 */
	final void refresh (Canvas canvas) {
		drawYHeaders(headerCanvas);
		drawRowNumbers(rowCanvas);
		drawGrid( canvas, true);
	}


	/**
	 * Selects a whole row when the touch is in the row-number column. It commits pending text,
	 * which also clears the old selection, loads the row's first cell into editor and sets every
	 * flag in the row; the result is false when no row band holds the touch.
	 */
	final boolean selectRowAtTouch() {
		int y;
		boolean found = false;
		for ( int row = 0; row < rowCount; row++ ) {
            // Row top on screen: rows start one header height below topY, and a touch exactly on a
            // band's edge matches neither neighbouring row.
            float ny = rowOrigins[row].y * zoom + scrollOffsetY + topY + cellHeight * zoom;
            float oy = ny + cellHeight * zoom;
    	    if ( touchX < gridLeft * zoom && ny < touchY && oy > touchY ) {
    			commitEdit();
    			y = cols * row + 1;
    			showCell ( y );
    			for ( y = 0; y < cols; y++ ) {
    				int ix = 1 + y + row * cols;
    				selected[ ix ] = true;
    			}
    			found = true;
    			break;
	    	}
		}
		return found;
	}
	
	/**
	 * Reads the selection into selStart and selEnd as the row and column of its first and last
	 * cells in row-major order, then tests the touch against the four handle corners. Each test
	 * uses a square reaching 16 dp (a 6 dp radius plus 10 dp) on each side, 32 px at density 2.
	 * Corners are tried in the order start, end, right, left, and only the first match sets a
	 * flag; with nothing selected, both points stay at row 0, column 0.
	 */
	final void updateDragState() {
	    float nx, ny;
	    int ix, bigRow, bigCol, smallRow, smallCol;
	    onHandleStart = false;
	    onHandleEnd = false;
	    onHandleRight = false;
	    onHandleLeft = false;
	    selStart = new Point();
	    selEnd = new Point();
		boolean found = true;
		for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				ix = col + 1 + row * cols;
				nx = cellOrigins[ix].x;
				ny = cellOrigins[ix].y;
				if ( selected[ ix ] ) {
					if ( found ) {
						smallRow = row;
						smallCol = col;
				        selStart.x = smallRow;
				        selStart.y = smallCol;
				        found = false;
					}
					bigRow = row; // Assumes selection is not discontiguous.
					bigCol = col;
			        selEnd.x = bigRow;
			        selEnd.y = bigCol;
		    	}
			}
		}
		ix = selStart.y + 1 + selStart.x * cols;
        nx = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft * zoom;
        // Here cellHeight * zoom stands for the header height; it equals drawGrid's lineHeight *
        // zoom because initSizes sets cellHeight to lineHeight.
        ny = cellOrigins[ix].y * zoom + scrollOffsetY + topY + cellHeight * zoom;
    	if ( ( nx  - dp(6) - dp(10) < touchX ) && ( nx + dp(6) + dp(10) ) > touchX
    			&& ( ny - dp(6) - dp(10) < touchY ) && ( ny + dp(6) + dp(10) ) > touchY ) {
    		onHandleStart = true;
    	} else {
    		ix = selEnd.y + 1 + selEnd.x * cols;
            float ox = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft* zoom + cellWidths[ix] * zoom;
            // Bottom edge of the last cell: the header height plus one row.
            float oy = cellOrigins[ix].y * zoom + scrollOffsetY + topY + cellHeight * zoom + cellHeight * zoom;
    		if ( ( ox - dp(6) - dp(10) < touchX ) && ( ox + dp(6) + dp(10) ) > touchX
    				&& ( oy - dp(6) - dp(10) < touchY ) && ( oy + dp(6) + dp(10) ) > touchY ) {
    		    onHandleEnd = true;
    		} else {
	    		ix = selStart.y + 1 + selStart.x * cols;
	            float my = cellOrigins[ix].y * zoom + scrollOffsetY + topY + cellHeight * zoom;
	    		if ( ( ox - dp(6) - dp(10) < touchX ) && ( ox + dp(6) + dp(10) ) > touchX
	    				&& ( my - dp(6) - dp(10) < touchY ) && ( my + dp(6) + dp(10) ) > touchY ) {
	    			onHandleRight = true;
	    		} else {
		    		ix = selStart.y + 1 + selStart.x * cols;
		            float mx = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft* zoom;
		    		if ( ( mx - dp(6) - dp(10) < touchX ) && ( mx + dp(6) + dp(10) ) > touchX
		    				&& ( oy - dp(6) - dp(10) < touchY ) && ( oy + dp(6) + dp(10) ) > touchY ) {
		    			onHandleLeft = true;
			    	}
		    	}
		    }
		}
	}

	/**
	 * Rebuilds the header with plain column numbers, then the row labels, then the grid.
	 */
	final void redrawFromStart(Canvas canvas) {
	    drawNumberHeaders(headerCanvas);
	    drawRowNumbers(rowCanvas);
	    drawGrid(canvas, true);
	}

	/**
	 * Rebuilds the flags as the rectangle from selStart to selEnd inclusive, with x as rows and y
	 * as columns, clearing every other grid cell. If a start is greater than its end, nothing is
	 * selected.
	 */
	final void selectRange() {
		int startCol = selStart.y;
		int startRow = selStart.x;
		int endCol = selEnd.y;
		int endRow = selEnd.x;
		for ( int row = 0; row < rowCount; row++ ) {
		    for ( int col = 0; col < cols; col++ ) {
			    int ix = col + 1 + row * cols;
			    selected[ ix ] = false;
			    if ( ( row >= selStart.x ) && ( row <= selEnd.x ) ) { 
				    if ( ( col >= selStart.y ) && ( col <= selEnd.y ) ) { 
					    selected[ ix ] = true;
				    }
			    }
		    }
		}
	}

    /**
     * Routes a tap by priority: the corner box selects everything, a column label selects its
     * column, a row label selects its row, and otherwise the tap goes to a cell. Each hit sets
     * scrolling and redraws the header, row labels and grid. A tap on an already selected cell, or
     * on nothing, leaves the screen as it was; select-all does not commit pending editor text.
     */
    final void handleTouch (Canvas canvas) {
	    if ( isTouchInHeader() ) {
		    selectAll();
		    scrolling = true;
		    drawYHeaders(headerCanvas);
		    drawRowNumbers(rowCanvas);
		    drawGrid(canvas, true);
	    } else if ( selectColumnAtTouch() ) {
		    scrolling = true;
		    drawYHeaders(headerCanvas);
		    drawRowNumbers(rowCanvas);
		    drawGrid(canvas, true);
	    } else if ( selectRowAtTouch() ) {
			scrolling = true;
		    drawYHeaders(headerCanvas);
		    drawRowNumbers(rowCanvas);
	    	drawGrid(canvas, true);
		} else if ( selectCellAtTouch() ) {
            scrolling = true;
			drawYHeaders(headerCanvas);
            drawRowNumbers(rowCanvas);
        	drawGrid(canvas, true);
	    }
	}

    /**
     * Rebuilds the sheet layout and redraws it. initSizes must come first, because the bitmaps are
     * sized from gridLeft, lineHeight and columnWidths, and the bitmaps must exist before anything
     * is drawn into their canvases.
     */
    public final void resetSheet ( Canvas canvas ) {
    	maxRows = 300;
    	rowCount = maxRows + 1;
	    initSizes();
		recreateHeader();
		recreateRowBitmap();
	    drawYHeaders(headerCanvas);
	    drawRowNumbers(rowCanvas);
	    drawGrid( canvas, true );
	}

	/**
	 * Finds the cell under the touch using strict bounds, so touches exactly on grid lines miss.
	 * For a new cell it commits pending text, clearing the old selection, selects the cell, loads
	 * its text and returns true. A tap on a selected cell only sets tapped and returns false, and
	 * so does a miss.
	 */
	final boolean selectCellAtTouch() {
		boolean found = false;
		int ix;
		float nx, ny, ox, oy;
		tapped = false;
		for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				ix = col + 1 + row * cols;
	            nx = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft* zoom;
			    ox = nx + cellWidths[ ix ] * zoom;
	            ny = cellOrigins[ix].y * zoom + scrollOffsetY + topY + cellHeight * zoom;
			    oy = ny + cellHeight * zoom;
			    boolean contains = ( nx < touchX && ox > touchX && ny < touchY && oy > touchY );
			    if ( contains ) {
				    if ( selected[ ix ] ) {
					    tapped = true;
					    return found;
				    }
				    commitEdit();
				    selected[ ix ] = true;
				    showCell ( ix );
				    found = true;
				    return found;
			    }
			}
		}
		return found;
	}

	/**
	 * Draws a 60 dp handle image centred on the corner being dragged, clipped to the area below
	 * topY; the corner positions match the tests in updateDragState. The drawable is loaded and
	 * scaled again on every call.
	 */
	final void drawDragHandle (Canvas canvas) {
	    int ix;
	    Bitmap scaled;
	    float nx, ny, ox, oy;
        canvas.save();
	    canvas.clipRect( 0, topY, Screen.width, Screen.height );
		if ( onHandleStart ) {
		    ix = selStart.y + 1 + selStart.x * cols;
            nx = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft* zoom;
            ny = cellOrigins[ix].y * zoom + scrollOffsetY + topY + cellHeight * zoom;
            scaled = drawableToBitmap(context.getResources().getDrawable ( R.drawable.writer_drag_handlehi), (int) dp(60), (int) dp(60));
		    canvas.drawBitmap(scaled, nx - scaled.getWidth() / 2, ny - scaled.getHeight() / 2, null);
	    	canvas.restore();
	    } else if ( onHandleEnd ) {
		    ix = selEnd.y + 1 + selEnd.x * cols;
            nx = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft* zoom;
		    ox = nx + cellWidths[ix] * zoom;
            ny = cellOrigins[ix].y * zoom + scrollOffsetY + topY + cellHeight * zoom;
		    oy = ny + cellHeight * zoom;
            scaled = drawableToBitmap(context.getResources().getDrawable ( R.drawable.writer_drag_handlehi), (int) dp(60), (int) dp(60));
		    canvas.drawBitmap(scaled, ox - scaled.getWidth() / 2, oy - scaled.getHeight() / 2, null);
	    	canvas.restore();
	    } else if ( onHandleLeft ) {
		    ix = selStart.y + 1 + selStart.x * cols;
            nx = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft* zoom;
		    ix = selEnd.y + 1 + selEnd.x * cols;
            ny = cellOrigins[ix].y * zoom + scrollOffsetY + topY + cellHeight * zoom;
		    oy = ny + cellHeight * zoom;
            scaled = drawableToBitmap(context.getResources().getDrawable ( R.drawable.writer_drag_handlehi), (int) dp(60), (int) dp(60));
		    canvas.drawBitmap(scaled, nx - scaled.getWidth() / 2, oy - scaled.getHeight() / 2, null);
	    	canvas.restore();
	    } else if ( onHandleRight ) {
		    ix = selEnd.y + 1 + selEnd.x * cols;
            nx = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft* zoom;
		    ox = nx + cellWidths[ix] * zoom;
		    ix = selStart.y + 1 + selStart.x * cols;
            ny = cellOrigins[ix].y * zoom + scrollOffsetY + topY + cellHeight * zoom;
            scaled = drawableToBitmap(context.getResources().getDrawable ( R.drawable.writer_drag_handlehi), (int) dp(60), (int) dp(60));
		    canvas.drawBitmap(scaled, ox - scaled.getWidth() / 2, ny - scaled.getHeight() / 2, null);
	    	canvas.restore();
	    }
	}
	
	/**
	 * Loads the first selected cell in row-major order into editor; returns false when no grid
	 * cell is selected.
	 */
	final boolean showFirstSelected() {
		int ix;
		float nx, ny;
		boolean found = false;
		for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				ix = col + 1 + row * cols;
	            nx = cellOrigins[ix].x;
	            ny = cellOrigins[ix].y;
	            if ( selected[ ix ] ) {
			    	showCell ( ix );
			    	found = true;
				    return found;
			    }
			}
		}
		return found;
	}
	
    /**
     * Draws exactly as drawGrid does, except that it never loads a cell into editor.
     */
    final void drawSheetContent( Canvas canvas) {
	    String s;
	    drawHeaderRow(canvas);
	    drawIndexColumn(canvas);
	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paint.setAntiAlias(true);
	    paint.setTextSize( activity.getResources().getDimension(R.dimen.text_size_sheet) * zoom );
	    float ta = -paint.getFontMetrics().ascent;
	    Point selStart = new Point();
	    Point selEnd = new Point();
	    int largest = 1;
	    int smallest = 1;
	    int ix = cols - 1 + 1 + cols * 2;
	    float cellMaxX = cellOrigins[ix].x * zoom +scrollOffsetX + gridLeft* zoom + cellWidths[ix] * zoom;
	    if ( cellMaxX < Screen.width ) {
	        paint.setColor( activity.getResources().getColor(R.color.White_White) );
		    canvas.drawRect( cellMaxX, 0, Screen.width, Screen.height, paint );
	    }
	    canvas.save();
	    canvas.clipRect(  gridLeft* zoom, topY + lineHeight * zoom, cellMaxX, Screen.height );
	    float nx, ny, ox, oy;
	    boolean found = true;
	    int sel = 1;
	    for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
			    sel = col + 1 + row * cols;
	            nx = cellOrigins[ sel ].x * zoom +scrollOffsetX + gridLeft * zoom;
			    ny = cellOrigins[ sel ].y * zoom +scrollOffsetY + topY + lineHeight * zoom;
			    if ( ny >= 0 && ny < Screen.height ) {
				    ox = nx + cellWidths[ sel ] * zoom;
				    oy = ny + cellHeight * zoom;
			        paint.setColor( activity.getResources().getColor(R.color.White_White) );
				    canvas.drawRect( nx, ny, ox, oy, paint );
				    borderPaint.setColor( activity.getResources().getColor(R.color.Gray) );
				    canvas.drawRect( nx, ny, ox, oy, borderPaint );
				    if ( selected[ sel ] ) {
				        paint.setColor( activity.getResources().getColor(R.color.Blue_LightSteelBlue) );
					    canvas.drawRect( nx, ny, ox, oy, paint );
				    	if ( found ) {
					    	found = false;
					    	selStart.x = (int) nx;
					    	selStart.y = (int) ny;
					    	smallest = sel;
				    	}
				    	selEnd.x = row;
				    	selEnd.y = col;
				    	largest = sel;
				    }
				    nx = nx + 1;
				    ny = ny + 1;
		            paint.setColor( activity.getResources().getColor(android.R.color.black) );
		            s = "";
		            for (int i = 1; true ; i++) {
		            	char j = cells[sel].charAt(i);
		            	if ( j == '\f' ) break;
		            	s = s + cells[sel].charAt(i);
		            }
		            float w = cellWidths[ sel ] * zoom;
		            if ( paint.measureText(s) > w ) {
		            	s = formatNumber(s, new DecimalFormat("0.00E00"));
		            	if ( paint.measureText(s) > w ) {
		            		short charsFit = (short) ( cellWidths[ sel ] * zoom / paint.measureText("L") );
		            		s = "";
		            		for ( int i = 1; i < charsFit; i++ ) s = s + "#";
		            	}
		            }
		            canvas.drawText( s, nx, ny + ( cellHeight - lineHeight ) * zoom / 2 + ta, paint);
			    } else if ( selected[ sel ] ) {
			    	if ( found ) {
				    	found = false;
				    	selStart.x = (int) nx;
				    	selStart.y = (int) ny;
				    	smallest = sel;
			    	}
			    	selEnd.x = row;
			    	selEnd.y = col;
			    	largest = sel;
			    }
	        }
		}
	    drawHighlight(canvas, selStart.x, selStart.y, smallest);
	    canvas.restore();
	    paint.setColor( activity.getResources().getColor(R.color.White_White) );
	    canvas.drawRect( 0, cellOrigins[ sel ].y * zoom +scrollOffsetY + topY + lineHeight * zoom, Screen.width, Screen.height, paint );
	    drawHandles(canvas, smallest, largest);
	    drawCornerMark(canvas);
	}

	/**
	 * Selects a whole column when the touch falls inside its header label. It commits pending
	 * text, loads the column's top cell, index col + 1, into editor and sets the column's flag in
	 * every row; columnOrigins already includes gridLeft, so the zoomed x lines up with the cells
	 * below.
	 */
	final boolean selectColumnAtTouch() {
		boolean found = false;
		int row = 0;
		for ( int col = 0; col < cols; col++ ) {
		    float boxMinX = columnOrigins[ col ].x * zoom + scrollOffsetX;
		    float boxMaxX = boxMinX + columnWidths[ col ] * zoom;
		    float boxMinY = topY;
		    float boxMaxY = topY + cellHeight * zoom;
		    if ( ( ( boxMinX < touchX ) && ( boxMaxX > touchX ) ) && ( ( boxMinY < touchY ) && ( boxMaxY > touchY ) ) )  {
		    	commitEdit();
		    	showCell ( col + 1 );
		    	for ( ; row < rowCount; row++ ) {
		    		int ix = col + 1 + row * cols;
		    		selected[ ix ] = true;
		    	}
		    	found = true;
		    	break;
		    }
		}
		return found;
	}

	/**
	 * True for the corner box above the row numbers, which is one zoomed row tall.
	 */
	final boolean isTouchInHeader() {
		return touchX < gridLeft * zoom && topY < touchY && topY + cellHeight * zoom > touchY;
	}
	
	/**
	 * Sets every grid cell's flag; the editor text is neither committed nor changed.
	 */
	final void selectAll () {
		for ( int row = 0; row < rowCount; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				int ix = col + 1 + row * cols;
				selected[ ix ] = true;
			}
		}
	}

	/**
	 * Same hit test as selectColumnAtTouch, but it only records the column in selectedColumn and
	 * leaves the selection unchanged.
	 */
	final boolean findColumnAtTouch() {
		boolean found = false;
		int col;
		for ( col = 0; col < cols; col++ ) {
		    float boxMinX = columnOrigins[ col ].x * zoom + scrollOffsetX;
		    float boxMaxX = boxMinX + columnWidths[ col ] * zoom;
		    float boxMinY = topY;
		    float boxMaxY = topY + cellHeight * zoom;
		    if ( ( ( boxMinX < touchX ) && ( boxMaxX > touchX ) ) && ( ( boxMinY < touchY ) && ( boxMaxY > touchY ) ) )  {
		    	selectedColumn = col;
		    	found = true;
		    	break;
		    }
		}
		return found;
	}
	

	/**
	 * Recomputes per-cell widths and unscaled origins from columnWidths. Widths of 50 and 70 place
	 * the columns at x 0 and 50, and a next column would start at 120; row r starts at r *
	 * cellHeight.
	 */
	final void layoutCellOrigins() {
		for ( int row = 0; row < rowCount; row++ ) {
    		float dx = 0;
  	    	for ( int col = 0; col < cols; col++ ) {
     	        int ix = col + 1 + row * cols;
     	        cellWidths[ ix ] = columnWidths[ col ];
     	        cellOrigins[ ix ] = new PointF(dx, row * cellHeight);
     	        dx = dx + columnWidths[ col ];
   	    	}
    	}
	}

	/**
	 * True for touches right of the row numbers, below the header and above the bottom margin.
	 */
	final boolean isTouchInBody() {
		float doNotBelow = ( topY + cellHeight * zoom );
		return touchX > gridLeft * zoom && touchY > doNotBelow && touchY < Screen.height - bottomMargin;
	}

    /**
     * Lowest usable screen y, the screen height minus bottomMargin, truncated to a whole pixel.
     */
    final void computeScrollLimit() {
        scrollLimit = (int) Screen.height - bottomMargin;  
    }


    /**
     * Resets per-view sizes and paints and lays out rowCount rows of cells. It needs activity,
     * context and cols set, and columnWidths allocated by initSheet. Every column starts as wide
     * as emptyCell and the index column as wide as "444".
     */
    final void initSizes() {
		cellWidths = new float [ 3500 ];
	    dragX = 0;
	    dragY = 0;
	    flingX = 0;
	    flingY = 0;
	    zoomStart = 0;
		// The previous LayoutHelper.baseTextSize is kept in savedTextSize before it is overwritten
		// with 18.
		savedTextSize = LayoutHelper.baseTextSize;
	    LayoutHelper.baseTextSize = 18;
		initPaints();
	    headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    headerPaint.setAntiAlias(true);
	    // headerPaint uses the new base size scaled to the screen, and cellAscent is taken from
	    // its metrics.
	    headerPaint.setTextSize( CalculatorKeypad.scaleToScreen( LayoutHelper.baseTextSize ) );
	    cellAscent = -headerPaint.getFontMetrics().ascent;
	    headerPaint.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL));
	    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    borderPaint.setAntiAlias(true);
	    borderPaint.setTextSize( activity.getResources().getDimension(R.dimen.text_size_sheet) );
	    borderPaint.setStyle(Paint.Style.STROKE);
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setAntiAlias(true);
        selectPaint.setTextSize( activity.getResources().getDimension(R.dimen.text_size_sheet) );
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth( dp(2) );
	    hasLayout = false;
	    // Room for 400 row labels and 3500 cell slots; rowCount and cols must keep every index
	    // inside these arrays.
	    rowOrigins = new PointF[ 400 ];
	    cellOrigins = new PointF[ 3500 ];
	    selected = new boolean[ 300 * 11 + 200 ];
	    topY = 0;
	    // Rows are exactly one text line tall, which makes the centring offsets in the draw code
	    // zero.
	    cellHeight = lineHeight;
	    labelWidth = cellPaint.measureText("444");
	    wideLabelWidth = labelWidth * 2;
	    gridLeft = labelWidth;
	    // The measured width of the sample string becomes each column's starting width.
	    for (int col = 0; col < cols; col++ ) {
	        columnWidths[col] = cellPaint.measureText( emptyCell );
	    }
		for ( int row = 0; row < rowCount; row++ ) {
    		float dx = 0;
  	    	for ( int col = 0; col < cols; col++ ) {
     	        int ix = col + 1 + row * cols;
     	        cellWidths[ ix ] = columnWidths[ col ];
     	        selected[ ix ] = false;
     	        cellOrigins[ ix ] = new PointF(dx, row * cellHeight);
     	        dx = dx + columnWidths[ col ];
   	    	}
    	}
    	// Index 1 is row 0, column 0, so the sheet starts with the top-left cell selected.
    	selected[1] = true;
    }

}
