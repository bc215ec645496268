/*
 * Delegates painting to its LineLayout. Once a layout is set, the view measures its width as the
 * layout's gutter text width plus horizontal padding, and keeps the height the parent's measure
 * spec gives.
 */
package com.lansaro;

import android.content.Context;
import android.graphics.Canvas;

public final class EditorCanvasView extends EditorView {

	public EditorCanvasView(Context context) {
		super(context);
		// With the drawing cache off, each frame is painted through onDraw instead of from a
		// cached bitmap.
		setDrawingCacheEnabled(false);
	}

	@Override protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (layout != null) {
			layout.onDraw(this, canvas);
		}
	}

	@Override protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		if (layout != null) {
			// The width spec is ignored here; for example, a gutter width of 40 with 8 pixels of
			// padding on each side measures 56 wide.
			setMeasuredDimension(layout.getGutterTextWidth() + (getPaddingLeft() + getPaddingRight()), height);
		} else {
			setMeasuredDimension(width, height);
		}
	}
}
