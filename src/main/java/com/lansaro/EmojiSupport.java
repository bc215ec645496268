/*
 * Probes once, by reflection at class load, for an emoji factory and records its minPua and maxPua
 * values. If the factory is unavailable or either lookup fails, both become -1, even when the
 * first lookup had succeeded.
 */
package com.lansaro;

import java.lang.reflect.Method;

public abstract class EmojiSupport {
	private static Object emojiFactory = null;
	private static Method emojiMethod = null;
	static int minPua;
	static int maxPua;
	static float defaultSize;

	static {
		try {
			Class factoryClass = Class.forName("android.emoji.EmojiFactory");
			emojiFactory = factoryClass.getMethod("newAvailableInstance").invoke(null);
		} catch (Exception ex) {
		}

		label:
		{
			if (emojiFactory != null) {
				try {
					Class instanceClass = emojiFactory.getClass();
					int v = ((Integer) instanceClass.getMethod("getMinimumAndroidPua").invoke(emojiFactory)).intValue();
					minPua = v;
					instanceClass = emojiFactory.getClass();
					v = ((Integer) instanceClass.getMethod("getMaximumAndroidPua").invoke(emojiFactory)).intValue();
					maxPua = v;
					break label;
				} catch (Exception ex) {
				}
			}

			minPua = -1;
			maxPua = -1;
		}

		// Set whatever the probe's outcome.
		defaultSize = 20.0F;
	}
}
