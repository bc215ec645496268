package com.lansaro;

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

public abstract class LineLayout {
	public LineIndexedText document;
	public TextPaint textPaint;
	public TextPaint lineNumberPaint;
	/**
	 * Visible line range read by subclass drawing, such as LineNumberGutter.onDraw.
	 */
	public int firstLine;
	public int lastLine;
	/**
	 * Paints whose size and typeface configure keeps in step with textPaint; created empty by the
	 * first configure.
	 */
	public SparseArray paintCache;
	public int textSize = 16;
	public float lineHeight;
	public float maxAscent;
	public int lineSpacing;
	/**
	 * Width given to each tab; 20 until configure sets it to the width of four spaces.
	 */
	public float tabWidth;
	public Typeface typeface;
	public final BreakIterator wordBreaker;
	public float density;
	public float zoom;

	protected LineLayout() {
		this.lineHeight = (float) this.textSize;
		this.maxAscent = (float) this.textSize;
		this.lineSpacing = 2;
		this.tabWidth = 20.0F;
		this.typeface = Typeface.DEFAULT;
		this.wordBreaker = BreakIterator.getWordInstance();
		this.density = 1.0F;
		this.zoom = 1.0F;
	}

	public abstract int getLineCount();

	public abstract int getLineStart(int line);

	public boolean isWordWrap() {
		return false;
	}

	protected abstract boolean isLineFolded(int line);

	public abstract String getLineText(int line);

	/**
	 * Counts leading tab characters (code 9); an empty or all-tab string returns its length, so
	 * "\t\tx" gives 2.
	 */
	static int countLeadingTabs(String text) {
		int len = text.length();

		for (int i = 0; i < len; ++i) {
			if (text.charAt(i) != 9) {
				return i;
			}
		}

		return len;
	}

	/**
	 * Finds the x of a character offset by summing the widths of the characters before it, using
	 * tabWidth for each tab, plus the view's left padding.
	 */
	private float measureOffsetX(View view, int lineIndex, int charOffset) {
		String text = this.getLineText(lineIndex);
		float leftMargin = 0.0F;

		// In an unfolded line, any offset inside the leading tabs snaps to the end of the
		// indentation, so "\t\tab" at offset 1 gives the padding plus two tab widths.
		if (!isLineFolded(lineIndex)) {
			int tabCount = countLeadingTabs(text);
			if (charOffset <= tabCount) {
				float width = (float) view.getPaddingLeft();
				return width + (float) tabCount * tabWidth;
			}
		}

		if (charOffset < text.length()) {
			text = text.substring(0, charOffset);
		}

		// Widths are measured on at most 10000 characters, the same cap getOffsetAt and getColumnX
		// apply.
		if (text.length() > 10000) {
			text = text.substring(0, 10000);
		}

		int leadingTabs = countLeadingTabs(text);
		if (leadingTabs > 0) {
			for (int i = 0; i < leadingTabs; i++) {
				leftMargin += tabWidth;
			}
			text = text.substring(leadingTabs);
		}

		int len = text.length();
		float[] charWidths = new float[len];
		textPaint.getTextWidths(text, charWidths);

		for (int i = 0; i < len; i++) {
			if (text.charAt(i) == '\t') {
				leftMargin += tabWidth;
			} else {
				leftMargin += charWidths[i];
			}
		}

		return view.getPaddingLeft() + leftMargin;
	}

	/**
	 * Takes the width of "9" once per digit of the line count, so 250 lines give three times that
	 * width; with no document, one digit is used.
	 */
	public final int getGutterTextWidth() {
		int digitCount = this.document != null ? Integer.toString(this.document.lineCount).length() : 1;
		return Math.round(this.textPaint.measureText("9") * digitCount);
	}

	public float getGutterWidth(View view) {
		return this.tabWidth;
	}

	/**
	 * Divides the distance below the top padding by the line pitch and rounds up, clamped to
	 * 1..lineCount; with pitch 20 and no padding, y 45 gives ceil(2.25) = 3.
	 */
	public final int getLineAt(View view, float y) {
		int line = (int) Math.ceil((double) ((y - (float) view.getPaddingTop()) / (this.lineHeight + (float) this.lineSpacing)));
		line = Math.min(line, getLineCount());
		return line <= 0 ? 1 : line;
	}

	/**
	 * Returns the offset of the character whose horizontal span holds x, not the nearest boundary;
	 * an x past the text returns the line's end offset.
	 */
	public final int getOffsetAt(View view, int lineNumber, float x) {
		String lineText = this.getLineText(lineNumber);
		float adjustedX = x - (float) view.getPaddingLeft();
		int indentWidth = countLeadingTabs(lineText);
		if (!this.isLineFolded(lineNumber) && adjustedX <= (float) indentWidth * this.tabWidth) {
			return this.getLineStart(lineNumber) + indentWidth;
		} else {
			if (lineText.length() > 10000) {
				lineText = lineText.substring(0, 10000);
			}

			int tabCount = indentWidth;
			float accumulated = 0.0F;

			int charCount;
			float charSum;
			// Only a folded line gets here with x inside its indentation, and a tap on a tab then
			// returns that tab's own offset.
			if (tabCount > 0) {
				for (charCount = 0; charCount < tabCount; ++charCount) {
					charSum = accumulated + this.tabWidth;
					if (charSum > adjustedX) {
						return this.getLineStart(lineNumber) + charCount;
					}

					accumulated = charSum;
				}

				lineText = lineText.substring(tabCount);
			}

			charCount = lineText.length();
			float[] widths = new float[charCount];
			this.textPaint.getTextWidths(lineText, widths);

			// With tabWidth 20 and 10-pixel letters, "\tab" at x 35 passes the tab (20) and 'a'
			// (30), then 'b' reaches 40 > 35, so the line start plus 2 is returned.
			for (int i = 0; i < charCount; ++i) {
				float advance = lineText.charAt(i) == '\t' ? this.tabWidth : widths[i];
				charSum = accumulated + advance;
				if (charSum > adjustedX) {
					return this.getLineStart(lineNumber) + tabCount + i;
				}

				accumulated = charSum;
			}

			return this.getLineStart(lineNumber) + tabCount + lineText.length();
		}
	}

	/**
	 * Offsets at or past the start of the last line belong to it; otherwise the search halves the
	 * range until lower and upper are adjacent, keeping upper on a line that starts after the
	 * offset, and never returns less than 1.
	 */
	public final int findLineForOffset(int offset) {
		int upper = this.getLineCount();
		if (offset >= this.getLineStart(upper)) {
			return upper;
		} else {
			// Binary search for the last line starting at or before the offset.
			int lower = 0;
			while (upper - lower > 1) {
				int mid = (upper + lower) / 2;
				if (this.getLineStart(mid) > offset) {
					upper = mid;
				} else {
					lower = mid;
				}
			}

			return lower > 0 ? lower : 1;
		}
	}

	public final float getLineTop(View view, int lineNumber) {
		return (float) view.getPaddingTop() + (float) (lineNumber - 1) * (this.lineHeight + (float) this.lineSpacing);
	}

	/**
	 * Snaps desiredX to the left edge of the character under it, walking widths as getOffsetAt
	 * does but returning a pixel x instead of an offset.
	 */
	public final float getColumnX(View view, int lineNumber, float desiredX) {
		String lineText = this.getLineText(lineNumber);
		float left = (float) view.getPaddingLeft();
		desiredX -= (float) view.getPaddingLeft();
		int tabCount = countLeadingTabs(lineText);
		if (!this.isLineFolded(lineNumber) && desiredX <= (float) tabCount * this.tabWidth) {
			return left + (float) tabCount * this.tabWidth;
		} else {
			if (lineText.length() > 10000) {
				lineText = lineText.substring(0, 10000);
			}

			float advance = 0.0F;

			int charCount;
			float width;
			if (tabCount > 0) {
				for (charCount = 0; charCount < tabCount; ++charCount) {
					width = advance + this.tabWidth;
					if (width > desiredX) {
						return left;
					}

					advance = width;
					left += this.tabWidth;
				}

				lineText = lineText.substring(tabCount);
			}

			charCount = lineText.length();
			float[] widths = new float[charCount];
			this.textPaint.getTextWidths(lineText, widths);

			for (int i = 0; i < charCount; ++i) {
				float charW = lineText.charAt(i) == '\t' ? this.tabWidth : widths[i];
				width = advance + charW;
				if (width > desiredX) {
					break;
				}

				advance = width;
				left += charW;
			}

			return left;
		}
	}

	/**
	 * Measures only the text between tabs and adds tabWidth for each tab, so "a\tb" is width("a")
	 * + tabWidth + width("b"); text without tabs is measured whole.
	 */
	public final float measureWidth(String text) {
		int start = 0;
		int index = text.indexOf('\t');

		float width;
		for (width = 0.0F; index != -1; index = text.indexOf('\t', start)) {
			width += this.textPaint.measureText(text.substring(start, index)) + this.tabWidth;
			start = index + 1;
		}

		if (start == 0) {
			return this.textPaint.measureText(text);
		} else {
			return width + this.textPaint.measureText(text.substring(start));
		}
	}

	/**
	 * Draws text piece by piece between tabs, advancing by widths[start + i] for each character
	 * and by tabWidth for each tab, and returns the total width drawn; widths must hold indices
	 * start through end - 1 for the characters of text.
	 */
	final float drawTabbedText(Canvas canvas, String text, float x, float y, int start, int end, float[] widths, Paint paint) {
		int tabIndex = text.indexOf('\t');

		float lineWidth;
		int segmentStart = 0;
		for (lineWidth = 0.0F; tabIndex != -1; tabIndex = text.indexOf('\t', segmentStart)) {
			canvas.drawText(text.substring(segmentStart, tabIndex), x + lineWidth, y, paint);

			for (int k = segmentStart + start; k < start + tabIndex; ++k) {
				lineWidth += widths[k];
			}

			lineWidth += this.tabWidth;
			segmentStart = tabIndex + 1;
		}

		if (segmentStart == 0) {
			canvas.drawText(text, x, y, paint);
		} else {
			canvas.drawText(text.substring(segmentStart), x + lineWidth, y, paint);
		}

		for (int k = segmentStart + start; k < end; ++k) {
			lineWidth += widths[k];
		}

		return lineWidth;
	}

	public abstract Point measureContent(View view, int minWidth, int minHeight);

	/**
	 * Font size and spacing are in sp, so they follow the user's font scale. New paints are
	 * anti-aliased.
	 */
	public void configure(Typeface specifiedTypeface, int fontSizeSp, int foregroundColor, int gutterColor, int spacingSp, DisplayMetrics metrics) {
		this.density = metrics.density;

		int sizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) fontSizeSp, metrics));
		this.textSize = sizePx;
		sizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) spacingSp, metrics));
		this.lineSpacing = sizePx;
		this.typeface = specifiedTypeface;

		TextPaint textPaint = this.textPaint;
		if (textPaint == null) {
			textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.density = this.density;
		}

		this.textPaint = textPaint;

		textPaint.setTextSize((float) this.textSize);
		textPaint.setTypeface(this.typeface);
		textPaint.setColor(foregroundColor);

		TextPaint gutterPaint = this.lineNumberPaint;
		if (gutterPaint == null) {
			gutterPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			gutterPaint.density = this.density;
		}

		this.lineNumberPaint = gutterPaint;

		gutterPaint.setTextSize((float) this.textSize);
		gutterPaint.setTypeface(this.typeface);
		gutterPaint.setColor(gutterColor);

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Ascent is negative, so descent minus ascent is the full glyph height, and leading is
		// added on top of it.
		this.lineHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
		this.maxAscent = Math.abs(fontMetrics.top);
		this.tabWidth = textPaint.measureText("    ");
		// Cached paints take the new size and typeface but keep their own colors.
		SparseArray cache = this.paintCache;
		if (cache != null) {
			int paintCount = cache.size();

			for (int i = 0; i < paintCount; ++i) {
				Paint paint = (Paint) cache.valueAt(i);
				paint.setTextSize((float) this.textSize);
				paint.setTypeface(this.typeface);
			}
		} else {
			this.paintCache = new SparseArray();
		}
	}

	public abstract void onDraw(View view, Canvas canvas);

	public void setDocument(LineIndexedText document) {
		this.document = document;
	}

	/**
	 * Resolves an offset to its line, then to that line's column x and top y; offset 0 in an
	 * indented, unfolded line lands after the indentation.
	 */
	public final LinePosition getLinePosition(View view, int offset) {
		int lineNumber = this.findLineForOffset(offset);
		int lineStart = this.getLineStart(lineNumber);
		int lineOffset = offset - lineStart;
		float columnX = this.measureOffsetX(view, lineNumber, lineOffset);
		float lineTop = this.getLineTop(view, lineNumber);
		return new LinePosition(columnX, lineTop);
	}
}
