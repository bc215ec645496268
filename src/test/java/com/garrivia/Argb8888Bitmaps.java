package com.garrivia;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Test helper: Robolectric's legacy graphics can draw only ARGB_8888 bitmaps, and the sheets and
 * the periodic table cache their drawing in RGB_565 ones; here those are made ARGB_8888.
 * (Native graphics would draw them, but they need Robolectric's native runtime.)
 */
@Implements(Bitmap.class)
public class Argb8888Bitmaps extends ShadowLegacyBitmap {

    @Implementation
    protected static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return ShadowLegacyBitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
