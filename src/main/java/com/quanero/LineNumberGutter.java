/*
 * Lays out and paints the line-number gutter, reusing the metrics, paints and visible line window
 * held by TextLayoutBase. measure estimates the content size from the widest measured line and the
 * row count. draw right-aligns each visible number against the width of the largest one. The line
 * accessors delegate straight to the document, so setDocument must be called before getLineStart
 * or getLineText.
 */
package com.quanero;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.garrivia.R;

import java.text.MessageFormat;

public final class LineNumberGutter extends TextLayoutBase
{
	@Override
	public final float getGutterWidth(View view)
	{
		// When AppUtils reports night mode as available and active, the gutter widens to eight tab
		// widths; otherwise it keeps the single tab width from the base class.
		if(AppUtils.isNightModeAvailable() && AppUtils.getNightMode(view.getResources().getConfiguration()) == Configuration.UI_MODE_NIGHT_YES) {
			return tabWidth * 8;
		}

		return super.getGutterWidth(view);
	}

	@Override
	public final Point measure(View view, int widthMeasureSpec, int heightMeasureSpec)
	{
		if(document != null) {
			OutOfMemoryError error = null;

			float maxWidth = 0;
			final int[] levels = document.getLineLevels();

			// Each positive value from getLineLevels is used as a line number whose text is
			// measured.
			for(int i : levels) {
				if(i > 0) {
					try {
						String line = document.getLineText(i);

						// Workaround for pathologically long lines

						if(line.length() > 10000) {
							line = line.substring(0, 10000);
						}

						final float lineWidth = measureTabbedWidth(line);
						if(lineWidth > maxWidth) {
						 	maxWidth = lineWidth;
						}
					}
					catch(Throwable th) {
						// Only the last OutOfMemoryError is kept, so at most one error dialog
						// appears after the loop; other failures are only logged.
						if(th instanceof OutOfMemoryError) {
							System.gc();
							error = (OutOfMemoryError)th;
						}

						Logger.logException(th);
						// ignore exception and continue to next line
					}
				}
			}

			// Two tab widths of margin plus the widest line, e.g. tabWidth 20 and widest 300 give
			// 340.
			final int nativeWidth = (int)Math.ceil(2.0F * tabWidth + maxWidth);
			final int nativeHeight = (int)Math.ceil(view.getPaddingTop() + view.getPaddingBottom() + (lineHeight + lineSpacing) * document.lineCount);

			if(error != null) {
				AppUtils.showError(view.getContext(), R.string.operation_failed, error, true);
			}

			return new Point(Math.max(widthMeasureSpec, nativeWidth), Math.max(heightMeasureSpec, nativeHeight));
		}

		return new Point(Math.max(widthMeasureSpec, 0), Math.max(heightMeasureSpec, 0));
	}

	@Override
	public final int getLineCount()
	{
		return document != null ? document.lineCount : 1;
	}

	@Override
	public final int getLineStart(int line)
	{
		return document.getLineStart(line);
	}

	@Override
	public final String getLineText(int line)
	{
		return document.getLineText(line);
	}

	@Override
	protected final boolean isFixedWidth(int line)
	{
		return false;
	}

	@Override
	public final void draw(View view, Canvas canvas)
	{
		if(Logger.enabled) {
			Logger.resetTimer();
		}

		final int first = firstLine;
		final int last = lastLine;
		float yPos = view.getPaddingTop() - gutterPaint.ascent() + (first - 1) * (lineHeight + lineSpacing);
		final float viewLeft = view.getPaddingLeft();
		final int lineCount = getLineCount();
		final int widestPadding = getNumberWidth();

		for(int lineNumber = first; lineNumber <= last && lineNumber <= lineCount; lineNumber++) {
			final String text = Integer.toString(lineNumber);
			final int delta = widestPadding - Math.round(gutterPaint.measureText(text));
			canvas.drawText(text, delta >= 0 ? delta + viewLeft : viewLeft, yPos, gutterPaint);
			yPos = yPos + lineHeight + lineSpacing;
		}

		if(Logger.enabled) {
			Logger.logElapsed(MessageFormat.format("Gutter onDraw from line {0} to {1}", first, last));
		}
	}
}
