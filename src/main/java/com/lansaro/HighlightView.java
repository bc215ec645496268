/*
 * Paints editor highlights as filled rectangles: a full-width band for the current line, or a
 * selection shape of one to three rectangles. Callers pass coordinates through the CurveSink
 * methods, which store them and invalidate the view. onDraw reads the stored fields and sends
 * every rectangle through drawHighlightRect. Below JELLY_BEAN_MR2, drawHighlightRect splits large
 * rectangles into tiles no bigger than a texture size. That size is queried once from GLES and
 * cached statically for all instances.
 */
package com.lansaro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.View;

/**
 * Draws either a full-width line highlight set by showCursorLine or a range highlight set by showSelection.
 * Each call clears the other mode's fields.
 */
public final class HighlightView extends View implements CurveSink {
	/**
	 * Output buffer for glGetIntegerv, shared by all instances.
	 */
	private static final int[] textureSizeBuffer = new int[1];
	/**
	 * Null until the first draw on an older platform; 0 means the query failed and tiling is off.
	 */
	private static Integer maxTextureSize;

	/**
	 * firstPaint fills the current-line band and secondPaint fills the selection; their colours
	 * are not set in this class.
	 */
	Paint firstPaint;
	Paint secondPaint;

	public HighlightView(Context context) {
		super(context);

		// The view only draws and never takes focus or click events itself.
		setFocusable(false);
		setClickable(false);
		setLongClickable(false);
		setFocusableInTouchMode(false);

		firstPaint = new Paint();
		firstPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		secondPaint = new Paint();
		secondPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	private void drawHighlightRect(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			canvas.drawRect(left, top, right, bottom, paint);
			return;
		}
		// Older devices cannot draw rects larger than the maximum texture size, so split them into tiles
		if (maxTextureSize == null) {
			try {
				GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, textureSizeBuffer, 0);
				// The limit is reduced by 4 dp as a margin; for example, 2048 at density 2.0 gives
				// 2040.
				maxTextureSize = (int) ((textureSizeBuffer[0] - (4.0f * getResources().getDisplayMetrics().density)));
			} catch (Throwable error) {
				AppLog.logException(error);
				// A failed query is logged and stored as 0, so later draws skip tiling and never
				// query again.
				maxTextureSize = 0;
			}
		}
		if (maxTextureSize > 0) {
			// Splits the rectangle into horizontal bands of at most the limit; for example, a
			// height of 5000 with a limit of 2040 gives bands of 2040, 2040 and then 920.
			while (bottom - top > maxTextureSize) {
				drawTiledRect(canvas, left, top, right, top + maxTextureSize, paint);
				top += maxTextureSize;
			}
			drawTiledRect(canvas, left, top, right, bottom, paint);
		} else {
			canvas.drawRect(left, top, right, bottom, paint);
		}
	}

	private static void drawTiledRect(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
		// Repeats the split across the width inside each band, so no drawn piece exceeds the limit
		// in either direction.
		while (right - left > maxTextureSize) {
			canvas.drawRect(left, top, left + maxTextureSize, bottom, paint);
			left += maxTextureSize;
		}
		canvas.drawRect(left, top, right, bottom, paint);
	}
	
	/**
	 * -1 marks a mode as inactive, and onDraw tests these fields for >= 0.
	 */
	private float startY = -1, endY = -1;
	private float rangeLeft = -1, rangeTop = -1, rangeWidth = -1, rangeBottom = -1;
	private float highlightHeight = 0;

	@Override public final void showCursorLine(float startY, float endY, float height) {
		// Resetting the range fields turns off selection drawing while the line band is shown.
		this.rangeTop = rangeBottom = this.rangeWidth = this.rangeLeft = -1;
		this.startY = startY;
		this.endY = endY;
		highlightHeight = height;
		invalidate();
	}

	@Override public final void showSelection(float left, float top, float width, float bottom, float height) {
		rangeLeft = left;
		rangeTop = top;
		rangeWidth = width;
		rangeBottom = bottom;
		highlightHeight = height;
		this.startY = this.endY = -1;
		invalidate();
	}

	@Override protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The band runs from endY - 1 to endY + height + 1, one pixel past each edge; startY is
		// only checked to be non-negative.
		if (startY >= 0 && endY >= 0 && highlightHeight > 0) {
			Log.d("beciabde", "yyyyyysssss11111111");
			drawHighlightRect(canvas,
							  0,
							  endY - 1,
							  getWidth(),
							 (endY + highlightHeight) + 1,
							  firstPaint);
		}
		if (rangeLeft >= 0
			&& rangeTop >= 0
			&& rangeWidth > 0
			&& rangeBottom >= 0
			&& highlightHeight > 0) {
			Log.d("beciabde", "yyyyyysssss2222222222");
			// Equal top and bottom means a single line; rangeWidth is passed as the right edge,
			// not as a width.
			if (rangeTop == rangeBottom) {
				drawHighlightRect(canvas,
								  rangeLeft,
								  rangeTop - 1,
								  rangeWidth,
								 (rangeTop + highlightHeight) + 1,
								  secondPaint);
			} else if (rangeBottom - rangeTop < 2 * highlightHeight) {
				// Top and bottom are less than two line heights apart: the first row runs from
				// rangeLeft to the view's right edge and the last row from 0 to rangeWidth. For
				// example, with height 20, top 100 and bottom 120, the middle rectangle spans 120
				// to 120 and paints nothing.
				drawHighlightRect(canvas,
								  rangeLeft,
								  rangeTop - 1,
								  getWidth(),
								  rangeTop + highlightHeight,
								  secondPaint);
				drawHighlightRect(canvas,
								  0,
								  rangeTop + highlightHeight,
								  rangeWidth,
								  rangeBottom,
								  secondPaint);
				drawHighlightRect(canvas,
								  0,
								  rangeBottom,
								  rangeWidth,
								 (rangeBottom + highlightHeight) + 1,
								  secondPaint);
			} else {
				// Three or more lines: a partial first row, a full-width middle block, then a last
				// row from 0 to rangeWidth.
				drawHighlightRect(canvas,
								  rangeLeft,
								  rangeTop - 1,
								  getWidth(),
								  rangeTop + highlightHeight,
								  secondPaint);
				drawHighlightRect(canvas,
								  0,
								  rangeTop + highlightHeight,
								  getWidth(),
								  rangeBottom,
								  secondPaint);
				drawHighlightRect(canvas,
								  0,
								  rangeBottom,
								  rangeWidth,
								 (rangeBottom + highlightHeight) + 1,
								  secondPaint);
			}
		}
	}
}
