package com.garnetix;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.garrivia.R;

import java.text.MessageFormat;

/**
 * Renderer for left-hand gutter with numbers.
 */
public final class LineNumberGutter extends LineRenderer {
	/**
	 * On large screens in this UI mode, the margin widens to eight tab widths.
	 */
	@Override
	public final float getLeftMargin(final View view) {
		// add extra margin for large screens in UI mode 32
		if (FileUtils.hasLargeScreen()
				&& FileUtils.getUiMode(view.getResources()
						.getConfiguration()) == 32) {
			return 8 * tabWidth;
		}
		return super.getLeftMargin(view);
	}

    /** give number of lines in the source buffer */
    @Override
	public final int getLineCount() {
		// With no document there is still one line, so the number 1 is drawn.
		return document != null ? document.lineCount : 1;
	}

    /** Measure content from the widest line and the line count */
	@Override
	public final Point measureContent(final View view, final int preferredWidth,
			final int preferredHeight) {
		if (document != null) {
			// find the widest of the listed lines
			float maxWidth = 0.0f;
			OutOfMemoryError runtimeException = null;
			// Only the lines listed by getLevelCounts are measured; non-positive entries are
			// skipped.
			for (int ln : document.getLevelCounts()) {
				if (ln > 0) {
					try {
						String lineText = document.getLine(ln);
						// handle input with lines longer than 10k
						if (lineText.length() > 10000) {
							lineText = lineText.substring(0, 10000);
						}
						float lineWidth = measureTabbedText(lineText);
						if (lineWidth > maxWidth) {
							maxWidth = lineWidth;
						}
					} catch (Throwable e) {
						// A failure on one line is logged and skipped; an OutOfMemoryError is kept
						// and reported once after the loop.
						if (e instanceof OutOfMemoryError) {
							System.gc();
							runtimeException = (OutOfMemoryError) e;
						}
						Logger.logException(e);
					}
				}
			}
			// Adds two tab widths of slack and rounds up. For example, a widest line of 301.2 with
			// a tab of 24 gives 350.
			maxWidth = (float) Math.ceil(maxWidth + 2 * this.tabWidth);
			// The height covers every line at lineHeight + lineSpacing, plus the vertical padding.
			int bottom = (int) Math.ceil(view.getPaddingTop()
					+ view.getPaddingBottom()
					+ document.lineCount * (lineHeight + lineSpacing));
			if (runtimeException != null) {
				// runtime exception has happened earlier, notify user
				FileUtils.showError(view.getContext(),
						R.string.operation_failed, runtimeException, true);
			}
			// calculate width as maximum of preferred width and maxWidth
			return new Point(Math.max(preferredWidth, (int) maxWidth),
					Math.max(preferredHeight, bottom));
		} else {
			return new Point(Math.max(preferredWidth, 0),
					Math.max(preferredHeight, 0));
		}
	}

	@Override
	public final void onDraw(final View view, final Canvas canvas) {
		if (Logger.debugEnabled) {
			Logger.markStart();
		}
		// firstLine and lastLine must be set before drawing. Drawing stops at the line count even
		// when lastLine is larger.
		int start = this.firstLine;
		int end = this.lastLine;
		// line numbers
		float ypos = view.getPaddingTop() - this.gutterPaint.ascent() + (start - 1)
				* (lineHeight + lineSpacing);
		float xpos = view.getPaddingLeft();
		int nLines = this.getLineCount();
		// HORIZONTAL ALIGN right
		int numberwidth = getNumberWidth();
		for (int lineno = start; lineno <= end && lineno <= nLines; lineno++) {
			String number = Integer.toString(lineno);
			// calculate right-justified position
			int jpos = numberwidth - Math.round(this.gutterPaint.measureText(number));
			// Numbers wider than the digit-9 estimate start at the left edge instead of going
			// negative.
			if (jpos < 0) {
				jpos = 0;
			}
			canvas.drawText(number, jpos + xpos, ypos, this.gutterPaint);
			// advance to next line
			ypos = ypos + this.lineHeight + this.lineSpacing;
		}
		if (Logger.debugEnabled) {
			Logger.logElapsed(MessageFormat.format(
					"Gutter onDraw from line {0} to {1}", start, end));
		}
	}

    @Override
    protected final boolean isLineWrapped(int line) {
        return false;
    }

    @Override
	public final int getLineStartOffset(int line) {
		// Requires a non-null document.
		return document.getLineStart(line);
	}

    @Override
	public final String getLineText(int line) {
		return document.getLine(line);
	}
}
