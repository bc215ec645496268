/*
 * Builds, once and lazily, an ordered list of charset entries for the charsets the runtime offers,
 * and answers whether a given name is in that list. getCharsets intersects the runtime's available
 * charset names with a fixed, ordered table of preferred names and their label resources. It
 * caches the result in a static field, and isCharsetSupported scans that cached list. The list
 * order comes from the table, not from the runtime.
 */
package com.lansaro;

import com.garrivia.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Thread-safe charset registry. It detects available charsets and provides
 * methods for checking them.
 *
 */
public class CharsetRegistry
{

    /**
     * Cached result of getCharsets; null until the first call, after which the same list instance
     * is returned to every caller.
     */
    private static List charsets;

    /**
     * Synchronized on the class so only one thread builds the cache; callers receive the shared
     * list itself, so any change they make to it is seen by later callers.
     */
    public static synchronized List getCharsets()
    {
        if(charsets == null)
        {
            charsets = new ArrayList();
            // Holds canonical names only, since Charset.name() returns the canonical name; a table
            // key that the runtime knows only as an alias is not matched.
            Set set = new HashSet();
            Iterator iterator = Charset.availableCharsets().values().iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    break;
                }
                Charset charset = (Charset)iterator.next();
                set.add(charset.name());
            } while(true);
            // LinkedHashMap keeps insertion order, which becomes the order of the returned list,
            // so the Unicode forms come first and the regional charsets follow.
            Map map = new LinkedHashMap();
            // A null value means the entry has no label; it becomes -1 in the CharsetEntry.
            map.put("UTF-8", null);
            map.put("UTF-16", null);
            map.put("UTF-16BE", null);
            map.put("UTF-16LE", null);
            map.put("UTF-32", null);
            map.put("UTF-32BE", null);
            map.put("UTF-32LE", null);
            map.put("ISO-8859-6", Integer.valueOf(R.string.arabic));
            map.put("windows-1256", Integer.valueOf(R.string.arabic));
            map.put("ISO-8859-4", Integer.valueOf(R.string.baltic));
            map.put("ISO-8859-13", Integer.valueOf(R.string.baltic));
            map.put("windows-1257", Integer.valueOf(R.string.baltic));
            map.put("ISO-8859-14", Integer.valueOf(R.string.celtic));
            map.put("IBM866", Integer.valueOf(R.string.cyrillic));
            map.put("ISO-8859-5", Integer.valueOf(R.string.cyrillic));
            map.put("KOI8-R", Integer.valueOf(R.string.cyrillic));
            map.put("KOI8-U", Integer.valueOf(R.string.cyrillic));
            map.put("windows-1251", Integer.valueOf(R.string.cyrillic));
            map.put("windows-1250", Integer.valueOf(R.string.central_european));
            map.put("ISO-8859-2", Integer.valueOf(R.string.eastern_european));
            map.put("ISO-8859-7", Integer.valueOf(R.string.greek));
            map.put("windows-1253", Integer.valueOf(R.string.greek));
            map.put("ISO-8859-8", Integer.valueOf(R.string.hebrew));
            map.put("windows-1255", Integer.valueOf(R.string.hebrew));
            map.put("EUC-JP", Integer.valueOf(R.string.japanese));
            map.put("ISO-2022-JP", Integer.valueOf(R.string.japanese));
            map.put("Shift_JIS", Integer.valueOf(R.string.japanese));
            map.put("EUC-KR", Integer.valueOf(R.string.korean));
            map.put("ISO-2022-KR", Integer.valueOf(R.string.korean));
            map.put("GB18030", Integer.valueOf(R.string.simplified_chinese));
            map.put("GB2312", Integer.valueOf(R.string.simplified_chinese));
            map.put("GBK", Integer.valueOf(R.string.simplified_chinese));
            map.put("ISO-2022-CN", Integer.valueOf(R.string.simplified_chinese));
            map.put("TIS-620", Integer.valueOf(R.string.thai));
            map.put("Big5", Integer.valueOf(R.string.traditional_chinese));
            map.put("Big5-HKSCS", Integer.valueOf(R.string.traditional_chinese));
            map.put("ISO-8859-3", Integer.valueOf(R.string.turkish));
            map.put("ISO-8859-9", Integer.valueOf(R.string.turkish));
            map.put("windows-1254", Integer.valueOf(R.string.turkish));
            map.put("windows-1258", Integer.valueOf(R.string.vietnamese));
            map.put("ISO-8859-1", Integer.valueOf(R.string.western_european));
            map.put("ISO-8859-15", Integer.valueOf(R.string.western_european));
            map.put("windows-1252", Integer.valueOf(R.string.western_european));
            Iterator iterator1 = map.entrySet().iterator();
            do
            {
                if(!iterator1.hasNext())
                {
                    break;
                }
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator1.next();
                // Entries whose name the runtime lacks are dropped; for example, without
                // ISO-2022-CN the simplified Chinese group holds only those of GB18030, GB2312 and
                // GBK that are present.
                if(set.contains(entry.getKey()))
                {
                    charsets.add(new CharsetEntry((String)entry.getKey(), entry.getValue() != null ? ((Integer)entry.getValue()).intValue() : -1));
                }
            } while(true);
        }
        return charsets;
    }

    /**
     * Returns true only for an exact, case-sensitive match against a listed name: "UTF-8" matches
     * when present, while "utf-8", an unlisted charset or null gives false.
     */
    public static boolean isCharsetSupported(String s)
    {
        if(s != null)
        {
            Iterator iterator = getCharsets().iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    break;
                }
                if(s.equals(((CharsetEntry)iterator.next()).name))
                {
                    return true;
                }
            } while(true);
        }
        return false;
    }
}
