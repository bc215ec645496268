/*
 * Looks up the platform EmojiFactory by reflection once, in a static initializer, and stores its
 * minimum and maximum values in minPua and maxPua. If the class, the factory or either lookup
 * fails, both become -1. defaultSize is always set to 20.
 */
package com.garnetix;

import java.lang.reflect.Method;

/** Private API wrapper for EmojiFactory */
public abstract class EmojiPua {
    private static Object emojiFactory = null;
    private static Method factoryMethod = null;
    static int minPua;
    static int maxPua;
    static float defaultSize;

    static {
		try {
			// Any reflection failure is swallowed, so emojiFactory stays null and the else branch
			// supplies -1.
			emojiFactory = Class.forName("android.emoji.EmojiFactory").getMethod("newAvailableInstance").invoke(null);
		}
		catch (Exception e1) {}
		if (emojiFactory != null) {
			try {
				minPua = (Integer) emojiFactory.getClass().getMethod("getMinimumAndroidPua").invoke(emojiFactory);
				maxPua = (Integer) emojiFactory.getClass().getMethod("getMaximumAndroidPua").invoke(emojiFactory);
			}
			catch (Exception e) {
				minPua = -1;
				maxPua = -1;
			}
		}
		else {
			minPua = -1;
			maxPua = -1;
		}
    	defaultSize = 20.0f;
    }
}
