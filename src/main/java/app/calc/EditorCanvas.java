package app.calc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.util.Timer;

import app.theme.ColorPaletteView;
import display.Screen;

/**
 * The input panel of the calculator surface (com.garrivia.AppState2): labelled input rows drawn
 * into the surface's offscreen canvas, with a caret, and the key and touch actions that edit them.
 * The text is kept in charBuf: '\t' at index 0, the rows separated by '\r', '\f' after the text
 * (setText writes a single row without '\r', several rows each followed by '\r'). The caret sits
 * after charBuf[caretIndex]. Rows are rowHeight high with strokeWidth between them, from topY down.
 */
public class EditorCanvas extends CalculatorKeypad {
	public static Timer blinkTimer;
	public static int lineColor;
	public static Paint linePaint = new Paint();
	public static boolean multiline, touchEnabled, caretVisible, touchReady, scrolling, hidden;
	public static float padding, margin;
	public static Canvas canvas;
	public static SurfaceHolder holder;
	public static Handler handler;

	public final char[] charBuf = new char[10000];
	public int rowCount = 1;
	public String[] rows = {" "};
	/** The key text that drawText and drawFrame apply: "<-" deletes, " ->  " moves right, other text is typed. */
	public String pendingText = "";
	public int caretIndex, gridCols, gridRows, holdCounter, keyCode, actionCode, bgColor, panelColor;
	public float caretX, caretY, topY, bottomY, clipLeft, clipRight, touchX, touchY, dragOffsetX, dragOffsetY;
	/** x of each row's first character; less than clipLeft when the row is scrolled left. */
	public final float[] rowStart = new float[10];
	public Paint paint;
	public boolean pressPending, releasePending, needsRedraw, moveFlag, textPending, linesDirty, holdPending,
			clearRequested, redrawPending, swiped, isTouchMoved, isClearMode;

	public EditorCanvas() {
		charBuf[0] = '\t';
		charBuf[1] = '\f';
	}

	public final void setText(int l, String[] arr) {
		int p = 1;
		charBuf[0] = '\t';
		for (int i = 0; i < l; i++) {
			arr[i].getChars(0, arr[i].length(), charBuf, p);
			p += arr[i].length();
			if (l != 1)
				charBuf[p++] = '\r';
		}
		charBuf[p] = '\f';
		caretIndex = 0;
		for (int i = 0; i < rowStart.length; i++)
			rowStart[i] = clipLeft;
	}

	public final void setRows(String[] labels) {
		rows = labels.clone();
	}

	/** The text of row n (1 for the first); "" past the last row. */
	public final String getLine(int n) {
		StringBuilder line = new StringBuilder();
		int row = 1;
		for (int i = 1; charBuf[i] != '\f'; i++) {
			if (charBuf[i] == '\r') {
				if (row == n)
					break;
				row++;
			} else if (row == n) {
				line.append(charBuf[i]);
			}
		}
		return row == n ? line.toString() : "";
	}

	/** After the buffer was filled from outside: caret at the end of the text, rows unscrolled. */
	public final void reset() {
		int end = 1;
		while (charBuf[end] != '\f')
			end++;
		caretIndex = end - 1;
		if (caretIndex > 0 && charBuf[caretIndex] == '\r' && rowCount > 1)
			caretIndex--;
		for (int i = 0; i < rowStart.length; i++)
			rowStart[i] = clipLeft;
	}

	public final void layoutWideSingle() { arrange(); }
	public final void layoutWideMultiline() { arrange(); }
	public final void layoutTallSingle() { arrange(); }
	public final void layoutTallMultiline() { arrange(); }
	public final void layoutPromptWide() { arrange(); }
	public final void layoutPromptTall() { arrange(); }
	public final void layoutCompact() { arrange(); }
	public final void layoutExpanded() { arrange(); }

	/** Text area between the widest label and the right margin. */
	private void arrange() {
		float labels = 0;
		for (String label : rows)
			labels = Math.max(labels, textPaint.measureText(label));
		float left = margin + labels + padding;
		for (int i = 0; i < rowStart.length; i++)
			if (rowStart[i] == clipLeft) rowStart[i] = left;
		clipLeft = left;
		clipRight = Screen.width - margin;
	}

	public final void layoutFinish() {
		gridCols = (int) Screen.width;
		gridRows = (int) (bottomY + strokeWidth);
	}

	private float rowTop(int row) {
		return topY + row * (rowHeight + strokeWidth);
	}

	private int rowOf(int index) {
		int row = 0;
		for (int i = 1; i <= index; i++)
			if (charBuf[i] == '\r') row++;
		return row;
	}

	/**
	 * Clears the panel (w by h from the top left, at least the screen's width and the rows' height)
	 * and draws the labels and rows.
	 */
	public final void draw(Canvas c, int w, int h) {
		textPaint.setColor(panelColor);
		c.drawRect(0, 0, Math.max(w, Screen.width), Math.max(h, bottomY + strokeWidth), textPaint);
		drawLines(c);
	}

	public final void redraw(Canvas c) {
		draw(c, gridCols, gridRows);
	}

	public final void drawFrame(Canvas c) {
		drawText(c);
	}

	public final boolean drawPending(Canvas c) {
		if (!redrawPending)
			return false;
		redrawPending = false;
		redraw(c);
		return true;
	}

	/** Draws every row with its label; the caret's row scrolls so that the caret stays visible. */
	public final void drawLines(Canvas c) {
		int caretRow = rowOf(caretIndex);
		int p = 1;
		for (int row = 0; row < rowCount; row++) {
			float y = rowTop(row);
			int begin = p;
			float x = rowStart[row];
			while (charBuf[p] != '\r' && charBuf[p] != '\f') {
				if (p == caretIndex + 1 && row == caretRow) caretX = x;
				x += textPaint.measureText(String.valueOf(charBuf[p]));
				p++;
			}
			if (row == caretRow) {
				if (caretIndex + 1 == p) caretX = x;
				float shift = 0;
				if (caretX > clipRight - padding) shift = clipRight - padding - caretX;
				else if (caretX < clipLeft) shift = clipLeft - caretX;
				rowStart[row] += shift;
				caretX += shift;
				caretY = y;
			}
			textPaint.setColor(ColorPaletteView.instance.black);
			if (row < rows.length)
				c.drawText(rows[row], margin, y + ascentOffset, textPaint);
			c.save();
			c.clipRect(clipLeft, y, clipRight, y + rowHeight);
			textPaint.setColor(bgColor);
			c.drawRect(clipLeft, y, clipRight, y + rowHeight, textPaint);
			textPaint.setColor(ColorPaletteView.instance.black);
			c.drawText(charBuf, begin, p - begin, rowStart[row], y + ascentOffset, textPaint);
			c.restore();
			if (charBuf[p] == '\f') break;
			p++;
		}
	}

	/** Applies pendingText at the caret (it stays set, so a held key repeats it), then redraws the rows. */
	public final void drawText(Canvas c) {
		String key = pendingText == null ? "" : pendingText;
		if (key.equals("<-")) {
			if (caretIndex > 0) {
				if (charBuf[caretIndex] != '\r') {
					int i = caretIndex;
					do {
						charBuf[i] = charBuf[i + 1];
					} while (charBuf[i++] != '\f');
				}
				caretIndex--;
			}
		} else if (key.equals(" ->  ")) {
			boolean lastRowEnd = charBuf[caretIndex + 1] == '\r' && charBuf[caretIndex + 2] == '\f';
			if (charBuf[caretIndex + 1] != '\f' && !lastRowEnd)
				caretIndex++;
		} else {
			int end = caretIndex + 1;
			while (charBuf[end] != '\f')
				end++;
			if (end + key.length() < charBuf.length) {
				System.arraycopy(charBuf, caretIndex + 1, charBuf, caretIndex + 1 + key.length(), end - caretIndex);
				key.getChars(0, key.length(), charBuf, caretIndex + 1);
				caretIndex += key.length();
			}
		}
		drawLines(c);
	}

	/** Puts the caret at the touched row and character. */
	public final void drawPress(Canvas c) {
		int row = (int) ((touchY - topY) / (rowHeight + strokeWidth));
		row = Math.max(0, Math.min(rowCount - 1, row));
		int p = 1;
		for (int r = 0; r < row && charBuf[p] != '\f'; p++)
			if (charBuf[p] == '\r') r++;
		float x = rowStart[row];
		while (charBuf[p] != '\r' && charBuf[p] != '\f') {
			float w = textPaint.measureText(String.valueOf(charBuf[p]));
			if (x + w / 2 > touchX) break;
			x += w;
			p++;
		}
		caretIndex = p - 1;
		touchEnabled = true;
		needsRedraw = true;
		drawLines(c);
	}

	public final void drawHold(Canvas c) {
		drawPress(c);
	}

	/** A finger moved over the panel: the caret follows it. */
	public final void handleDrag(Canvas c) {
		moveFlag = true;
		isTouchMoved = true;
		drawPress(c);
	}

	/** The line above the rows in the root and fzero layouts: the equation they solve. */
	public static void drawHeader(Canvas c) {
		textPaint.setColor(ColorPaletteView.instance.black);
		c.drawText("f(x) = 0", margin, ascentOffset, textPaint);
	}
}
