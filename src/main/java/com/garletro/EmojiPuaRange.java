/*
 * Reads once, at class load, the lowest and highest private-use code points reported by
 * android.emoji.EmojiFactory, reached only through reflection; if the class or either lookup
 * fails, both bounds become -1. The default font size is fixed at 20.
 */
package com.garletro;

import java.lang.reflect.Method;

public abstract class EmojiPuaRange {

    static int minPua;
    static int maxPua;
    private static Object emojiFactory;
    private static Method newInstanceMethod;

    static float defaultFontSize;


    // Static initializer executed once
    static {
        emojiFactory = null;
        newInstanceMethod = null;

        // EmojiFactory is looked up by reflection
        try {
            Class emojiFactoryClass = Class.forName("android.emoji.EmojiFactory");
            // Invoked with a null receiver as a static method; any failure leaves emojiFactory
            // null.
            emojiFactory = emojiFactoryClass.getMethod("newAvailableInstance").invoke(null);
        }
        catch (Exception e) {}

        // Calling methods of EmojiFactory via reflection
        if (emojiFactory != null) {
            try {
                minPua = (Integer) emojiFactory.getClass().getMethod("getMinimumAndroidPua")
                        .invoke(emojiFactory);

                maxPua = (Integer) emojiFactory.getClass().getMethod("getMaximumAndroidPua")
                        .invoke(emojiFactory);
            }
            catch (Exception e) {
                // Both bounds are reset together, so a failure on the maximum also discards an
                // already-read minimum.
                minPua = -1;
                maxPua = -1;
            }
        }
        else {
            // No EmojiFactory
            minPua = -1;
            maxPua = -1;
        }
        defaultFontSize = 20f;
    }
}
