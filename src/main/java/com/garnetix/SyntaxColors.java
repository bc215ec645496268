/*
 * Maps a theme and a token-type string to a color int. Three static maps, one per theme, are
 * filled once in the static block; colorOf looks the key up in the theme's map, and isPlain says
 * whether the key counts as plain for that theme.
 */
package com.garnetix;

import java.util.HashMap;
import java.util.Map;

public final class SyntaxColors {
	
	/**
	 * Raw maps from token-type keys to autoboxed Integer values, which colorOf casts back to
	 * Integer.
	 */
	private static final Map LIGHT_COLORS =
            new HashMap();
	private static final Map DARK_COLORS =
            new HashMap();
	private static final Map BLACK_COLORS =
			new HashMap();
	
	static
	{
		
		//LIGHT_THEME
		LIGHT_COLORS.put("pln",      0xFF000000);
		LIGHT_COLORS.put("str",      0xFF008800);
		LIGHT_COLORS.put("kwd",      0xFF000088);
		LIGHT_COLORS.put("com",      0xFF880000);
		LIGHT_COLORS.put("typ",      0xFF660066);
		LIGHT_COLORS.put("lit",      0xFF006666);
		LIGHT_COLORS.put("pun",      0xFF666600);
		LIGHT_COLORS.put("tag",      0xFF000088);
		LIGHT_COLORS.put("dec", 	 0xFF000000);
		LIGHT_COLORS.put("atn",      0xFF660066);
		LIGHT_COLORS.put("atv", 	 0xFF008800);
		LIGHT_COLORS.put("nocode",	 0xFF000000);
		
		// In the DARK and BLACK maps these four keys share the pln color.
		LIGHT_COLORS.put("opn",      0xFF666600);
		LIGHT_COLORS.put("clo",      0xFF666600);
		LIGHT_COLORS.put("var",      0xFF660066);
		LIGHT_COLORS.put("fun",      0xFFFF0000);
		
		//DARK_THEME	
		DARK_COLORS.put("pln",      0xFFFFFFFF);
		DARK_COLORS.put("str",      0xFF65B042);
		DARK_COLORS.put("kwd",      0xFFE28964);
		DARK_COLORS.put("com",      0xFFAEAEAE);
		DARK_COLORS.put("typ",      0xFF89BDFF);
		DARK_COLORS.put("lit",      0xFF3387CC);
		DARK_COLORS.put("pun",      0xFFFFFFFF);
		DARK_COLORS.put("tag",      0xFF89BDFF);
		DARK_COLORS.put("dec",      0xFF3387CC);
		DARK_COLORS.put("atn",      0xFFBDB76B);
		DARK_COLORS.put("atv",      0xFF65B042);
		DARK_COLORS.put("nocode",	0xFFFFFFFF);
		DARK_COLORS.put("opn", 		0xFFFFFFFF);
		DARK_COLORS.put("clo", 		0xFFFFFFFF);
		DARK_COLORS.put("var", 		0xFFFFFFFF);
		DARK_COLORS.put("fun", 		0xFFFFFFFF);
			
		//BLACK_THEME
		BLACK_COLORS.put("pln",      0xFFF1F2F3);
		BLACK_COLORS.put("str",      0xFFD46A00);
		BLACK_COLORS.put("kwd",      0xFF93C763);
		BLACK_COLORS.put("com",      0xFF66747B);
		BLACK_COLORS.put("typ",      0xFF678CB1);
		BLACK_COLORS.put("lit",      0xFFFACD22);
		BLACK_COLORS.put("pun",      0xFFF1F2F3);
		BLACK_COLORS.put("tag",      0xFF8AC763);
		BLACK_COLORS.put("dec",      0xFF800080);
		BLACK_COLORS.put("atn",      0xFFE0E2E4);
		BLACK_COLORS.put("atv",      0xFFD46A00);
		BLACK_COLORS.put("nocode",	 0xFFF1F2F3);
		BLACK_COLORS.put("opn", 	 0xFFF1F2F3);
		BLACK_COLORS.put("clo", 	 0xFFF1F2F3);
		BLACK_COLORS.put("var", 	 0xFFF1F2F3);
		BLACK_COLORS.put("fun", 	 0xFFF1F2F3);
		
	}
	
	
	/**
	 * A null theme_mode throws NullPointerException at the switch. An unknown key falls back to
	 * 0xFFFFFFFF for DARK and BLACK and to 0xFF000000 otherwise; for DARK and LIGHT the fallback
	 * equals that map's pln entry, but for BLACK it does not.
	 */
	public static int colorOf(ThemeMode theme_mode, String token_type) {
		Integer entry;
		int color = 0;
		
		switch (theme_mode)	{
		
			case DARK:
				entry = (Integer) DARK_COLORS.get(token_type);
				color = (entry == null ? 0xFFFFFFFF : entry.intValue());
				break;

			case BLACK:
				entry = (Integer) BLACK_COLORS.get(token_type);
				color = (entry == null ? 0xFFFFFFFF : entry.intValue());
				break;

			case LIGHT:
			default:
				entry = (Integer) LIGHT_COLORS.get(token_type);
				color = (entry == null ? 0xFF000000 : entry.intValue());
				
		}
		
		return color;	
	}
	
	
	/**
	 * Among mapped keys, true exactly for those whose color equals the theme's pln entry: seven
	 * keys for DARK and BLACK, three for LIGHT. A mode outside these three gives false, although
	 * colorOf treats such a mode as LIGHT.
	 */
	public static boolean isPlain(ThemeMode theme_mode, String token_type) {
		boolean result = false;
		
		switch (theme_mode)	{
		
			case DARK:
			case BLACK:
				result = ("pln".equals(token_type) || "nocode".equals(token_type) || "pun".equals(token_type)
						|| "opn".equals(token_type) ||"clo".equals(token_type) ||"var".equals(token_type) || "fun".equals(token_type));
				break;
				
			case LIGHT: 
				result = ("pln".equals(token_type) || "nocode".equals(token_type) || "dec".equals(token_type));
				break;
		}
		
		return result;
	}

}
