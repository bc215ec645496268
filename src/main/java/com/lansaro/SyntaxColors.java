/*
 * Maps token type codes to colors for three editor themes, using three static maps filled once
 * when the class loads. getTokenColor picks the theme's map and, for an unknown type, falls back
 * to white on DARK and BLACK or to black otherwise. isUnstyledToken names, per theme, the types
 * treated as plain text; both methods read the same type codes, but neither calls the other.
 */
package com.lansaro;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class SyntaxColors {
	/**
	 * Used for LIGHT and for any theme that is neither DARK nor BLACK.
	 */
	private static final Map lightColors = new HashMap();
	private static final Map darkColors = new HashMap();
	private static final Map blackColors = new HashMap();

	static {
		// Each value is parsed here once into an ARGB int and boxed as an Integer, which
		// getTokenColor later unboxes.
		lightColors.put("pln",	Color.parseColor("#000000"));
		lightColors.put("str",	Color.parseColor("#008800"));
		lightColors.put("kwd",	Color.parseColor("#000088"));
		lightColors.put("com",	Color.parseColor("#880000"));
		lightColors.put("typ",	Color.parseColor("#660066"));
		lightColors.put("lit",	Color.parseColor("#006666"));
		lightColors.put("pun",	Color.parseColor("#666600"));
		lightColors.put("tag",	Color.parseColor("#000088"));
		lightColors.put("dec",	Color.parseColor("#000000"));
		lightColors.put("atn",	Color.parseColor("#660066"));
		lightColors.put("atv",	Color.parseColor("#008800"));
		lightColors.put("nocode", Color.parseColor("#000000"));
		lightColors.put("opn",	Color.parseColor("#666600"));
		lightColors.put("clo",	Color.parseColor("#666600"));
		lightColors.put("var",	Color.parseColor("#660066"));
		// Given as an ARGB int literal instead of a parsed string; the stored value is boxed the
		// same way.
		lightColors.put("fun",	0xFFFF0000);

		darkColors.put("pln",	Color.parseColor("#FFFFFF"));
		darkColors.put("str",	Color.parseColor("#65B042"));
		darkColors.put("kwd",	Color.parseColor("#E28964"));
		darkColors.put("com",	Color.parseColor("#AEAEAE"));
		darkColors.put("typ",	Color.parseColor("#89BDFF"));
		darkColors.put("lit",	Color.parseColor("#3387CC"));
		darkColors.put("pun",	Color.parseColor("#FFFFFF"));
		darkColors.put("tag",	Color.parseColor("#89BDFF"));
		darkColors.put("dec",	Color.parseColor("#3387CC"));
		darkColors.put("atn",	Color.parseColor("#BDB76B"));
		darkColors.put("atv",	Color.parseColor("#65B042"));
		darkColors.put("nocode", Color.parseColor("#FFFFFF"));
		darkColors.put("opn",	Color.parseColor("#FFFFFF"));
		darkColors.put("clo",	Color.parseColor("#FFFFFF"));
		darkColors.put("var",	Color.parseColor("#FFFFFF"));
		darkColors.put("fun",	Color.parseColor("#FFFFFF"));

		blackColors.put("pln",	Color.parseColor("#F1F2F3"));
		blackColors.put("str",	Color.parseColor("#D46A00"));
		blackColors.put("kwd",	Color.parseColor("#93C763"));
		blackColors.put("com",	Color.parseColor("#66747B"));
		blackColors.put("typ",	Color.parseColor("#678CB1"));
		blackColors.put("lit",	Color.parseColor("#FACD22"));
		blackColors.put("pun",	Color.parseColor("#F1F2F3"));
		blackColors.put("tag",	Color.parseColor("#8AC763"));
		blackColors.put("dec",	Color.parseColor("#800080"));
		blackColors.put("atn",	Color.parseColor("#E0E2E4"));
		blackColors.put("atv",	Color.parseColor("#D46A00"));
		blackColors.put("nocode", Color.parseColor("#F1F2F3"));
		blackColors.put("opn",	Color.parseColor("#F1F2F3"));
		blackColors.put("clo",	Color.parseColor("#F1F2F3"));
		blackColors.put("var",	Color.parseColor("#F1F2F3"));
		blackColors.put("fun",	Color.parseColor("#F1F2F3"));
	}

	/**
	 * theme must not be null, since switching on a null enum throws NullPointerException; a null
	 * or unknown tokenType takes the fallback color.
	 */
	public static int getTokenColor(EditorTheme theme, String tokenType) {
		switch (theme) {
			case DARK:
				Integer dval = (Integer) darkColors.get(tokenType); 
				return dval == null ? Color.WHITE : dval.intValue(); 
			case BLACK:
				Integer bval = (Integer) blackColors.get(tokenType); 
				return bval == null ? Color.WHITE : bval.intValue(); 
			default:
				Integer val = (Integer) lightColors.get(tokenType); 
				return val == null ? Color.BLACK : val.intValue(); 
		}
	}

	/**
	 * DARK and BLACK share one list and LIGHT has its own, so "var" counts as unstyled under DARK
	 * but not under LIGHT, and "dec" the reverse; any theme not listed, or a null tokenType, gives
	 * false.
	 */
	public static boolean isUnstyledToken(EditorTheme theme, String tokenType) {
		switch (theme) {
			case DARK:
			case BLACK:
				return "pln".equals(tokenType)
					|| "nocode".equals(tokenType)
					|| "pun".equals(tokenType)
					|| "opn".equals(tokenType)
					|| "clo".equals(tokenType)
					|| "var".equals(tokenType)
					|| "fun".equals(tokenType);
			case LIGHT:
				return "pln".equals(tokenType)
					|| "nocode".equals(tokenType)
					|| "dec".equals(tokenType);
			default:
				return false;
		}
	}
}
