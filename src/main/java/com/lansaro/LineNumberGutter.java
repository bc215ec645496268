/*
 * Draws right-aligned line numbers for the visible range and computes the content size, reading
 * lines from a LineIndexedText with no line folded. measureContent takes the width from the widest
 * of the lines listed by the document's getLineStyles and the height from its total line count,
 * while onDraw draws from firstLine to lastLine as set on the layout.
 */
package com.lansaro;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.garrivia.R;

import java.text.MessageFormat;

public final class LineNumberGutter extends LineLayout {

	@Override
	public final float getGutterWidth(View view) {
		// When FileUtils reports mode 32, the gutter is eight tab widths wide. Otherwise it
		// uses the base width.
		if (FileUtils.hasConfigurationSupport()) {
			Configuration cfg = view.getResources().getConfiguration();
			if (FileUtils.getConfigurationMode(cfg) == 32) {
				return tabWidth * 8;
			}
		}

		return super.getGutterWidth(view);
	}

	@Override
	public final int getLineCount() {
		// With no document, one line is reported.
		return this.document != null ? this.document.lineCount : 1;
	}

	@Override
	protected final boolean isLineFolded(int lineNumber) {
		return false;
	}

	@Override
	public final int getLineStart(int lineNumber) {
		// Requires a document; unlike getLineCount, there is no null fallback.
		return this.document.getLineStart(lineNumber);
	}

	@Override
	public final String getLineText(int lineNumber) {
		return this.document.getLineText(lineNumber);
	}

	@Override
	public final Point measureContent(View view, int minWidth, int minHeight) {
		if (this.document != null) {
			float maxNumWidth = 0.0F;
			OutOfMemoryError memErr = null;
			int[] nls = this.document.getLineStyles();

			int lineNum;
			String nl;

			// Entries of getLineStyles are used as line numbers, and zero or negative entries are
			// skipped.
			for (int i = 0; i < nls.length; ++i) {
				lineNum = nls[i];
				if (lineNum > 0) {
					try {
						nl = this.document.getLineText(lineNum);
						if (nl.length() > 10000) {
							nl = nl.substring(0, 10000);
						}

						float nw = this.measureWidth(nl);
						if (nw > maxNumWidth) {
							maxNumWidth = nw;
						}
					} catch (Throwable t) {
						if (t instanceof OutOfMemoryError) {
							OutOfMemoryError oomErr = (OutOfMemoryError) t;
							System.gc();
							memErr = oomErr;
						}
						AppLog.logException(t);
					}
				}
			}

			// Width leaves two tab widths beside the widest line, so tabWidth 40 and a widest line
			// of 300 give 380.
			int contentWidth = (int) Math.ceil((double) (2.0F * this.tabWidth + maxNumWidth));
			int contentHeight = (int) Math.ceil((double) ((float) view.getPaddingTop() + (float) view.getPaddingBottom() + (this.lineHeight + (float) this.lineSpacing) * (float) this.document.lineCount));
			if (memErr == null) {
				return new Point(Math.max(minWidth, contentWidth), Math.max(minHeight, contentHeight));
			} else {
				FileUtils.showError(view.getContext(), R.string.operation_failed, memErr, true);
				return new Point(Math.max(minWidth, contentWidth), Math.max(minHeight, contentHeight));
			}
		} else {
			return new Point(Math.max(minWidth, 0), Math.max(minHeight, 0));
		}
	}

	@Override
	public final void onDraw(View view, Canvas canvas) {
		if (AppLog.enabled) {
			AppLog.startTimer();
		}

		int firstLine = this.firstLine;
		int lastLine = this.lastLine;
		// ascent() is negative, so subtracting it moves from the top of line firstLine down to its
		// baseline.
		float y = (float) view.getPaddingTop() - this.lineNumberPaint.ascent() + (float) (firstLine - 1) * (this.lineHeight + (float) this.lineSpacing);
		float x = (float) view.getPaddingLeft();
		int lineCount = this.getLineCount();
		int gutterTextWidth = this.getGutterTextWidth();

		// Stops at the document's last line even when lastLine is larger.
		for (int lineNumber = firstLine; lineNumber <= lastLine && lineNumber <= lineCount; ++lineNumber) {
			String lineNumberStr = Integer.toString(lineNumber);
			int lineNumberWidth = Math.round(this.lineNumberPaint.measureText(lineNumberStr));
			// Right-aligns each number: a 30-pixel three-digit width and a 10-pixel "7" give an
			// offset of 20, clamped to 0 for wider numbers.
			int offsetX = gutterTextWidth - lineNumberWidth;
			if (offsetX < 0) {
				offsetX = 0;
			}

			canvas.drawText(lineNumberStr, x + (float) offsetX, y, this.lineNumberPaint);
			y = y + this.lineHeight + (float) this.lineSpacing;
		}

		if (AppLog.enabled) {
			AppLog.logElapsed(MessageFormat.format("Gutter onDraw from line {0} to {1}", new Object[] { Integer.valueOf(firstLine), Integer.valueOf(lastLine) }));
		}

	}
}
