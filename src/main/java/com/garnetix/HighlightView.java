/*
 * Non-interactive view that paints two kinds of highlight. drawDot sets a full-width band around
 * one line, and drawRoundRect sets a multi-line region. Each call resets the other shape's
 * coordinates to -1, so only the latest shape is drawn. Before JELLY_BEAN_MR2, rectangles are
 * split into tiles no larger than the GL maximum texture size, which is read once and cached in
 * static fields shared by all instances.
 */
package com.garnetix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.View;

public final class HighlightView
		extends View
		implements Drawer {

	Paint firstPaint;
	Paint secondPaint;

	private static final int[] maxTextureSize = new int[1];
	private static Integer maxTileSize;

	public HighlightView(Context context) {
		super(context);
		setFocusable(false);
		setClickable(false);
		setLongClickable(false);
		setFocusableInTouchMode(false);

		this.firstPaint = new Paint();
		this.firstPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		this.secondPaint = new Paint();
		this.secondPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	/**
	 * On JELLY_BEAN_MR2 and later the rect is drawn directly. Otherwise maxTileSize is read once
	 * as GL_MAX_TEXTURE_SIZE less 4 dp; if that fails it becomes 0 and rects are drawn whole. With
	 * a positive size the rect is cut into bands of at most maxTileSize height, e.g. height 2500
	 * with maxTileSize 1000 gives bands of 1000, 1000 and 500.
	 */
	private void drawTiledRect(Canvas canvas, float startX, float startY, float endX, float endY, Paint paint) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			canvas.drawRect(startX, startY, endX, endY, paint);
		else {
			if (maxTileSize == null) {
				try {
					GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
					final float density = getResources().getDisplayMetrics().density;
					maxTileSize = (int) (maxTextureSize[0] - 4 * density);
				}
				catch (Throwable ex) {
					Logger.logException(ex);
					maxTileSize = 0;
				}
			}
			if (maxTileSize > 0) {
				while (endY - startY > maxTileSize) {
					final float nextStepY = startY + maxTileSize;
					drawRectInTiles(canvas, startX, startY, endX, nextStepY, paint);
					startY = nextStepY;
				}
				drawRectInTiles(canvas, startX, startY, endX, endY, paint);
			}
			else
				canvas.drawRect(startX, startY, endX, endY, paint);
		}
	}

	/**
	 * Called only while maxTileSize is positive, so each pass moves startX forward. The last,
	 * possibly narrower, piece is drawn after the loop.
	 */
	private static void drawRectInTiles(Canvas canvas, float startX, final float startY, float endX, final float endY,
	                                    Paint paint) {
		while (endX - startX > maxTileSize) {
			final float nextStepX = startX + maxTileSize;
			canvas.drawRect(startX, startY, nextStepX, endY, paint);
			startX = nextStepX;
		}

		canvas.drawRect(startX, startY, endX, endY, paint);
	}

	@Override
	public void drawDot(float x, float y, float size) {
		this.firstX = x;
		this.firstY = y;

		this.highlightHeight = size;

		this.secondEndY = -1f;
		this.secondWidth = -1f;
		this.secondY = -1f;
		this.secondX = -1f;

		invalidate();
	}

	@Override
	public void drawRoundRect(float x, float y, float width, float height, float radius) {

		this.secondX = x;
		this.secondY = y;
		this.secondWidth = width;
		this.secondEndY = height;
		this.highlightHeight = radius;

		this.firstY = -1;
		this.firstX = -1;

		invalidate();
	}

	private float firstX = -1f;
	private float firstY = -1f;
	private float secondX = -1f;
	private float secondY = -1f;
	private float secondWidth = -1f;
	private float secondEndY = -1f;
	private float highlightHeight = 0f;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.firstX >= 0f && this.firstY >= 0f && this.highlightHeight > 0f) {
			Log.d("beciabde","yyyyyysssss11111111");
			drawTiledRect(canvas, 0, this.firstY - 1, getWidth(), this.firstY
					+ this.highlightHeight + 1, this.firstPaint);
		}

		if (this.secondX >= 0f && this.secondY >= 0f && this.secondWidth > 0f
				&& this.secondEndY >= 0f && this.highlightHeight > 0f) {
			Log.d("beciabde","yyyyyysssss2222222222");
			// Equal start and end y means a single line from secondX to secondWidth. Otherwise the
			// first line runs from secondX to the view's right edge, the last line from 0 to
			// secondWidth, and a block fills the space between.
			if (this.secondY == this.secondEndY) {
				drawTiledRect(canvas, this.secondX, this.secondY - 1, this.secondWidth,
						this.secondY + this.highlightHeight + 1, this.secondPaint);
			}
			else if (this.secondEndY - this.secondY < this.highlightHeight * 2) {
				drawTiledRect(canvas, this.secondX, this.secondY - 1, getWidth(), this.secondY
						+ this.highlightHeight, this.secondPaint);
				drawTiledRect(canvas, 0, this.secondY + this.highlightHeight, this.secondWidth,
						this.secondEndY, this.secondPaint);
				drawTiledRect(canvas, 0, this.secondEndY, this.secondWidth,
						this.secondEndY + this.highlightHeight + 1, this.secondPaint);
			}
			else {
				drawTiledRect(canvas, this.secondX, this.secondY - 1, getWidth(), this.secondY
						+ this.highlightHeight, this.secondPaint);
				drawTiledRect(canvas, 0, this.secondY + this.highlightHeight, getWidth(),
						this.secondEndY, this.secondPaint);
				drawTiledRect(canvas, 0, this.secondEndY, this.secondWidth,
						this.secondEndY + this.highlightHeight + 1, this.secondPaint);
			}
		}
	}
}
