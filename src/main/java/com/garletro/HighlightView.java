/*
 * Paints either a full-width current-line band at the cursor or a selection shape, never both.
 * showCursorLine and showSelection each store their coordinates, reset the other's fields to -1
 * and invalidate, and onDraw picks what to draw from which fields are set. Every rectangle goes
 * through drawSegmentedRect, which on older platforms splits large rectangles into tiles.
 */
package com.garletro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.View;

public final class HighlightView extends View implements PathSink {

    /**
     * A value of -1 in these fields means nothing of that kind is shown, since onDraw needs them
     * to be non-negative.
     */
    private float cursorX = -1;
    private float cursorY = -1;
    private float selLeft = -1;
    private float selTop = -1;
    private float selRight = -1;
    private float selBottom = -1;
    private float rowHeight = 0;
    Paint cursorPaint;
    Paint selectionPaint;

    private static final int[] textureSize = new int[1];
    /**
     * Largest tile edge in pixels, computed once on first use and shared by all instances; a value
     * of 0 or less turns tiling off.
     */
    private static Integer maxSegmentHeight;

    public HighlightView(Context context) {
        super(context);
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
        setFocusableInTouchMode(false);

        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        selectionPaint = new Paint();
        selectionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private void drawSegmentedRect(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            canvas.drawRect(left, top, right, bottom, paint);
        } else {
            // Below API 18 the rect is drawn in tiles no larger than the GL max texture size
            if (maxSegmentHeight == null) {
                try {
                    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, textureSize, 0);
                    // For example, a maximum texture size of 2048 at density 2 gives 2048 - 8 =
                    // 2040 pixels per tile.
                    maxSegmentHeight = (int) (textureSize[0] - 4 * getResources().getDisplayMetrics().density);
                } catch (Throwable ex) {
                    DebugLog.logException(ex);
                    maxSegmentHeight = 0;
                }
            }

            if (maxSegmentHeight > 0) {
                float curTop = top;
                // Cuts the rectangle into horizontal bands of at most maxSegmentHeight, and each
                // band is further split into columns. For example, a height of 5000 with
                // 2040-pixel tiles draws bands starting at top, top + 2040 and top + 4080, the
                // last one 920 high.
                while (bottom - curTop > maxSegmentHeight) {
                    drawRepeatedRect(canvas, left, curTop, right, curTop + maxSegmentHeight, paint);
                    curTop += maxSegmentHeight;
                }
                drawRepeatedRect(canvas, left, curTop, right, bottom, paint);
            } else {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Uses maxSegmentHeight as the column width as well, so it must already be set when this runs;
     * drawSegmentedRect sets it before calling.
     */
    private static void drawRepeatedRect(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        float curLeft = left;
        while (right - curLeft > maxSegmentHeight) {
            canvas.drawRect(curLeft, top, curLeft + maxSegmentHeight, bottom, paint);
            curLeft += maxSegmentHeight;
        }
        canvas.drawRect(curLeft, top, right, bottom, paint);
    }

    @Override
    public final void showCursorLine(float endX, float endY, float lineHeight) {
        cursorX = endX;
        cursorY = endY;
        rowHeight = lineHeight;

        selBottom = -1;
        selRight = -1;
        selTop = -1;
        selLeft = -1;

        invalidate();
    }

    @Override
    public final void showSelection(float left, float top, float right, float bottom, float lineHeight) {
        selLeft = left;
        selTop = top;
        selRight = right;
        selBottom = bottom;
        rowHeight = lineHeight;

        cursorX = -1;
        cursorY = -1;

        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The band reaches one pixel above and below the row and spans the whole width of the
        // view.
        if (cursorX >= 0 && cursorY >= 0 && rowHeight > 0) {
            Log.d("beciabde", "yyyyyysssss11111111");
            drawSegmentedRect(canvas, 0, cursorY - 1, getWidth(), cursorY + rowHeight + 1, cursorPaint);
        }

        // selRight must be strictly positive, so a selection whose right edge is at x 0 is not
        // drawn.
        if (selLeft >= 0 && selTop >= 0 && selRight > 0 && selBottom >= 0 && rowHeight > 0) {
            Log.d("beciabde", "yyyyyysssss2222222222");
            if (selTop == selBottom) {
                drawSegmentedRect(canvas, selLeft, selTop - 1, selRight, selTop + rowHeight + 1, selectionPaint);
            } else if (selBottom - selTop < 2 * rowHeight) {
                // Handles spans under two row heights. For example, with top 0, bottom 40 and rows
                // of 40, it draws the first row from selLeft to the right edge, an empty middle
                // rectangle from 40 to 40, and a last row from 0 to selRight.
                drawSegmentedRect(canvas, selLeft, selTop - 1, getWidth(), selTop + rowHeight, selectionPaint);
                drawSegmentedRect(canvas, 0, selTop + rowHeight, selRight, selBottom, selectionPaint);
                drawSegmentedRect(canvas, 0, selBottom, selRight, selBottom + rowHeight + 1, selectionPaint);
            } else {
                // Handles three or more rows, where the middle block spans the full width between
                // the first and last rows.
                drawSegmentedRect(canvas, selLeft, selTop - 1, getWidth(), selTop + rowHeight, selectionPaint);
                drawSegmentedRect(canvas, 0, selTop + rowHeight, getWidth(), selBottom, selectionPaint);
                drawSegmentedRect(canvas, 0, selBottom, selRight, selBottom + rowHeight + 1, selectionPaint);
            }
        }
    }
}
