/*
 * Converts a fixed 30 dp to pixels from the display's densityDpi, treating 160 dpi as one pixel
 * per dp.
 */
package utils;

import android.content.Context;

public final class DensityUtils {
    // Convert dp to pixels
    public static float dp30ToPixels(Context context) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Example: at 420 dpi, 420 * 30 / 160 gives 78.75 in float math, which the key views
        // truncate to 78 pixels.
        return densityDpi * 30 / 160;
    }
}
