/*
 * EditorView2 subclass that delegates drawing to its LineRenderer. Once a renderer is set, its
 * width is the renderer's number width plus horizontal padding, while its height comes from the
 * measure spec.
 */
package com.garnetix;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class MathDrawingView extends EditorView2 {

    public MathDrawingView(Context context) {
        super(context);
        setDrawingCacheEnabled(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout != null)
            layout.onDraw(this, canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int h = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Without a renderer, both sizes fall back to the defaults from the measure specs.
        if (this.layout != null)
            this.setMeasuredDimension(
                    getPaddingLeft() + getPaddingRight() + this.layout.getNumberWidth(), h);
        else
            this.setMeasuredDimension(w, h);
    }
}
