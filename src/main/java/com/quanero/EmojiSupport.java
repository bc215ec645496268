/*
 * When the class loads, it looks up a hidden platform emoji factory through reflection and records
 * the private-use code point range that factory reports. If the factory or either range method is
 * unavailable, both bounds are set to -1. defaultTextSize is fixed at 20 either way.
 */
package com.quanero;

import java.lang.reflect.Method;

public abstract class EmojiSupport {
    private static Object emojiFactory = null;
    private static Method factoryMethod = null;
    static int minAndroidPua;
    static int maxAndroidPua;
    static float defaultTextSize;

    // look up the hidden platform emoji factory via reflection
    static {
        try {
            Class<?> EmojiFactoryClass;
            EmojiFactoryClass = Class.forName("android.emoji.EmojiFactory");
            Method method = EmojiFactoryClass.getMethod("newAvailableInstance");
            // newAvailableInstance is called as a static method, hence the null receiver; its
            // result may still be null, which the check below handles.
            emojiFactory = method.invoke(null);
        } catch (Exception e) {
            // the emoji factory is not available
        }
        if (null != emojiFactory) {
            try {
                minAndroidPua =
                        (Integer) emojiFactory.getClass().getMethod("getMinimumAndroidPua")
                                .invoke(emojiFactory);
                maxAndroidPua =
                        (Integer) emojiFactory.getClass().getMethod("getMaximumAndroidPua")
                                .invoke(emojiFactory);

            } catch (Exception e) {
                // Both bounds are reset together, so a failure on the second call does not leave a
                // half-read range behind.
                minAndroidPua = -1;
                maxAndroidPua = -1;
            }
        } else {
            minAndroidPua = -1;
            maxAndroidPua = -1;
        }
        defaultTextSize = 20;

    }

}
