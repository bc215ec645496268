/*
 * Overlay view that paints either the cursor's line highlight or a text selection, never both at
 * once. showCursorLine and showSelection store coordinates, reset the other mode's values to -1
 * and invalidate. onDraw then draws only the mode whose values pass its checks. All rectangles go
 * through drawRectTiled, which on older platform versions splits large rectangles into tiles no
 * bigger than a size read once from GLES20 and cached in a static field.
 */
package com.valtevan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.Build;
import android.view.View;

public final class CursorRenderer extends View implements PathSink {
    /**
     * Output buffer for the one-time GLES20 integer query.
     */
    private static final int[] glResult = new int[1];
    /**
     * Null until first needed; then the query result minus 4 density-scaled pixels, or 0 when the
     * query threw, which means draw untiled.
     */
    private static Integer maxTextureSize;
    Paint cursorPaint;
    private float cursorX;
    private float cursorY;
    private float cursorHeight;
    Paint selectionPaint;
    private float selStartX;
    private float selStartY;
    private float selEndX;
    private float selEndY;

    public CursorRenderer(Context context) {
        super(context);
        // Every coordinate starts at -1, so nothing is drawn before the first showCursorLine or showSelection
        // call.
        this.cursorY = -1.0f;
        this.cursorX = -1.0f;
        this.selStartX = -1.0f;
        this.selStartY = -1.0f;
        this.selEndX = -1.0f;
        this.selEndY = -1.0f;
        this.cursorHeight = 0.0f;
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
        setFocusableInTouchMode(false);
        this.cursorPaint = new Paint();
        this.cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.selectionPaint = new Paint();
        this.selectionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * On older versions, cuts the rectangle into bands of at most maxTextureSize height, and
     * drawRectChunked splits each band further. With a size of 2040 and a rectangle 5000 tall
     * starting at 0, the bands are 0 to 2040, 2040 to 4080 and 4080 to 5000.
     */
    private void drawRectTiled(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            canvas.drawRect(left, top, right, bottom, paint);
            return;
        }
        // Older devices cannot draw rectangles larger than the GL texture limit, so split them up
        if (maxTextureSize == null) {
            try {
                GLES20.glGetIntegerv(3379, glResult, 0);
                // For example, a query result of 2048 at density 2 leaves 2048 - 8 = 2040.
                maxTextureSize = (int) ((((float) glResult[0]) - (4.0f * getResources().getDisplayMetrics().density)));
            } catch (Throwable t) {
                AppLog.logException(t);
                maxTextureSize = 0;
            }
        }
        // A size of zero or less, such as after a failed query, falls back to a single draw.
        if (maxTextureSize.intValue() <= 0) {
            canvas.drawRect(left, top, right, bottom, paint);
            return;
        }
        float currTop = top;
        while (bottom - currTop > ((float) maxTextureSize.intValue())) {
            drawRectChunked(canvas, left, currTop, right, ((float) maxTextureSize.intValue()) + currTop, paint);
            currTop += (float) maxTextureSize.intValue();
        }
        drawRectChunked(canvas, left, currTop, right, bottom, paint);
    }

    /**
     * Splits one band into columns of at most maxTextureSize width; it is only reached once that
     * size is known to be positive.
     */
    private static void drawRectChunked(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        float currLeft = left;
        while (right - currLeft > ((float) maxTextureSize.intValue())) {
            canvas.drawRect(currLeft, top, ((float) maxTextureSize.intValue()) + currLeft, bottom, paint);
            currLeft += (float) maxTextureSize.intValue();
        }
        canvas.drawRect(currLeft, top, right, bottom, paint);
    }

    @Override
    public final void showCursorLine(float x, float y, float height) {
        this.cursorX = x;
        this.cursorY = y;
        this.cursorHeight = height;
        this.selEndX = -1.0f;
        this.selEndY = -1.0f;
        this.selStartX = -1.0f;
        this.selStartY = -1.0f;
        invalidate();
    }

    @Override
    public final void showSelection(float leftX, float topY, float rightX, float bottomY, float height) {
        this.selStartX = leftX;
        this.selStartY = topY;
        this.selEndX = rightX;
        this.selEndY = bottomY;
        this.cursorHeight = height;
        this.cursorX = -1.0f;
        this.cursorY = -1.0f;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.cursorX >= 0.0f && this.cursorY >= 0.0f && this.cursorHeight > 0.0f) {
            // The cursor highlight spans the full view width and reaches one pixel above and below
            // the line.
            drawRectTiled(canvas, 0.0f, this.cursorY - 1.0f, (float) getWidth(), (this.cursorY + this.cursorHeight) + 1.0f, this.cursorPaint);
        }
        if (this.selStartX >= 0.0f && this.selStartY >= 0.0f && this.selEndX > 0.0f && this.selEndY >= 0.0f && this.cursorHeight > 0.0f) {
            // A selection on a single line is one rectangle between the two x positions.
            if (this.selStartY == this.selEndY) {
                drawRectTiled(canvas, this.selStartX, this.selStartY - 1.0f, this.selEndX, (this.selStartY + this.cursorHeight) + 1.0f, this.selectionPaint);
            } else if (this.selEndY - this.selStartY < 2.0f * this.cursorHeight) {
                drawRectTiled(canvas, this.selStartX, this.selStartY - 1.0f, (float) getWidth(), this.selStartY + this.cursorHeight, this.selectionPaint);
                drawRectTiled(canvas, 0.0f, this.selStartY + this.cursorHeight, this.selEndX, this.selEndY, this.selectionPaint);
                drawRectTiled(canvas, 0.0f, this.selEndY, this.selEndX, (this.selEndY + this.cursorHeight) + 1.0f, this.selectionPaint);
            } else {
                drawRectTiled(canvas, this.selStartX, this.selStartY - 1.0f, (float) getWidth(), this.selStartY + this.cursorHeight, this.selectionPaint);
                drawRectTiled(canvas, 0.0f, this.selStartY + this.cursorHeight, (float) getWidth(), this.selEndY, this.selectionPaint);
                drawRectTiled(canvas, 0.0f, this.selEndY, this.selEndX, (this.selEndY + this.cursorHeight) + 1.0f, this.selectionPaint);
            }
        }
    }
}
