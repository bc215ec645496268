/*
 * Builds the list of charsets offered for choice, once and lazily. It starts from a fixed, ordered
 * table of names with optional region labels and keeps only the names the running platform reports
 * as available. getCharsets is synchronized, so the first caller fills the cache and every later
 * caller gets that same list instance. isKnownCharset checks for a name by scanning that list for
 * an exact match.
 */
package com.garnetix;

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
   * Cached result of getCharsets. It is null until the first call and is never reset afterwards.
   */
  private static List charsets;

  public static synchronized List getCharsets() {
    List list;
    // Only the first call builds the list; later calls skip straight to returning the cache.
    if (charsets == null) {
      charsets = new ArrayList();
      // Canonical names of all charsets the platform supports. The table keys below must equal
      // these names exactly, because HashSet lookup is case-sensitive.
      Set<String> names = new HashSet<String>();
      Iterator<Charset> localIterator = Charset.availableCharsets().values().iterator();
      while (localIterator.hasNext()) {
        names.add(localIterator.next().name());
      }
      // Charsets in display order; null means no region label
      Map<String, Integer> map = new LinkedHashMap<String, Integer>();
      // The insertion order of this LinkedHashMap becomes the order of the result. The Unicode
      // encodings come first with null labels, which turn into -1 in CharsetEntry.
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
      Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, Integer> entry = iterator.next();
        // Table names the platform lacks are dropped silently, so the list can be shorter than the
        // table. For example, ISO-2022-CN is left out on a runtime that does not report it.
        if (names.contains(entry.getKey())) {
          charsets.add(new CharsetEntry(entry.getKey(), entry.getValue() == null ? -1 : entry.getValue().intValue()));
        }
      }
    }
    list = charsets;
    return list;
  }

  /**
   * Returns false for null and for any name not in the table, even one the platform supports. The
   * comparison is exact, so 'utf-8' does not match 'UTF-8'. The first call may trigger building
   * the list.
   */
  public static boolean isKnownCharset(String charsetName) {
    if (charsetName != null) {
      Iterator localIterator = getCharsets().iterator();
      while (localIterator.hasNext()) {
        if (charsetName.equals(((CharsetEntry) localIterator.next()).charsetName)) {
          return true;
        }
      }
    }
    return false;
  }
}
