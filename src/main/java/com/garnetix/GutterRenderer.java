/*
 * Visual lines come from an EditorLayout held in layout; measureContent starts a DynamicLayoutTask
 * when layout is missing, stale or too narrow or wide. Editor lines come from the EditableText
 * document's line starts, and matching the two by start offset decides which visual lines carry a
 * number. onDraw walks both in step from the top, and measureContent sizes the view from the
 * layout's line count. setDocument and configure make the next measure request a new layout.
 */
package com.garnetix;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import com.calnodor.EditorLayout;

import java.text.MessageFormat;

/**
 * Draws line numbers beside the text. A wrapped editor line spans
 * several visual lines; only the first of them gets a number.
 * 
 * a | | a
 * b |b| hello 
 *   | | world
 */
public final class GutterRenderer extends LineRenderer {
	public EditorLayout layout;
	public int lastWidth;
	/**
	 * While this is non-null, measureContent starts no new layout pass.
	 */
	public DialogAsyncTask measureTask;
	public boolean dirty = true;


	public GutterRenderer() {
	}

	
	private EditableText getSpanText() {
		return (EditableText) layout.text;
	}
	
	private int getLineOffset(int line) {
		return layout.getLineStart(line);
	}

	@Override
	public final boolean isWrapEnabled() {
		return layout == null;
	}
	
	@Override
	public final int getLineCount() {
		int count;
		if (layout != null) {
			count = layout.getLineCount();
		} else
			count = 1;
		return count;
	}

	@Override
	public final int getLineStartOffset(int line) {
		int index;
		if (layout != null) {
			index = line - 1;
			try {
				index = getLineOffset(index);
			} catch (Throwable e) {
				Logger.logException(e);
				index = 0;
			}
		} else
			index = 0;
		return index;
	}
	

	/*
	 * A visual line is wrapped when no editor line starts at its offset.
	 */
	@Override
	protected final boolean isLineWrapped(int line) {
		// Also true without a document. Document line starts ascend, so the scan stops at the
		// first one past position: a visual line at 40 against starts 0, 25, 60 is wrapped.
		boolean value = true;
		if (this.document != null) {
			int position = getLineStartOffset(line);

			int index = 1;
			int length = this.document.lineCount;
			label_find_new_line: while (index <= length) {
				int lineStart = this.document.getLineStart(index);
				if (lineStart != position) {
					if (lineStart > position)
						break label_find_new_line;
				} else {
					value = false;
					break label_find_new_line;
				}
				index++;
			}

		}
		return value;
	}
	
	/*
	 * Text of one visual line, without its trailing newline.
	 */
	@Override
	public final String getLineText(int numline) {
		String value = "";
		if (layout != null && this.document != null) {
			EditableText mainDocument = getSpanText();
			// Returns "" while the layout was built for another document.
			if (mainDocument != this.document) {
				value = "";
				return value;
			}

			int totalLine = layout.getLineCount();
			if (numline >= totalLine || numline <= 0) {
				if (numline == totalLine) {
					try {
						value = this.document.substring(
								getLineOffset(numline - 1),
								this.document.length());
					} catch (Throwable e) {
						Logger.logException(new IllegalStateException(
								"Error when get line text for line " + numline
										+ " in total " + totalLine + " lines",
								e));
					}
				} else {
					Logger.logException(new IllegalArgumentException(
							"line number " + numline
									+ " is invalid, should between 1 and "
									+ totalLine));
				}
			} else {
				try {
					char lastch;
					int charOffset = getLineOffset(numline);

					// A trailing newline is dropped when the next visual line begins right after
					// one; a line that ends by wrapping keeps all its characters.
					if (charOffset > 0) {
						lastch = this.document.charAt(charOffset - 1);
					} else
						lastch = 0;

					if (lastch == '\n')
						value = this.document.substring(
								getLineOffset(numline - 1), charOffset - 1);
					else
						value = this.document.substring(
								getLineOffset(numline - 1), charOffset);
				} catch (Throwable e) {
					Logger.logException(new IllegalStateException(
							"Error when get line text for line " + numline
									+ " in total " + totalLine + " lines", e));
				}
			}
		}
		return value;
	}

	@Override
	public final void onDraw(View view, Canvas canvas) {
		int linenum;
		int totalLine;
		if (Logger.debugEnabled)
			Logger.markStart();

		linenum = this.firstLine;
		totalLine = this.lastLine;
		

		// Baseline of the first visible line; ascent is negative, so subtracting it moves down.
		// For example, firstLine 3, lineHeight 20, lineSpacing 4, top padding 8 and ascent -15
		// give 48 + 23 = 71.
		float offset = (linenum - 1) * (this.lineHeight + this.lineSpacing) + (view.getPaddingTop() - gutterPaint
				.ascent());
		float left = view.getPaddingLeft();
		int width = getNumberWidth();
		
		int diffLine = totalLine - linenum + 1;
		
		int nZ;
		float originX;
		
		String labelText;
		
		// One slot per visible visual line, holding its editor line number or 0 for no label.
		int willDrawNumberAt[] = new int[diffLine];
		int willDrawNumberIdx = 0;
		
		
		/*
		 * Find which visual lines start an editor line and get a number.
		 */
		{
			int idx = 1;
			int editorIdx = 1;
			
			// Both counters start at 1 even for lines above the view, since a visible line's
			// editor number depends on every earlier line. editorIdx advances only when a visual
			// line starts exactly where an editor line does.
			for (idx = 1, editorIdx = 1;
					idx <= totalLine && editorIdx <= this.document.lineCount;) {
			
				try {
	
					nZ = this.document.getLineStart(editorIdx);
					
					int nZRender = getLineStartOffset(idx);
					if (idx >= linenum) {
						willDrawNumberAt[willDrawNumberIdx] = (nZRender == nZ) ? editorIdx : 0;
						willDrawNumberIdx++;
					}
	
					if (nZRender == nZ)
						editorIdx++;
					idx++;
				} catch (Throwable e) {
					{
						Logger.logException(new IllegalArgumentException(
								"Error when draw gutter for line "
										+ idx + " in total "
										+ getLineCount() + " lines", e));
						// Slots not reached keep 0 and stay unlabelled.
						break;
	
					}
				}
			}
		}
		
		
		/* draw */
		
		/* starting point */
		originX = left;
		float originY = offset;
		
		for (int l : willDrawNumberAt) {
				if (l > 0) {
				labelText = Integer.toString(l);
				// Right-aligns the number: a 30-pixel column and an 18-pixel label draw at originX
				// + 12, and a wider label clamps to 0.
				nZ = width - Math.round(gutterPaint.measureText(labelText));
				if (nZ < 0) {
				  nZ = 0;
				}
				canvas.drawText(labelText, originX + nZ, originY, gutterPaint);
			}
			// Advances for every slot, labelled or not.
			originY = this.lineSpacing + (originY + this.lineHeight);
			} /* end loop line */
		
		if (Logger.debugEnabled)
			Logger.logElapsed(MessageFormat.format(
					"Gutter onDraw from line {0} to {1}", linenum, totalLine));
	}

	@Override
	public final Point measureContent(View view, int width, int height) {
		Point value;
		if (this.document == null) {
			value = new Point(width, height);
			return value;
		}

		int w = width - view.getPaddingLeft() - view.getPaddingRight();
		float d = view.getContext().getResources().getDisplayMetrics().density;

		/*
		 * Lay out again when marked dirty, when the width changed,
		 * or when the layout is missing or belongs to another document.
		 */
		if (w > 0
				&& (measureTask == null)
				&& (dirty
						|| Math.abs(lastWidth - w) >= d * 2.0f
						|| layout == null || getSpanText() != this.document)) {
			// d * 2.0f is 2 dp in pixels, so smaller width changes start no new pass.
			measureTask = new DynamicLayoutTask(this, view.getContext(),
					w);
			FileUtils.execute(measureTask, new Void[0]);
		}

		int h = 0;
		if (layout != null) {
			int totalLine = layout.getLineCount();
			float padding = view.getPaddingTop() + view.getPaddingBottom();
			// Covers every visual line plus vertical padding, rounded up, and never goes below the
			// offered height.
			h = (int) Math.ceil(totalLine
					* (lineHeight + lineSpacing) + padding);
		}

		value = new Point(width, Math.max(height, h));

		return value;
	}

	/*
	 * A new document invalidates the layout.
	 */
	@Override
	public final void setDocument(EditableText editText) {
		super.setDocument(editText);
		layout = null;
	}
	
    @Override
    public final void configure(Typeface t, int layoutMode, int tab, int fontSize, int letterSpacing, DisplayMetrics metrics) {
        super.configure(t, layoutMode, tab, fontSize, letterSpacing, metrics);
        EmojiPua.defaultSize = tabWidth;
        // Marks the layout stale so the next measureContent can request a new pass.
        dirty = true;
    }
}
