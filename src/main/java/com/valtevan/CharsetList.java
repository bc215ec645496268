/*
 * Builds, once, the list of charsets a user can pick from. It starts from a fixed, ordered table
 * of charset names, each optionally tagged with a language label resource, and keeps only those
 * the runtime reports in Charset.availableCharsets. The list is cached in a static field under the
 * class lock, and the same instance is returned on every later call. isCharsetSupported answers
 * from that filtered list, so a charset the runtime supports but the table omits still counts as
 * unsupported.
 */
package com.valtevan;

import com.garrivia.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CharsetList
{
  /**
   * Null until the first getCharsets call; afterwards it holds the shared list of CharsetEntry
   * objects, which is handed to callers directly.
   */
  private static List charsets;
  
  public static synchronized List getCharsets()
  {
    synchronized(CharsetList.class)
    {
      if(CharsetList.charsets == null)
      {
        CharsetList.charsets = new ArrayList();
        // Canonical names of the charsets the runtime offers, used only to filter the table below;
        // HashSet lookup is case-sensitive, so a table name must match the canonical spelling
        // exactly.
        final Set<String> set = new HashSet<String>();
        final Iterator<Charset> iterator = Charset.availableCharsets().values().iterator();
        while(iterator.hasNext())
        {
          set.add(iterator.next().name());
        }
        // Known charsets in display order, mapped to their label resource (null for no label)
        final Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("UTF-8", null);
        linkedHashMap.put("UTF-16", null);
        linkedHashMap.put("UTF-16BE", null);
        linkedHashMap.put("UTF-16LE", null);
        linkedHashMap.put("UTF-32", null);
        linkedHashMap.put("UTF-32BE", null);
        linkedHashMap.put("UTF-32LE", null);
        linkedHashMap.put("ISO-8859-6", R.string.arabic);
        linkedHashMap.put("windows-1256", R.string.arabic);
        linkedHashMap.put("ISO-8859-4", R.string.baltic);
        linkedHashMap.put("ISO-8859-13", R.string.baltic);
        linkedHashMap.put("windows-1257", R.string.baltic);
        linkedHashMap.put("ISO-8859-14", R.string.celtic);
        linkedHashMap.put("IBM866", R.string.cyrillic);
        linkedHashMap.put("ISO-8859-5", R.string.cyrillic);
        linkedHashMap.put("KOI8-R", R.string.cyrillic);
        linkedHashMap.put("KOI8-U", R.string.cyrillic);
        linkedHashMap.put("windows-1251", R.string.cyrillic);
        linkedHashMap.put("windows-1250", R.string.central_european);
        linkedHashMap.put("ISO-8859-2", R.string.eastern_european);
        linkedHashMap.put("ISO-8859-7", R.string.greek);
        linkedHashMap.put("windows-1253", R.string.greek);
        linkedHashMap.put("ISO-8859-8", R.string.hebrew);
        linkedHashMap.put("windows-1255", R.string.hebrew);
        linkedHashMap.put("EUC-JP", R.string.japanese);
        linkedHashMap.put("ISO-2022-JP", R.string.japanese);
        linkedHashMap.put("Shift_JIS", R.string.japanese);
        linkedHashMap.put("EUC-KR", R.string.korean);
        linkedHashMap.put("ISO-2022-KR", R.string.korean);
        linkedHashMap.put("GB18030", R.string.simplified_chinese);
        linkedHashMap.put("GB2312", R.string.simplified_chinese);
        linkedHashMap.put("GBK", R.string.simplified_chinese);
        linkedHashMap.put("ISO-2022-CN", R.string.simplified_chinese);
        linkedHashMap.put("TIS-620", R.string.thai);
        linkedHashMap.put("Big5", R.string.traditional_chinese);
        linkedHashMap.put("Big5-HKSCS", R.string.traditional_chinese);
        linkedHashMap.put("ISO-8859-3", R.string.turkish);
        linkedHashMap.put("ISO-8859-9", R.string.turkish);
        linkedHashMap.put("windows-1254", R.string.turkish);
        linkedHashMap.put("windows-1258", R.string.vietnamese);
        linkedHashMap.put("ISO-8859-1", R.string.western_european);
        linkedHashMap.put("ISO-8859-15", R.string.western_european);
        linkedHashMap.put("windows-1252", R.string.western_european);
        // Walks the table in insertion order, so the result keeps the table order: Unicode
        // encodings first, then regional ones grouped by label. If the runtime lacks ISO-2022-CN,
        // for example, that entry is simply dropped and its neighbours keep their order.
        for(final Map.Entry<Object, Object> entry : ((Map<Object, Object>)linkedHashMap).entrySet())
        {
          if(set.contains(entry.getKey()))
          {
            // A null label becomes -1, so the seven Unicode entries carry labelRes -1 and every
            // other entry carries a resource id.
            CharsetList.charsets.add(new CharsetEntry((String)entry.getKey(), (entry.getValue() == null) ? -1: ((Integer)entry.getValue()).intValue()));
          }
        }
      }
    }
    return CharsetList.charsets;
  }
  
  /**
   * Null input returns false; otherwise it looks for an exact, case-sensitive name match in the
   * filtered list, so "utf-8" is never found even though "UTF-8" can be.
   */
  public static boolean isCharsetSupported(final String s)
  {
    if(s != null)
    {
      final Iterator<CharsetEntry> iterator = getCharsets().iterator();
      while(iterator.hasNext())
      {
        if(s.equals(iterator.next().name))
        {
          return true;
        }
      }
    }
    return false;
  }
}
