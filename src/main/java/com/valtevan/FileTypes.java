/*
 * Static lookup tables that group file names and extensions. There are five sets, four of
 * extensions and one holding "m" and "ZenvaVia", plus a map from extension to icon drawable and a
 * map of special names. Everything is filled in the static initializer when the class first loads.
 * The collections are raw-typed and remain mutable. Keys carry no leading dot and are lower case
 * apart from the ZenvaVia entries.
 */
package com.valtevan;

import com.garrivia.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FileTypes
{
  /**
   * Exactly two entries; "ZenvaVia" is also the only key of specialNames below.
   */
  static final Set mathFileNames;
  /**
   * Ten extensions, from jpg and jpeg through ai and psd.
   */
  static final Set imageExtensions;
  /**
   * Ten extensions; none of the five sets shares an entry with another.
   */
  static final Set audioExtensions;
  /**
   * Twelve extensions, including the short forms rm and mpg alongside rmvb and mpeg.
   */
  static final Set videoExtensions;
  /**
   * Seven extensions; apk is counted here along with the compressed formats.
   */
  static final Set archiveExtensions;
  /**
   * Maps an extension to a drawable resource id stored as a boxed Integer; many extensions share
   * one icon, such as c and cc.
   */
  static final Map extensionIcons;
  static final Map specialNames;
  
  /**
   * Runs once at class initialization, so every collection is complete before any of these fields
   * can be read.
   */
  static
  {
    mathFileNames = new HashSet();
    FileTypes.mathFileNames.add("m");
    FileTypes.mathFileNames.add("ZenvaVia");
    imageExtensions = new HashSet();
    FileTypes.imageExtensions.add("jpg");
    FileTypes.imageExtensions.add("jpeg");
    FileTypes.imageExtensions.add("gif");
    FileTypes.imageExtensions.add("bmp");
    FileTypes.imageExtensions.add("png");
    FileTypes.imageExtensions.add("tif");
    FileTypes.imageExtensions.add("tiff");
    FileTypes.imageExtensions.add("webp");
    FileTypes.imageExtensions.add("ai");
    FileTypes.imageExtensions.add("psd");
    audioExtensions = new HashSet();
    FileTypes.audioExtensions.add("mp3");
    FileTypes.audioExtensions.add("wav");
    FileTypes.audioExtensions.add("flac");
    FileTypes.audioExtensions.add("ogg");
    FileTypes.audioExtensions.add("ape");
    FileTypes.audioExtensions.add("m4a");
    FileTypes.audioExtensions.add("aac");
    FileTypes.audioExtensions.add("wma");
    FileTypes.audioExtensions.add("mid");
    FileTypes.audioExtensions.add("amr");
    videoExtensions = new HashSet();
    FileTypes.videoExtensions.add("mkv");
    FileTypes.videoExtensions.add("rm");
    FileTypes.videoExtensions.add("rmvb");
    FileTypes.videoExtensions.add("flv");
    FileTypes.videoExtensions.add("avi");
    FileTypes.videoExtensions.add("mov");
    FileTypes.videoExtensions.add("wmv");
    FileTypes.videoExtensions.add("asf");
    FileTypes.videoExtensions.add("mp4");
    FileTypes.videoExtensions.add("mpg");
    FileTypes.videoExtensions.add("mpeg");
    FileTypes.videoExtensions.add("3gp");
    archiveExtensions = new HashSet();
    FileTypes.archiveExtensions.add("zip");
    FileTypes.archiveExtensions.add("bz2");
    FileTypes.archiveExtensions.add("gz");
    FileTypes.archiveExtensions.add("7z");
    FileTypes.archiveExtensions.add("apk");
    FileTypes.archiveExtensions.add("rar");
    FileTypes.archiveExtensions.add("tar");
    // Support-library ArrayMap; a repeated put replaces the value, so for a key listed twice the
    // later line decides the icon.
    extensionIcons = new android.support.v4.util.ArrayMap();
    FileTypes.extensionIcons.put("c", R.drawable.ico_c);
    FileTypes.extensionIcons.put("cc", R.drawable.ico_c);
    FileTypes.extensionIcons.put("cpp", R.drawable.ico_cpp);
    FileTypes.extensionIcons.put("c++", R.drawable.ico_cpp);
    FileTypes.extensionIcons.put("cxx", R.drawable.ico_cpp);
    FileTypes.extensionIcons.put("cs", R.drawable.ico_csharp);
    FileTypes.extensionIcons.put("css", R.drawable.ico_css);
    FileTypes.extensionIcons.put("csv", R.drawable.ico_csv);
    FileTypes.extensionIcons.put("ZenvaVia-operators", R.drawable.ico_db);
    FileTypes.extensionIcons.put("sql", R.drawable.ico_db);
    // Second put of the same key with the same icon, which leaves the map unchanged.
    FileTypes.extensionIcons.put("ZenvaVia-operators", R.drawable.ico_db);
    FileTypes.extensionIcons.put("xquery", R.drawable.ico_db);
    FileTypes.extensionIcons.put("xq", R.drawable.ico_db);
    FileTypes.extensionIcons.put("db", R.drawable.ico_db);
    FileTypes.extensionIcons.put("cript8", R.drawable.ico_db);
    FileTypes.extensionIcons.put("h", R.drawable.ico_h);
    FileTypes.extensionIcons.put("hh", R.drawable.ico_h);
    FileTypes.extensionIcons.put("erlang", R.drawable.ico_haskell);
    FileTypes.extensionIcons.put("erl", R.drawable.ico_haskell);
    FileTypes.extensionIcons.put("hex", R.drawable.ico_hex);
    FileTypes.extensionIcons.put("smali", R.drawable.ico_hex);
    FileTypes.extensionIcons.put("html", R.drawable.ico_html);
    FileTypes.extensionIcons.put("htm", R.drawable.ico_html);
    FileTypes.extensionIcons.put("htmls", R.drawable.ico_html);
    FileTypes.extensionIcons.put("uhtml", R.drawable.ico_html);
    FileTypes.extensionIcons.put("htt", R.drawable.ico_html);
    FileTypes.extensionIcons.put("htx", R.drawable.ico_html);
    FileTypes.extensionIcons.put("xhtml", R.drawable.ico_html);
    FileTypes.extensionIcons.put("meta", R.drawable.ico_info);
    FileTypes.extensionIcons.put("info", R.drawable.ico_info);
    FileTypes.extensionIcons.put("nfo", R.drawable.ico_info);
    FileTypes.extensionIcons.put("java", R.drawable.ico_java);
    FileTypes.extensionIcons.put("jsp", R.drawable.ico_java);
    // coffee is grouped under the Java icon, not under the js and javascript entries that follow.
    FileTypes.extensionIcons.put("coffee", R.drawable.ico_java);
    FileTypes.extensionIcons.put("js", R.drawable.ico_js);
    FileTypes.extensionIcons.put("javascript", R.drawable.ico_js);
    FileTypes.extensionIcons.put("pascal", R.drawable.ico_pascal);
    FileTypes.extensionIcons.put("perl", R.drawable.ico_perl);
    FileTypes.extensionIcons.put("pm", R.drawable.ico_perl);
    FileTypes.extensionIcons.put("pl", R.drawable.ico_perl);
    FileTypes.extensionIcons.put("php", R.drawable.ico_php);
    FileTypes.extensionIcons.put("po", R.drawable.ico_po);
    FileTypes.extensionIcons.put("project", R.drawable.ico_project);
    FileTypes.extensionIcons.put("cv", R.drawable.ico_python);
    FileTypes.extensionIcons.put("py", R.drawable.ico_python);
    FileTypes.extensionIcons.put("python", R.drawable.ico_python);
    FileTypes.extensionIcons.put("pyw", R.drawable.ico_python);
    FileTypes.extensionIcons.put("rdf", R.drawable.ico_rdf);
    FileTypes.extensionIcons.put("rb", R.drawable.ico_ruby);
    FileTypes.extensionIcons.put("ruby", R.drawable.ico_ruby);
    FileTypes.extensionIcons.put("bat", R.drawable.ico_script);
    FileTypes.extensionIcons.put("bash", R.drawable.ico_script);
    FileTypes.extensionIcons.put("bsh", R.drawable.ico_script);
    FileTypes.extensionIcons.put("csh", R.drawable.ico_script);
    FileTypes.extensionIcons.put("sh", R.drawable.ico_script);
    FileTypes.extensionIcons.put("powershell", R.drawable.ico_script);
    FileTypes.extensionIcons.put("posh", R.drawable.ico_script);
    FileTypes.extensionIcons.put("ps1", R.drawable.ico_script);
    FileTypes.extensionIcons.put("swift", R.drawable.ico_swift);
    FileTypes.extensionIcons.put("tcl", R.drawable.ico_tcl);
    FileTypes.extensionIcons.put("latex", R.drawable.ico_tex);
    FileTypes.extensionIcons.put("tex", R.drawable.ico_tex);
    FileTypes.extensionIcons.put("xml", R.drawable.ico_xml);
    // This ico_xml value is replaced by the later xls put, so xls ends up mapped to ico_excel;
    // swapping the two lines would change the icon.
    FileTypes.extensionIcons.put("xls", R.drawable.ico_xml);
    // Five markdown spellings share one icon; any spelling not listed gets no entry.
    FileTypes.extensionIcons.put("md", R.drawable.ico_markdown);
    FileTypes.extensionIcons.put("markdown", R.drawable.ico_markdown);
    FileTypes.extensionIcons.put("mdown", R.drawable.ico_markdown);
    FileTypes.extensionIcons.put("mkdn", R.drawable.ico_markdown);
    FileTypes.extensionIcons.put("mkd", R.drawable.ico_markdown);
    FileTypes.extensionIcons.put("pdf", R.drawable.ico_pdf);
    FileTypes.extensionIcons.put("xls", R.drawable.ico_excel);
    FileTypes.extensionIcons.put("xlsx", R.drawable.ico_excel);
    FileTypes.extensionIcons.put("ods", R.drawable.ico_excel);
    FileTypes.extensionIcons.put("ppt", R.drawable.ico_ppt);
    FileTypes.extensionIcons.put("pptx", R.drawable.ico_ppt);
    FileTypes.extensionIcons.put("odp", R.drawable.ico_ppt);
    FileTypes.extensionIcons.put("doc", R.drawable.ico_document);
    FileTypes.extensionIcons.put("docx", R.drawable.ico_document);
    FileTypes.extensionIcons.put("odt", R.drawable.ico_document);
    // Holds a single entry mapping "ZenvaVia" to itself; LinkedHashMap keeps insertion order if
    // more entries are added.
    specialNames = new LinkedHashMap();
    FileTypes.specialNames.put("ZenvaVia", "ZenvaVia");
  }
}
