/*
 * Draws through the inherited metrics and measures its width as the metrics' number width plus
 * horizontal padding, keeping the default height.
 */
package com.quanero;

import android.content.Context;
import android.graphics.Canvas;

/** View to draw math content */
public final class MathCanvasView extends BaseMathView {

	public MathCanvasView(Context context) {
		super(context);
		setDrawingCacheEnabled(false);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (metrics != null) metrics.draw(this, canvas);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

		// Without metrics, the spec's default width stays; for example, a number width of 40 with
		// padding 8 and 8 gives 56.
		if (metrics != null) widthSize = metrics.getNumberWidth() + (getPaddingLeft() + getPaddingRight());

		setMeasuredDimension(widthSize, heightSize);
	}

}
