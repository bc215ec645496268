/*
 * Converts density-independent sizes to pixels and scales two layout sizes in FittingToolHelp with
 * the shorter screen side, keeping fixed values below set thresholds.
 */
package app.calc;

import android.graphics.Bitmap;

import com.garrivia.MySuperApp;
import display.Screen;

public final class LayoutHelper {
	public static int languageIndex, baseTextSize;
	public static Bitmap iconBitmap;
	
	public static float dpToPx(float dp) {
		return (dp * MySuperApp.instance.getResources().getDisplayMetrics().density);
	}

	public static void updateMaxSize() {

		// A shorter side of 208 or less keeps 20; above that the height scales linearly, so 416
		// gives 40.
		Float height = (Screen.height > Screen.width) ? Screen.width : Screen.height;

		if (height <= 208) {
			FittingToolHelp.barHeight = 20.0f;
		}
		else
			FittingToolHelp.barHeight = (20.0f * height) / 208;
		
	}

	public static void updateMinSize() {

		// Same rule with base 4 at 176, so a shorter side of 352 gives a minimum size of 8.
		Float sizeFactor = (Screen.width < Screen.height) ? Screen.width : Screen.height;
		
		if (sizeFactor <= 176)
			FittingToolHelp.minSize = new Float(4.0f);
		else
			FittingToolHelp.minSize = (4.0f * sizeFactor) / 176;
	}

}
