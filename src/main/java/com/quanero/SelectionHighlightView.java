package com.quanero;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.View;

/** Highlights the current line or the selected text of the editor. */
public final class SelectionHighlightView extends View implements ShapeSink {
	/** Retrieve maximum texture size once */
	private static final int[] maxTextureSizeBuf = new int[1];
	/** Maximum size of a single rect draw */
	private static Integer maxRectSize = null;
	/** Mark as invalid coordinate */
	private float primaryX = -1,
	primaryY = -1,
	secondaryY = -1,
	secondaryX = -1,
	secondaryBottom = -1,
	secondaryWidth = -1,
	/** Height of the line */
	highlightHeight = 0;
	/** Paints for highlights */
	Paint primaryPaint, secondaryPaint;

	public SelectionHighlightView(Context context) {
		super(context);
		setFocusable(false);
		setClickable(false);
		setLongClickable(false);
		setFocusableInTouchMode(false);
		primaryPaint = new Paint();
		primaryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		secondaryPaint = new Paint();
		secondaryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	/** Divides large rect draws in steps of {@link SelectionHighlightView#maxRectSize} */
	private void drawTiledRect(Canvas canvas, float x0, float y0, float x1, float y1, Paint paint) {
		// From API 18 a rect of any size is drawn in one call; below that it is split into tiles.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			canvas.drawRect(x0, y0, x1, y1, paint);
		else {
			// maxRectSize is static and resolved once per process. A failed GL query stores 0,
			// which turns tiling off for good.
			if (maxRectSize == null) {
				try {
					GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSizeBuf, 0);
					// Keeps a small margin under the texture limit: 2048 at density 2 gives 2040.
					maxRectSize = (int) (maxTextureSizeBuf[0] - (4.0f * getResources()
							.getDisplayMetrics().density));
				} catch (Throwable ex) {
					Logger.logException(ex);
					maxRectSize = 0; // No tiling
				}
			}

			if (maxRectSize > 0) {
				float y = y0;
				// Rows are maxRectSize tall and the last row takes the rest: a height of 5000 with
				// 2040 gives 2040, 2040 and 920.
				while (y1 - y > maxRectSize) {
					drawRectStrips(canvas, x0, y, x1, y + maxRectSize, paint);
					y += maxRectSize;
				}

				drawRectStrips(canvas, x0, y, x1, y1, paint);
			} else
				canvas.drawRect(x0, y0, x1, y1, paint);
		}
	}

	/** Helper for drawTiledRect */
	private static void drawRectStrips(Canvas canvas, float x0, float y0, float x1, float y1, Paint paint) {
		float x = x0;
		// Columns are split the same way as rows.
		while (x1 - x > maxRectSize) {
			canvas.drawRect(x, y0, x + maxRectSize, y1, paint);
			x += maxRectSize;
		}

		canvas.drawRect(x, y0, x1, y1, paint);
	}

	/** Needed to draw line highlight */
	@Override
	public final void showCursorLine(float cursorX, float cursorY, float lineHeight) {
		// Clearing the secondary fields leaves only the line
		// highlight to draw.
		primaryX = cursorX;
		primaryY = cursorY;
		highlightHeight = lineHeight;
		secondaryBottom = -1;
		secondaryWidth = -1;
		secondaryY = -1;
		secondaryX = -1;
		invalidate();
	}

	@Override
	public final void showSelection(float startX, float startY, float endX, float endY, float lineHeight) {
		// endY is the top of the last selected line. Clearing primary
		// leaves only the selection to draw.
		secondaryX = startX;
		secondaryY = startY;
		secondaryWidth = endX;
		secondaryBottom = endY;
		highlightHeight = lineHeight;
		primaryY = -1;
		primaryX = -1;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// -1 marks an unset coordinate. The rect reaches 1 px above and below the line.
		if (primaryX >= 0 && primaryY >= 0 && highlightHeight > 0) {
			Log.d("beciabde", "yyyyyysssss11111111");
			drawTiledRect(canvas, 0, primaryY - 1, getWidth(), primaryY + highlightHeight + 1, primaryPaint);
		}

		if (secondaryX >= 0 && secondaryY >= 0 && secondaryWidth > 0 && secondaryBottom >= 0 && highlightHeight > 0) {
			Log.d("beciabde", "yyyyyysssss2222222222");
			// Single-line selection. Here secondaryWidth is used as the end x coordinate, not as a
			// width.
			if (secondaryY == secondaryBottom)
				drawTiledRect(canvas, secondaryX, secondaryY - 1, secondaryWidth, secondaryY + highlightHeight + 1, secondaryPaint);
			else if (secondaryBottom - secondaryY < 2 * highlightHeight) {
				// If vertical distance is less than line height two times, no need to draw the middle part of the highlight
				drawTiledRect(canvas, secondaryX, secondaryY - 1, getWidth(), secondaryY + highlightHeight, secondaryPaint);
				drawTiledRect(canvas, 0, secondaryY + highlightHeight, secondaryWidth, secondaryBottom, secondaryPaint);
				drawTiledRect(canvas, 0, secondaryBottom, secondaryWidth, secondaryBottom + highlightHeight + 1, secondaryPaint);
			} else {
				// First line from secondaryX to the right edge, then full-width middle lines, then
				// the last line from the left edge to secondaryWidth.
				drawTiledRect(canvas, secondaryX, secondaryY - 1, getWidth(), secondaryY + highlightHeight, secondaryPaint);
				drawTiledRect(canvas, 0, secondaryY + highlightHeight, getWidth(), secondaryBottom, secondaryPaint);
				drawTiledRect(canvas, 0, secondaryBottom, secondaryWidth, secondaryBottom + highlightHeight + 1, secondaryPaint);
			}
		}
	}
}
