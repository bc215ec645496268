/*
 * View that hands all drawing to its LineLayout. It takes its width from the layout's measured
 * number width plus horizontal padding, while its height follows the parent's measure spec.
 */
package com.garletro;

import android.content.Context;
import android.graphics.Canvas;

public final class EditorContentView extends AbstractEditorView {
    public EditorContentView(Context context) {
        super(context);
        this.setDrawingCacheEnabled(false);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layoutManager != null) {
            layoutManager.drawLines(this, canvas);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (layoutManager != null) {
            // For example, a number width of 60 with 8 px padding on each side measures 76 wide;
            // the parent's width spec is ignored in this branch.
            int w = layoutManager.measureNumberWidth();
            int paddedWidth = w + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(paddedWidth, height);
        } else {
            setMeasuredDimension(width, height);
        }

    }
}
