/*
 * Maps token class names such as kwd or com to ARGB colors for each ThemeMode. Three static maps
 * hold one palette per theme, filled once at class load; colorFor reads the palette matching the
 * mode and isPlainToken tells which classes carry that theme's plain-text color.
 */
package com.valtevan;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class SyntaxColors
{
	/**
	 * Every palette has the same sixteen keys; a class present in one map but missing from another
	 * falls back to the default in colorFor.
	 */
	private final static Map<String, Integer> lightColors = new HashMap<String, Integer>();
	private final static Map<String, Integer> darkColors = new HashMap<String, Integer>();
	private final static Map<String, Integer> blackColors = new HashMap<String, Integer>();
	static
	{
		lightColors.put("pln", Color.parseColor("#000000"));
		lightColors.put("str", Color.parseColor("#008800"));
		lightColors.put("kwd", Color.parseColor("#000088"));
		lightColors.put("com", Color.parseColor("#880000"));
		lightColors.put("typ", Color.parseColor("#660066"));
		lightColors.put("lit", Color.parseColor("#006666"));
		lightColors.put("pun", Color.parseColor("#666600"));
		lightColors.put("tag", Color.parseColor("#000088"));
		lightColors.put("dec", Color.parseColor("#000000"));
		lightColors.put("atn", Color.parseColor("#660066"));
		lightColors.put("atv", Color.parseColor("#008800"));
		lightColors.put("nocode", Color.parseColor("#000000"));
		lightColors.put("opn", Color.parseColor("#666600"));
		lightColors.put("clo", Color.parseColor("#666600"));
		lightColors.put("var", Color.parseColor("#660066"));
		lightColors.put("fun", Color.RED);
		
		darkColors.put("pln", Color.parseColor("#FFFFFF"));
		darkColors.put("str", Color.parseColor("#65B042"));
		darkColors.put("kwd", Color.parseColor("#E28964"));
		darkColors.put("com", Color.parseColor("#AEAEAE"));
		darkColors.put("typ", Color.parseColor("#89BDFF"));
		darkColors.put("lit", Color.parseColor("#3387CC"));
		darkColors.put("pun", Color.parseColor("#FFFFFF")); 
		darkColors.put("tag", Color.parseColor("#89BDFF"));
		darkColors.put("dec", Color.parseColor("#3387CC"));
		darkColors.put("atn", Color.parseColor("#BDB76B"));
		darkColors.put("atv", Color.parseColor("#65B042"));
		darkColors.put("nocode", Color.parseColor("#FFFFFF"));
		darkColors.put("opn", Color.parseColor("#FFFFFF"));
		darkColors.put("clo", Color.parseColor("#FFFFFF"));
		darkColors.put("var", Color.parseColor("#FFFFFF"));
		darkColors.put("fun", Color.parseColor("#FFFFFF"));
		
		blackColors.put("pln", Color.parseColor("#F1F2F3"));
		blackColors.put("str", Color.parseColor("#D46A00"));
		blackColors.put("kwd", Color.parseColor("#93C763"));
		blackColors.put("com", Color.parseColor("#66747B"));
		blackColors.put("typ", Color.parseColor("#678CB1"));
		blackColors.put("lit", Color.parseColor("#FACD22"));
		blackColors.put("pun", Color.parseColor("#F1F2F3")); 
		blackColors.put("tag", Color.parseColor("#8AC763"));
		blackColors.put("dec", Color.parseColor("#800080"));
		blackColors.put("atn", Color.parseColor("#E0E2E4"));
		blackColors.put("atv", Color.parseColor("#D46A00"));
		blackColors.put("nocode", Color.parseColor("#F1F2F3"));
		blackColors.put("opn", Color.parseColor("#F1F2F3"));
		blackColors.put("clo", Color.parseColor("#F1F2F3"));
		blackColors.put("var", Color.parseColor("#F1F2F3"));
		blackColors.put("fun", Color.parseColor("#F1F2F3"));
	}
	
	/**
	 * Unknown classes fall back to white for DARK and BLACK and to black for any other mode, e.g.
	 * colorFor(LIGHT, xyz) is Color.BLACK; a null mode throws NullPointerException from the
	 * switch.
	 */
	public static int colorFor(ThemeMode mode, String what)
	{
		Integer value = null;
		switch(mode)
		{
			case DARK:
				value = darkColors.get(what);
				return value == null ? Color.WHITE : value;
			case BLACK:
				value = blackColors.get(what);
				return value == null ? Color.WHITE : value;
			default:
				value = lightColors.get(what);
				return value == null ? Color.BLACK : value;
		}
	}
	
	/**
	 * The accepted classes are exactly those whose palette color equals that theme's pln color:
	 * the seven dark and black names map to #FFFFFF and #F1F2F3, and the three light names to
	 * #000000, so changing one of those entries breaks the match. Modes other than the three
	 * listed return false.
	 */
	public static boolean isPlainToken(ThemeMode mode, String type)
	{
		switch(mode)
		{
			case DARK:
			case BLACK:
				return "pln".equals(type) || "nocode".equals(type) || "pun".equals(type) || "opn".equals(type) || "clo".equals(type) || "var".equals(type) || "fun".equals(type);
			case LIGHT:
				return "pln".equals(type) || "nocode".equals(type) || "dec".equals(type);
			default:
				return false;
		}
	}
}
