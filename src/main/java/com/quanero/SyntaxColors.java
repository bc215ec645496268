/*
 * Maps short syntax-token class names to ARGB colors for three themes, each theme in its own
 * static map filled once when the class loads. getColor picks the map by theme, with LIGHT and any
 * other value using the light map. It substitutes black in the light map, or white in the dark and
 * black maps, for tokens it does not know. isNeutralToken names the tokens whose color equals the
 * theme's plain-text ("pln") color, checked by hand against these tables.
 */
package com.quanero;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class SyntaxColors {

    /**
     * Raw maps keyed by token name whose values are Integers autoboxed from Color.parseColor;
     * getColor casts them back to Integer.
     */
    private final static Map lightColors = new HashMap();
    private final static Map darkColors = new HashMap();
    private final static Map blackColors = new HashMap();

    static {
        // light theme
        lightColors.put("pln", Color.parseColor("#000000"));
        lightColors.put("str", Color.parseColor("#008800"));
        lightColors.put("kwd", Color.parseColor("#000088"));
        lightColors.put("com", Color.parseColor("#880000"));
        lightColors.put("typ", Color.parseColor("#660066"));
        lightColors.put("lit", Color.parseColor("#006666"));
        lightColors.put("pun", Color.parseColor("#666600"));
        lightColors.put("tag", Color.parseColor("#000088"));
        // "dec" shares plain black here, which is why isNeutralToken counts it as neutral in the
        // light theme.
        lightColors.put("dec", Color.parseColor("#000000"));
        lightColors.put("atn", Color.parseColor("#660066"));
        lightColors.put("atv", Color.parseColor("#008800"));
        lightColors.put("nocode", Color.parseColor("#000000"));
        lightColors.put("opn", Color.parseColor("#666600"));
        lightColors.put("clo", Color.parseColor("#666600"));
        lightColors.put("var", Color.parseColor("#660066"));
        lightColors.put("fun", Color.parseColor("#FF0000"));
        // dark theme
        darkColors.put("pln", Color.parseColor("#FFFFFF"));
        darkColors.put("str", Color.parseColor("#65B042"));
        darkColors.put("kwd", Color.parseColor("#E28964"));
        darkColors.put("com", Color.parseColor("#AEAEAE"));
        darkColors.put("typ", Color.parseColor("#89BDFF"));
        darkColors.put("lit", Color.parseColor("#3387CC"));
        // Punctuation, brackets, variables and functions all use plain white in the dark theme,
        // matching isNeutralToken's dark list.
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
        // black theme
        blackColors.put("pln", Color.parseColor("#F1F2F3"));
        blackColors.put("str", Color.parseColor("#D46A00"));
        blackColors.put("kwd", Color.parseColor("#93C763"));
        blackColors.put("com", Color.parseColor("#66747B"));
        blackColors.put("typ", Color.parseColor("#678CB1"));
        blackColors.put("lit", Color.parseColor("#FACD22"));
        blackColors.put("pun", Color.parseColor("#F1F2F3"));
        blackColors.put("tag", Color.parseColor("#8AC763"));
        // "dec" is purple in the black theme, unlike the plain color, so it is not in the black
        // theme's neutral list.
        blackColors.put("dec", Color.parseColor("#800080"));
        blackColors.put("atn", Color.parseColor("#E0E2E4"));
        blackColors.put("atv", Color.parseColor("#D46A00"));
        blackColors.put("nocode", Color.parseColor("#F1F2F3"));
        blackColors.put("opn", Color.parseColor("#F1F2F3"));
        blackColors.put("clo", Color.parseColor("#F1F2F3"));
        blackColors.put("var", Color.parseColor("#F1F2F3"));
        blackColors.put("fun", Color.parseColor("#F1F2F3"));
    }

    public static int getColor(Theme t, String token) {
        // Switching on a null theme throws NullPointerException.
        switch (t) {
            case DARK: {
                Integer c = (Integer) darkColors.get(token);
                // Unknown tokens fall back to white, e.g. getColor(DARK, "xyz") returns
                // Color.WHITE.
                return (c == null) ? Color.WHITE : c;
            }
            case BLACK: {
                Integer c = (Integer) blackColors.get(token);
                return (c == null) ? Color.WHITE : c;
            }
            // LIGHT and any other theme read the light map, with black as the fallback.
            default: {
                Integer c = (Integer) lightColors.get(token);
                return (c == null) ? Color.BLACK : c;
            }
        }
    }

    /**
     * Returns true if syntax highlighting token has the same color as the standard color for the
     * specified theme
     */
    public static boolean isNeutralToken(Theme t, String token) {
        // A token is neutral only if its map entry equals that theme's "pln" color; the lists must
        // be kept in step with the maps above.
        switch (t) {
            case LIGHT:
                return "pln".equals(token) || "nocode".equals(token) || "dec".equals(token);
            case DARK:
            case BLACK:
                return "pln".equals(token) || "nocode".equals(token) || "pun".equals(token)
                        || "opn".equals(token) || "clo".equals(token) || "var".equals(token)
                        || "fun".equals(token);
            // Any theme other than the three named reports every token as non-neutral.
            default:
                return false;
        }
    }
}
