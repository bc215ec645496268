/*
 * Maps short syntax-pattern names to colors for three themes and answers which names count as
 * plain text in each theme. The three maps are filled once when the class loads, with each hex
 * string parsed by Color.parseColor into a packed ARGB int and boxed as an Integer. getColor picks
 * the map for the theme and falls back to white or black for unknown names, while isPlainStyle
 * checks a fixed list of names per theme without consulting the maps.
 */
package com.garletro;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class SyntaxColors {

    /**
     * Raw maps from a String key to a boxed Integer color; getColor casts values back, so only
     * Integer values may be put here.
     */
    private static final Map lightColors = new HashMap();
    private static final Map darkColors = new HashMap();
    private static final Map blackColors = new HashMap();

    static {
        // Light theme color for each pattern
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
        lightColors.put("atv", Color.parseColor("#008800"));   // same as string
        lightColors.put("nocode", Color.parseColor("#000000"));
        lightColors.put("opn", Color.parseColor("#666600"));
        lightColors.put("clo", Color.parseColor("#666600"));
        lightColors.put("var", Color.parseColor("#660066"));
        // Color.RED is already an int constant, so it is boxed the same way as the parsed values.
        lightColors.put("fun", Color.RED);

        // Dark theme color for each pattern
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
        darkColors.put("atv", Color.parseColor("#65B042"));        // same as string
        darkColors.put("nocode", Color.parseColor("#FFFFFF"));
        darkColors.put("opn", Color.parseColor("#FFFFFF"));
        darkColors.put("clo", Color.parseColor("#FFFFFF"));
        darkColors.put("var", Color.parseColor("#FFFFFF"));
        darkColors.put("fun", Color.parseColor("#FFFFFF"));

        // Black theme color for each pattern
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
        blackColors.put("atv", Color.parseColor("#D46A00"));        // same as string
        blackColors.put("nocode", Color.parseColor("#F1F2F3"));
        blackColors.put("opn", Color.parseColor("#F1F2F3"));
        blackColors.put("clo", Color.parseColor("#F1F2F3"));
        blackColors.put("var", Color.parseColor("#F1F2F3"));
        blackColors.put("fun", Color.parseColor("#F1F2F3"));
    }

    /**
     * Looks up the pattern in the theme's map; a missing or null key gives white for DARK and
     * BLACK and black for LIGHT. For example, DARK with "kwd" returns the parsed #E28964, while
     * DARK with "foo" returns Color.WHITE. A null theme throws NullPointerException from the
     * switch.
     */
    public static int getColor(ThemeMode theme, String pattern) {
        switch (theme) {
            case DARK:
                Integer color1 = (Integer) darkColors.get(pattern);
                return (color1 == null) ? Color.WHITE : color1.intValue();
                
            case BLACK:
                Integer color2 = (Integer) blackColors.get(pattern);
                return (color2 == null) ? Color.WHITE : color2.intValue();
                
            case LIGHT:
            // Any ThemeMode constant not listed above shares the light colors.
            default:
                Integer lightColor = (Integer) lightColors.get(pattern);
                return (lightColor == null) ? Color.BLACK : lightColor.intValue();
        }
    }

    /**
     * Compares against constants, so a null pattern yields false. DARK and BLACK treat seven names
     * as plain, LIGHT only "pln", "nocode" and "dec"; for example "pun" is plain in DARK but not
     * in LIGHT.
     */
    public static boolean isPlainStyle(ThemeMode theme, String pattern) {
        switch (theme) {
            case DARK:
            case BLACK:
                return "pln".equals(pattern) || "nocode".equals(pattern) ||
                       "pun".equals(pattern) || "opn".equals(pattern) ||
                       "clo".equals(pattern) || "var".equals(pattern) ||
                       "fun".equals(pattern);
                
            case LIGHT:
                return "pln".equals(pattern) || "nocode".equals(pattern) ||
                       "dec".equals(pattern);
                
            // Unlike getColor, which gives unlisted themes the light colors, this returns false
            // for them.
            default:
                return false;
        }
    }
}
