/*
 * Builds, once and lazily, the list of charsets the app offers: a fixed, ordered table of charset
 * names with optional group-label resources, filtered down to those the running platform reports
 * as available. getCharsets fills the shared static list on its first call and returns that same
 * list afterwards, and isSupportedCharset searches it by exact name. The list keeps the table's
 * order, Unicode forms first, and holds CharsetEntry objects.
 */
package com.garletro;

import com.garrivia.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CharsetList {
    /**
     * Null until the first getCharsets call; afterwards it is the cached list every caller
     * receives, so a change one caller makes to it is seen by all.
     */
    private static List charsets;

    /**
     * Synchronized so two first calls cannot both build the list; after that the method only
     * returns the cached list.
     */
    public static synchronized List getCharsets() {
        if (null == charsets) {
            charsets = new ArrayList();

            // Canonical names of the charsets the platform provides, used below for exact,
            // case-sensitive membership tests.
            Set<String> supportedCharsets = new HashSet();

            for (Charset charset : Charset.availableCharsets().values()) {
                supportedCharsets.add(charset.name());
            }

            // LinkedHashMap keeps insertion order, which becomes the order of the returned list; a
            // null value means the entry has no group label.
            Map<String, Integer> definedCharsets = new LinkedHashMap();

            definedCharsets.put("UTF-8", null);
            definedCharsets.put("UTF-16", null);
            definedCharsets.put("UTF-16BE", null);
            definedCharsets.put("UTF-16LE", null);
            definedCharsets.put("UTF-32", null);
            definedCharsets.put("UTF-32BE", null);
            definedCharsets.put("UTF-32LE", null);
            definedCharsets.put("ISO-8859-6", R.string.arabic);
            definedCharsets.put("windows-1256", R.string.arabic);
            definedCharsets.put("ISO-8859-4", R.string.baltic);
            definedCharsets.put("ISO-8859-13", R.string.baltic);
            definedCharsets.put("windows-1257", R.string.baltic);
            definedCharsets.put("ISO-8859-14", R.string.celtic);
            definedCharsets.put("IBM866", R.string.cyrillic);
            definedCharsets.put("ISO-8859-5", R.string.cyrillic);
            definedCharsets.put("KOI8-R", R.string.cyrillic);
            definedCharsets.put("KOI8-U", R.string.cyrillic);
            definedCharsets.put("windows-1251", R.string.cyrillic);
            definedCharsets.put("windows-1250", R.string.central_european);
            definedCharsets.put("ISO-8859-2", R.string.eastern_european);
            definedCharsets.put("ISO-8859-7", R.string.greek);
            definedCharsets.put("windows-1253", R.string.greek);
            definedCharsets.put("ISO-8859-8", R.string.hebrew);
            definedCharsets.put("windows-1255", R.string.hebrew);
            definedCharsets.put("EUC-JP", R.string.japanese);
            definedCharsets.put("ISO-2022-JP", R.string.japanese);
            definedCharsets.put("Shift_JIS", R.string.japanese);
            definedCharsets.put("EUC-KR", R.string.korean);
            definedCharsets.put("ISO-2022-KR", R.string.korean);
            definedCharsets.put("GB18030", R.string.simplified_chinese);
            definedCharsets.put("GB2312", R.string.simplified_chinese);
            definedCharsets.put("GBK", R.string.simplified_chinese);
            definedCharsets.put("ISO-2022-CN", R.string.simplified_chinese);
            definedCharsets.put("TIS-620", R.string.thai);
            definedCharsets.put("Big5", R.string.traditional_chinese);
            definedCharsets.put("Big5-HKSCS", R.string.traditional_chinese);
            definedCharsets.put("ISO-8859-3", R.string.turkish);
            definedCharsets.put("ISO-8859-9", R.string.turkish);
            definedCharsets.put("windows-1254", R.string.turkish);
            definedCharsets.put("windows-1258", R.string.vietnamese);
            definedCharsets.put("ISO-8859-1", R.string.western_european);
            definedCharsets.put("ISO-8859-15", R.string.western_european);
            definedCharsets.put("windows-1252", R.string.western_european);

            // A table name that is not also a canonical name on the running platform is left out
            // of the list.
            for (Map.Entry<String, Integer> entry : definedCharsets.entrySet()) {
                if (supportedCharsets.contains(entry.getKey())) {
                    // Null labels become -1, so the seven UTF entries carry -1 while, for example,
                    // KOI8-R carries R.string.cyrillic.
                    charsets.add(new CharsetEntry(entry.getKey(), null == entry.getValue() ? -1 : entry.getValue()));
                }
            }
        }

        return charsets;
    }

    /**
     * Case-sensitive exact match against the cached names: "UTF-8" matches when present but
     * "utf-8" does not, and null returns false.
     */
    public static boolean isSupportedCharset(String charset) {
        if (null == charset) return false;

        for (Iterator iterator = getCharsets().iterator(); iterator.hasNext(); ) {
            if (charset.equals(((CharsetEntry) iterator.next()).name)) return true;
        }

        return false;
    }
}
