/*
 * Draws line numbers beside a wrapped layout of an EditorText, whose visual rows come from an
 * EditorLayout and may not begin a document line. measure schedules a LayoutBuildTask when a
 * rebuild is due and sizes the view from the row count. draw walks rows and document lines in step
 * and labels only the rows whose start offset matches a document line start. setDocument drops the
 * layout so that the next measure rebuilds it.
 */
package com.quanero;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import com.calnodor.EditorLayout;

import java.text.MessageFormat;

public final class LineNumberGutter2 extends TextLayoutBase {

	public EditorLayout layout;

	private EditorText getText() {
		return (EditorText) layout.text;
	}

	private int lookupLineStart(int line) {
		return layout.getLineStart(line);
	}

	/**
	 * Non-null while a rebuild task is pending; measure starts no other task until it is null
	 * again.
	 */
	public BackgroundTask pendingTask;
	/**
	 * Forces a rebuild on the next measure; configure sets it after the font metrics change.
	 */
	public boolean needsRefresh = true;
	public int lastMeasuredWidth;

	@Override
	public final int getLineCount() {
		final EditorLayout layout = this.layout;

		return layout != null ? layout.getLineCount() : 1;
	}

	@Override
	public final Point measure(View view, int deviceWidth, int parentHeight) {
		if (document == null)
			return new Point(deviceWidth, parentHeight);

		int height = 0;
		
		int devWidth = deviceWidth - view.getPaddingLeft();
		devWidth -= view.getPaddingRight();
		
		float density = view.getContext().getResources().getDisplayMetrics().density;

		// rebuild the layout in the background when the width or document changed
		if (devWidth > 0 && pendingTask == null && (needsRefresh || 
				Math.abs(lastMeasuredWidth - devWidth) >= 2 * density || 
				layout == null || this.getText() != document)) {
			pendingTask = new LayoutBuildTask(this, view.getContext(), devWidth);
			AppUtils.execute(pendingTask, new Void[0]);
		}
		
		if (layout != null) {
			int lines = layout.getLineCount();
			float padding = view.getPaddingTop() + view.getPaddingBottom();
			
			// Rows times the row pitch plus vertical padding, never less than the parent height;
			// 50 rows at 20 + 4 px with 16 px of padding give 1216.
			height = (int) Math.ceil(lines * (super.lineHeight + super.lineSpacing) + padding);
		}
			
		return new Point(deviceWidth, Math.max(parentHeight, height));
	}

	@Override
	public final void configure(Typeface typeset, int size, int leadHeight,
			int leadSpacing, int tableSize, DisplayMetrics metrics) {
		super.configure(typeset, size, leadHeight, leadSpacing, tableSize,
				metrics);
		EmojiSupport.defaultTextSize = textSize;
		needsRefresh = true;
	}

	@Override
	public final void draw(View view, Canvas canvas) {
		if (Logger.enabled)
			Logger.resetTimer();

		int firstLine = this.firstLine,
			lastLine = this.lastLine,
				currentLineNumber = firstLine - 1,
				paddingTop = view.getPaddingTop();
		// Baseline of the first visible row: the rows above it times the pitch, plus top padding,
		// minus the (negative) ascent.
		float baseline = (currentLineNumber * (lineHeight + lineSpacing)) + (paddingTop - gutterPaint.ascent());

		float x = view.getPaddingLeft();
		int digitWidth = getNumberWidth();
		int adjust;
		String numstr;
		int index, lineNumber;

		// pre-scan visible lines for efficiency
		final int visibleLineCount = (lastLine - firstLine) + 1;
		final int[] sitCenterLines = new int[visibleLineCount];
		int documentLineNumber = 1;
		currentLineNumber = 1;

		index = 0;

		// Row and document line advance together. A row starting at the next document line's
		// offset gets that number and moves the line on; any other row gets 0 and stays blank.
		// Example: line starts 0 and 30 against row starts 0, 20 and 30 give 1, 0, 2. Only rows
		// from firstLine on are stored.
		while (currentLineNumber <= lastLine
				&& documentLineNumber <= document.lineCount)
			try {
				int printedOffset = document.getLineStart(documentLineNumber);
				int currentOffset = getLineStart(currentLineNumber);

				if (currentLineNumber >= firstLine)
					sitCenterLines[index++] = printedOffset == currentOffset 
							? documentLineNumber : 0;

				if (printedOffset == currentOffset)
					documentLineNumber++;

				currentLineNumber++;
			} catch (Throwable t) {
				Logger.logException(new IllegalArgumentException(
						"Error when draw gutter for line " + currentLineNumber
								+ " in total " + getLineCount() + " lines", t));
				// Rows after a failed lookup keep 0 and are drawn blank.
				break;
			}

		for (int sitCenterLine : sitCenterLines) {
			if (sitCenterLine > 0) {
				numstr = Integer.toString(sitCenterLine);
				// Right-aligns the number within getNumberWidth, clamping to the left edge when
				// the text is wider.
				lineNumber = digitWidth - Math.round(gutterPaint.measureText(numstr));
				adjust = lineNumber < 0 ? 0 : lineNumber;
				canvas.drawText(numstr, x + adjust, baseline, gutterPaint);
			}

			// Advances for every visible row, labelled or blank, so the numbers stay aligned with
			// their rows.
			baseline = lineSpacing + (baseline + lineHeight);
		}

		if (Logger.enabled)
			Logger.logElapsed(MessageFormat.format("Gutter onDraw from line {0} to {1}", firstLine, lastLine));
	}

	@Override
	public final void setDocument(EditorText document) {
		super.setDocument(document);

		layout = null;
	}

	@Override
	protected final boolean isFixedWidth(int line) {
		if (document == null)
			return true;

		int lineStart = getLineStart(line);
		int lineCount = document.lineCount;

		// Returns false only when some document line starts where this row starts; the scan stops
		// once the document starts pass the row.
		for (int i = 1; i <= lineCount; i++) {
			int docStart = document.getLineStart(i);

			if (docStart == lineStart)
				return false;
			else if (docStart > lineStart)
				break;
		}

		return true;
	}

	@Override
	public final int getLineStart(int line) {
		if (layout != null) {
			try {
				// Rows are numbered from 1 here and from 0 in the layout; without a layout, or if
				// the lookup throws, 0 is returned.
				return lookupLineStart(line - 1);
			} catch (Throwable e) {
				Logger.logException(e);
			}
		}

		return 0;
	}

	@Override
	public final String getLineText(int line) {
		// Answers only while the layout was built for the current document.
		if (layout != null && document != null && this.getText() == document) {
			int lineCount = layout.getLineCount();

			if (line < lineCount && line > 0) {
				try {
					int end = lookupLineStart(line);
					int whitespace = end > 0 ? document.charAt(end - 1) : 0;

					// A row ends at the next row's start; a newline just before that start is left
					// out.
					return whitespace == '\n' ?
						document.substringSafe(lookupLineStart(line - 1), end - 1) 
						: document.substringSafe(lookupLineStart(line - 1), end);
				} catch (Throwable t) {
					Logger.logException(new IllegalStateException(
							"Error when get line text for line " + line
									+ " in total " + lineCount + " lines", t));
				}
			} else if (line == lineCount)
				try {
					return document.substringSafe(lookupLineStart(line - 1),
							document.length());
				} catch (Throwable t) {
					Logger.logException(new IllegalStateException(
							"Error when get line text for line " + line
									+ " in total " + lineCount + " lines", t));
				}
			else
				Logger.logException(new IllegalArgumentException("line number "
						+ line + " is invalid, should between 1 and "
						+ lineCount));
		}

		return "";
	}

	@Override
	public final boolean isEnabled() {
		// True only while no layout exists.
		return layout == null;
	}
}
