/*
 * Looks up the platform emoji factory by reflection once, at class load, and records its
 * private-use code point range in minimumPua and maximumPua.
 */
package com.valtevan;

import java.lang.reflect.Method;

public abstract class EmojiSupport
{
	private static Object emojiFactory = null;
	private static Method newInstanceMethod = null;

	static int minimumPua;
	static int maximumPua;
	static float defaultSize = 20; 
	
	static
	{
		try
		{
			emojiFactory = Class.forName("android.emoji.EmojiFactory").getMethod("newAvailableInstance").invoke(null);
		}
		catch(Exception e)
		{
		}
			
		// If the factory or either range call is unavailable, both bounds become -1.
		if(emojiFactory != null)
		{
			try
			{
				minimumPua = (Integer)emojiFactory.getClass().getMethod("getMinimumAndroidPua").invoke(emojiFactory);
				maximumPua = (Integer)emojiFactory.getClass().getMethod("getMaximumAndroidPua").invoke(emojiFactory);
			}
			catch(Exception e)
			{
				minimumPua = maximumPua = -1;
			}
		}
		else
		{
			minimumPua = maximumPua = -1;
		}
	}
}
