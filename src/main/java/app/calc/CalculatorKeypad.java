package app.calc;

import android.graphics.Paint;

import display.Screen;

/**
 * Text scale and paint defaults shared by the tools' drawn surfaces: text sizes scaled to the
 * screen, the keypad's row height and stroke width, its drag mode and a text paint.
 */
public class CalculatorKeypad {
	public static boolean dragging;
	public static float strokeWidth, rowHeight;
	public static Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static float ascentOffset;

	/**
	 * A text size given for a short screen side of 208 pixels, scaled to the screen's shorter side
	 * (as LayoutHelper.updateMaxSize scales the bar height); smaller screens keep the size.
	 */
	public static float scaleToScreen(float size) {
		float shortSide = (Screen.height > Screen.width) ? Screen.width : Screen.height;
		if (shortSide <= 208)
			return size;
		return (size * shortSide) / 208;
	}

	/**
	 * Rebuilds the text paint at the base text size (LayoutHelper.baseTextSize) scaled to the screen;
	 * a row of text (the calculator surface's input rows and keypad margins) is one line spacing high.
	 */
	public static void resetTextPaint() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(scaleToScreen(LayoutHelper.baseTextSize));
		ascentOffset = -textPaint.ascent();
		rowHeight = textPaint.getFontSpacing();
	}
}
