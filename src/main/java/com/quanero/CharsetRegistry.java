/*
 * Builds, once and lazily, the list of charsets offered to users. A fixed, ordered table of names
 * is filtered down to those the running platform provides, and each kept name is tagged with a
 * region label resource. isSupportedCharset answers membership by exact name against that same
 * cached list.
 */
package com.quanero;

import com.garrivia.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CharsetRegistry {
    /**
     * Cached result, null until the first getCharsets call; after that, the same list instance is
     * returned to every caller.
     */
    private static List charsets;

    public static synchronized List<CharsetEntry> getCharsets() {
        List<CharsetEntry> list;
        synchronized (CharsetRegistry.class) {
            // The list is built only on first use; later calls go straight to returning the cache.
            if (charsets == null) {
                charsets = new ArrayList();
                Set<String> available = new HashSet();
                for (Charset charset : Charset.availableCharsets().values()) {
                    available.add(charset.name());
                }
                // LinkedHashMap keeps insertion order, so the list shows the Unicode encodings
                // first and then the rest, grouped by label as written below.
                Map<String, Integer> labels = new LinkedHashMap<>();
                // Unicode entries carry no region label and end up with labelResId -1.
                labels.put("UTF-8", null);
                labels.put("UTF-16", null);
                labels.put("UTF-16BE", null);
                labels.put("UTF-16LE", null);
                labels.put("UTF-32", null);
                labels.put("UTF-32BE", null);
                labels.put("UTF-32LE", null);
                labels.put("ISO-8859-6", R.string.arabic);
                labels.put("windows-1256", R.string.arabic);
                labels.put("ISO-8859-4", R.string.baltic);
                labels.put("ISO-8859-13", R.string.baltic);
                labels.put("windows-1257", R.string.baltic);
                labels.put("ISO-8859-14", R.string.celtic);
                labels.put("IBM866", R.string.cyrillic);
                labels.put("ISO-8859-5", R.string.cyrillic);
                labels.put("KOI8-R", R.string.cyrillic);
                labels.put("KOI8-U", R.string.cyrillic);
                labels.put("windows-1251", R.string.cyrillic);
                labels.put("windows-1250", R.string.central_european);
                labels.put("ISO-8859-2", R.string.eastern_european);
                labels.put("ISO-8859-7", R.string.greek);
                labels.put("windows-1253", R.string.greek);
                labels.put("ISO-8859-8", R.string.hebrew);
                labels.put("windows-1255", R.string.hebrew);
                labels.put("EUC-JP", R.string.japanese);
                labels.put("ISO-2022-JP", R.string.japanese);
                labels.put("Shift_JIS", R.string.japanese);
                labels.put("EUC-KR", R.string.korean);
                labels.put("ISO-2022-KR", R.string.korean);
                labels.put("GB18030", R.string.simplified_chinese);
                labels.put("GB2312", R.string.simplified_chinese);
                labels.put("GBK", R.string.simplified_chinese);
                labels.put("ISO-2022-CN", R.string.simplified_chinese);
                labels.put("TIS-620", R.string.thai);
                labels.put("Big5", R.string.traditional_chinese);
                labels.put("Big5-HKSCS", R.string.traditional_chinese);
                labels.put("ISO-8859-3", R.string.turkish);
                labels.put("ISO-8859-9", R.string.turkish);
                labels.put("windows-1254", R.string.turkish);
                labels.put("windows-1258", R.string.vietnamese);
                labels.put("ISO-8859-1", R.string.western_european);
                labels.put("ISO-8859-15", R.string.western_european);
                labels.put("windows-1252", R.string.western_european);
                for (Map.Entry<String, Integer> charset : labels.entrySet()) {
                    // Names are matched exactly against the platform's canonical charset names. A
                    // table entry the platform lacks, such as ISO-2022-CN on a runtime without it,
                    // is simply left out.
                    if (available.contains(charset.getKey())) {
                        charsets.add(new CharsetEntry(charset.getKey(), charset.getValue() == null ? -1 : charset.getValue()));
                    }
                }
            }
            list = charsets;
        }
        return list;
    }

    /**
     * The comparison is exact and case-sensitive: "UTF-8" is supported when the platform has it,
     * while "utf-8" returns false. Null returns false without building the list.
     */
    public static boolean isSupportedCharset(String name) {
        if (name == null) {
            return false;
        }
        for (Object charsetEntry : getCharsets()) {
            if (name.equals(((CharsetEntry) charsetEntry).name)) {
                return true;
            }
        }
        return false;
    }
}
