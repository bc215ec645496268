/*
 * View that draws editor content through its EditorBase layout and takes its width from that
 * layout. Without a layout it draws nothing and takes its default size from the measure spec.
 */
package com.valtevan;

import android.content.Context;
import android.graphics.Canvas;

public final class EditorView2 extends BaseEditorView {
    public EditorView2(Context c) {
        super(c);
        setDrawingCacheEnabled(false);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.layout != null) {
            this.layout.drawContent(this, canvas);
        }
    }

    @Override
    protected final void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        if (this.layout != null) {
            // Width is the layout's measureGutterWidth plus horizontal padding, ignoring the width
            // spec; height still follows the spec.
            setMeasuredDimension(this.layout.measureGutterWidth() + (getPaddingLeft() + getPaddingRight()), height);
        } else {
            setMeasuredDimension(width, height);
        }
    }
}
