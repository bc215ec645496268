/*
 * Shared geometry for line-based text layouts: holds font metrics, paints, the visible line window
 * and the document, and converts between offsets, 1-based line numbers and pixel positions.
 * configure must run before any width calculation, since textPaint is null until then. Rows are
 * lineHeight + lineSpacing tall starting at the view's top padding, and every tab advances by
 * tabWidth whatever its column. Subclasses supply line starts, text and counts, and isFixedWidth
 * decides whether positions inside leading tabs snap past them.
 */
package com.quanero;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import java.text.BreakIterator;

public abstract class TextLayoutBase
{
	/**
	 * Inclusive 1-based range of visible lines that subclass draw loops walk.
	 */
	public int firstLine;
	public int lastLine;

	public float tabWidth;
	public float ascent;
	public float lineHeight;
	public int lineSpacing;
	public Typeface typeface;
	public int textSize;
	public TextPaint textPaint;
	public TextPaint gutterPaint;

	public final BreakIterator wordIterator = BreakIterator.getWordInstance();
	public float density;
	public float scale;
	public EditorText document;
	/**
	 * Values are Paints whose size and typeface configure keeps in step with textPaint.
	 */
	public SparseArray paintCache;

	public TextLayoutBase()
	{
		textSize = 16;
		lineHeight = textSize;
		ascent = textSize;
		lineSpacing = 2;
		tabWidth = 20;
		typeface = Typeface.DEFAULT;
		density = 1.0f;
		scale = 1.0f;
	}

	public void configure(Typeface typeface, int textSize, int textColor, int gutterColor, int lineSpacing,
						  DisplayMetrics displayMetrics)
	{
		density = displayMetrics.density;
		// Sizes arrive in sp and are stored as rounded pixels, e.g. 16 sp at a scaled density of 2
		// gives 32.
		this.textSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics));
		this.lineSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lineSpacing, displayMetrics));
		this.typeface = typeface;

		// Paints are created on the first call and only restyled on later ones.
		if(textPaint == null) {
			textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.density = density;
		}

		textPaint.setTextSize(this.textSize);
		textPaint.setTypeface(this.typeface);
		textPaint.setColor(textColor);

		if(gutterPaint == null) {
			gutterPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			gutterPaint.density = density;
		}

		gutterPaint.setTextSize(this.textSize);
		gutterPaint.setTypeface(this.typeface);
		gutterPaint.setColor(gutterColor);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Font ascent is negative, so descent minus ascent plus leading gives the row height
		// without spacing.
		lineHeight = fm.descent - fm.ascent + fm.leading;
		ascent = Math.abs(fm.top);
		// A tab is as wide as four spaces in the current font.
		tabWidth = textPaint.measureText("    ");

		// The first call only creates an empty cache; later calls resize the Paints already
		// cached.
		if(paintCache != null) {
			final int count = paintCache.size();

			for(int i = 0; i < count; i++) {
				Paint key = (Paint)paintCache.valueAt(i);
				key.setTextSize(this.textSize);
				key.setTypeface(this.typeface);
			}
		}
		else {
			paintCache = new SparseArray();
		}
	}

	public void setDocument(EditorText document)
	{
		this.document = document;
	}

	public abstract Point measure(View view, int widthMeasureSpec, int heightMeasureSpec);

	public abstract void draw(View view, Canvas canvas);

	public abstract int getLineStart(int line);

	public abstract String getLineText(int line);

	public abstract int getLineCount();

	protected abstract boolean isFixedWidth(int line);

	public boolean isEnabled()
	{
		return false;
	}

	static int countLeadingTabs(String text)
	{
		final int length = text.length();
		int i;

		for(i = 0; i < length; i++) {
			if(text.charAt(i) != '\t') {
				break;
			}
		}

		// Count of leading tabs: 2 for two tabs followed by x, 0 for empty text.
		return i;
	}

	public float getGutterWidth(View view)
	{
		return tabWidth;
	}

	public final int getLineForY(View view, float yPos)
	{
		// Rounds up and clamps to [1, lineCount]; with no padding and rows of 20, y 30 gives 2 and
		// y 0 gives 1.
		final int line = Math.min((int)Math.ceil((yPos - view.getPaddingTop()) / (lineHeight + lineSpacing)), getLineCount());
		return line > 0 ? line : 1;
	}

	public final float getLineTop(View view, int line)
	{
		return view.getPaddingTop() + (line - 1) * (lineHeight + lineSpacing);
	}

	public final TextPosition getCursorPosition(View view, int selectionStart)
	{
		final int line = getLineForOffset(selectionStart);
		final float xPos = getLineStartX(view, line, selectionStart - getLineStart(line));
		final float yPos = getLineTop(view, line);
		return new TextPosition(xPos, yPos);
	}

	private float getLineStartX(View view, int line, int column)
	{
		String text = getLineText(line);
		int tabCount;

		if(!isFixedWidth(line)) {
			tabCount = countLeadingTabs(text);

			// On lines that are not fixed width, a caret inside the leading tabs is drawn just
			// after them.
			if(column <= tabCount) {
				return view.getPaddingLeft() + tabCount * tabWidth;
			}
		}

		// A column past the end keeps the whole line, so the caret sits at its end.
		if(column < text.length()) {
			text = text.substring(0, column);
		}

		if(text.length() > 10000) {
			text = text.substring(0, 10000);
		}

		float width = 0;
		tabCount = countLeadingTabs(text);

		if(tabCount > 0) {
			int tabIndex = 0;

			while(tabIndex < tabCount) {
				tabIndex++;
				width += tabWidth;
			}

			text = text.substring(tabCount);
		}

		final int charCount = text.length();
		final float[] widths = new float[charCount];
		// Per-character widths come from textPaint; tabs are counted as tabWidth instead.
		textPaint.getTextWidths(text, widths);

		for(int i = 0; i < charCount; i++) {
			if(text.charAt(i) == '\t') {
				width += tabWidth;
			}
			else {
				width += widths[i];
			}
		}

		return view.getPaddingLeft() + width;
	}

	public final int getLineForOffset(int offset)
	{
		final int lineCount = getLineCount();
		// Offsets at or past the last line's start belong to it; otherwise a binary search moves
		// low to any guess starting at or before offset. With starts 0, 10, 25 and offset 12, low
		// moves to 1 then 2 and the result is 2.
		if(offset >= getLineStart(lineCount)) {
			return lineCount;
		}
		int high = lineCount;
		int low = 0;

		while((high - low) > 1) {
			final int guess = (high + low) / 2;

			if(getLineStart(guess) > offset) {
				high = guess;
			}
			else {
				low = guess;
			}
		}

		return low <= 0 ? 1 : low;
	}

	public final int getOffsetAtX(View view, int line, float xPos)
	{
		String text = getLineText(line);
		xPos -= view.getPaddingLeft();
		final int tabCount = countLeadingTabs(text);
		// A click within the leading tabs of a non-fixed-width line lands just after them.
		if(!isFixedWidth(line) && xPos <= tabCount * tabWidth) {
			return getLineStart(line) + tabCount;
		}
		if(text.length() > 10000) {
			text = text.substring(0, 10000);
		}
		float width = 0, delta;
		if(tabCount > 0) {
			for(int i = 0; i < tabCount; i++) {
				delta = tabWidth;
				width += delta;
				if(width > xPos) {
					return getLineStart(line) + i;
				}
			}
			text = text.substring(tabCount);
		}
		final int length = text.length();
		final float[] widths = new float[length];
		textPaint.getTextWidths(text, widths);
		for(int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if(c == '\t') {
				delta = tabWidth;
			}
			else {
				delta = widths[i];
			}
			width += delta;
			// Returns the index of the first character whose right edge passes x, so a click
			// anywhere on a character lands before it; with widths of 10, x 25 gives offset 2.
			if(width > xPos) {
				return getLineStart(line) + tabCount + i;
			}
		}
		return getLineStart(line) + tabCount + text.length();
	}

	/**
	 * Returns the left x of the character under x by the same walk as getOffsetAtX, or the right
	 * edge of the line when x lies beyond it.
	 */
	public final float getCharLeft(View view, int line, float x)
	{
		final String lineText = getLineText(line);
		float xPos = view.getPaddingLeft();
		final float limit = x - view.getPaddingLeft();
		final int tabCount = countLeadingTabs(lineText);
		if(!isFixedWidth(line)) {
			final float tabWidth = tabCount * this.tabWidth;
			if(limit <= tabWidth) {
				return xPos + tabWidth;
			}
		}
		String text = lineText;
		if(text.length() > 10000) {
			text = text.substring(0, 10000);
		}
		float width = 0, delta;
		if(tabCount > 0) {
			for(int i = 0; i < tabCount; i++) {
				delta = tabWidth;
				width += delta;
				if(width > limit) {
					return xPos;
				}
				xPos += tabWidth;
			}
			text = text.substring(tabCount);
		}
		final int length = text.length();
		final float[] widths = new float[length];
		textPaint.getTextWidths(text, widths);
		for(int i = 0; i < length; i++) {
			if(text.charAt(i) == '\t') {
				delta = tabWidth;
			}
			else {
				delta = widths[i];
			}
			width += delta;
			if(width > limit) {
				return xPos;
			}
			xPos += delta;
		}
		return xPos;
	}

	public final float measureTabbedWidth(String text)
	{
		int start = 0;
		int stop;
		float width = 0;

		for(;;) {
			stop = text.indexOf('\t', start);

			if(stop == -1) {
				break;
			}

			// Each tab-separated segment is measured on its own and each tab adds tabWidth, so a,
			// tab, b measures a + tabWidth + b.
			width += textPaint.measureText(text.substring(start, stop)) + tabWidth;
			start = stop + 1;
		}

		if(start == 0) {
			return textPaint.measureText(text);
		}

		width += textPaint.measureText(text.substring(start));
		return width;
	}

	public final int getNumberWidth()
	{
		int length = document != null ? Integer.toString(document.lineCount).length() : 1;
		// Digits in the line count times the width of 9; 250 lines give three digit widths.
		final float countWidth = length * textPaint.measureText("9");
		return Math.round(countWidth);
	}

	/**
	 * Draws line at xPos split around its tabs and returns its total advance; widths[start + i] is
	 * the width of character i, and end is the widths index just past the line.
	 */
	final float drawLine(Canvas canvas, String line, float xPos, float yPos, int start, int end, float[] widths, Paint paint)
	{
		int from = 0;
		float offset = 0;
		int tab = line.indexOf('\t');

		while(tab != -1) {
			canvas.drawText(line.substring(from, tab), xPos + offset, yPos, paint);

			for(int i = start + from; i < start + tab; i++) {
				offset += widths[i];
			}

			// Tabs draw nothing; tabWidth stands in for their entry in widths.
			offset += tabWidth;
			from = tab + 1;
			tab = line.indexOf('\t', from);
		}

		if(from == 0) {
			canvas.drawText(line, xPos, yPos, paint);
		}
		else {
			canvas.drawText(line.substring(from), xPos + offset, yPos, paint);
		}

		for(int i = start + from; i < end; i++) {
			offset += widths[i];
		}

		return offset;
	}
}
