/*
 * Static lookup tables for file extensions: five category sets (project, image, audio, video,
 * archive), a map from extension to drawable icon resource, and an alias map. All of them are
 * filled once in the static initializer when the class loads. They stay mutable and
 * package-visible. Keys are stored without a leading dot and compared exactly, so '.jpg' or 'JPG'
 * matches nothing, although 'jpg' does. No extension appears in more than one category set.
 */
package com.garnetix;

import android.support.v4.util.ArrayMap;

import com.garrivia.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FileTypes {
  /**
   * Maps an extension to a drawable resource id, autoboxed to Integer. An extension that is not
   * listed returns null.
   */
  static final Map iconByExtension = new ArrayMap();
  /**
   * Keeps insertion order and holds only one entry, filled at the end of the static block.
   */
  static final Map extensionAliases = new LinkedHashMap();
  /**
   * Membership in these sets is case-sensitive, so "ZenvaVia" only matches with its capitals as
   * written.
   */
  static final Set projectExtensions = new HashSet();
  /**
   * Lowercase photo and design-file formats, including ai and psd, with both jpg/jpeg and tif/tiff
   * spellings.
   */
  static final Set imageExtensions = new HashSet();
  static final Set audioExtensions = new HashSet();
  static final Set videoExtensions = new HashSet();
  static final Set archiveExtensions = new HashSet();

  static {
    projectExtensions.add("m");
    projectExtensions.add("ZenvaVia");

    imageExtensions.add("jpg");
    imageExtensions.add("jpeg");
    imageExtensions.add("gif");
    imageExtensions.add("bmp");
    imageExtensions.add("png");
    imageExtensions.add("tif");
    imageExtensions.add("tiff");
    imageExtensions.add("webp");
    imageExtensions.add("ai");
    imageExtensions.add("psd");

    // Audio formats, including mid and amr.
    audioExtensions.add("mp3");
    audioExtensions.add("wav");
    audioExtensions.add("flac");
    audioExtensions.add("ogg");
    audioExtensions.add("ape");
    audioExtensions.add("m4a");
    audioExtensions.add("aac");
    audioExtensions.add("wma");
    audioExtensions.add("mid");
    audioExtensions.add("amr");

    // Video formats, including rm/rmvb and 3gp.
    videoExtensions.add("mkv");
    videoExtensions.add("rm");
    videoExtensions.add("rmvb");
    videoExtensions.add("flv");
    videoExtensions.add("avi");
    videoExtensions.add("mov");
    videoExtensions.add("wmv");
    videoExtensions.add("asf");
    videoExtensions.add("mp4");
    videoExtensions.add("mpg");
    videoExtensions.add("mpeg");
    videoExtensions.add("3gp");

    // Archive formats, including apk.
    archiveExtensions.add("zip");
    archiveExtensions.add("bz2");
    archiveExtensions.add("gz");
    archiveExtensions.add("7z");
    archiveExtensions.add("apk");
    archiveExtensions.add("rar");
    archiveExtensions.add("tar");

    // Several extensions share one icon: c and cc give ico_c, while cpp, c++ and cxx give ico_cpp.
    iconByExtension.put("c", R.drawable.ico_c);
    iconByExtension.put("cc", R.drawable.ico_c);
    iconByExtension.put("cpp", R.drawable.ico_cpp);
    iconByExtension.put("c++", R.drawable.ico_cpp);
    iconByExtension.put("cxx", R.drawable.ico_cpp);
    iconByExtension.put("cs", R.drawable.ico_csharp);
    iconByExtension.put("css", R.drawable.ico_css);
    iconByExtension.put("csv", R.drawable.ico_csv);
    // This key is put twice with the same value, so the map still holds one entry for it.
    iconByExtension.put("ZenvaVia-operators", R.drawable.ico_db);
    iconByExtension.put("sql", R.drawable.ico_db);
    iconByExtension.put("ZenvaVia-operators", R.drawable.ico_db);
    iconByExtension.put("xquery", R.drawable.ico_db);
    iconByExtension.put("xq", R.drawable.ico_db);
    iconByExtension.put("db", R.drawable.ico_db);
    iconByExtension.put("cript8", R.drawable.ico_db);

    // Header extensions h and hh share ico_h.
    iconByExtension.put("h", R.drawable.ico_h);
    iconByExtension.put("hh", R.drawable.ico_h);
    // erlang and erl both map to ico_haskell.
    iconByExtension.put("erlang", R.drawable.ico_haskell);
    iconByExtension.put("erl", R.drawable.ico_haskell);
    iconByExtension.put("hex", R.drawable.ico_hex);
    // smali shares ico_hex with hex.
    iconByExtension.put("smali", R.drawable.ico_hex);
    // Every HTML variant listed here, including xhtml and htt, maps to ico_html.
    iconByExtension.put("html", R.drawable.ico_html);
    iconByExtension.put("htm", R.drawable.ico_html);
    iconByExtension.put("htmls", R.drawable.ico_html);
    iconByExtension.put("uhtml", R.drawable.ico_html);
    iconByExtension.put("htt", R.drawable.ico_html);
    iconByExtension.put("htx", R.drawable.ico_html);
    iconByExtension.put("xhtml", R.drawable.ico_html);

    // meta, info and nfo share ico_info.
    iconByExtension.put("meta", R.drawable.ico_info);
    iconByExtension.put("info", R.drawable.ico_info);
    iconByExtension.put("nfo", R.drawable.ico_info);

    // jsp and coffee share ico_java.
    iconByExtension.put("java", R.drawable.ico_java);
    iconByExtension.put("jsp", R.drawable.ico_java);
    iconByExtension.put("coffee", R.drawable.ico_java);
    // js and javascript share ico_js.
    iconByExtension.put("js", R.drawable.ico_js);
    iconByExtension.put("javascript", R.drawable.ico_js);
    iconByExtension.put("pascal", R.drawable.ico_pascal);

    // perl, pm and pl share ico_perl.
    iconByExtension.put("perl", R.drawable.ico_perl);
    iconByExtension.put("pm", R.drawable.ico_perl);
    iconByExtension.put("pl", R.drawable.ico_perl);

    iconByExtension.put("php", R.drawable.ico_php);
    iconByExtension.put("po", R.drawable.ico_po);
    iconByExtension.put("project", R.drawable.ico_project);
    // cv shares ico_python with the Python extensions.
    iconByExtension.put("cv", R.drawable.ico_python);
    iconByExtension.put("py", R.drawable.ico_python);
    iconByExtension.put("python", R.drawable.ico_python);
    iconByExtension.put("pyw", R.drawable.ico_python);
    iconByExtension.put("rdf", R.drawable.ico_rdf);

    iconByExtension.put("rb", R.drawable.ico_ruby);
    iconByExtension.put("ruby", R.drawable.ico_ruby);

    // Windows batch, Unix shell and PowerShell extensions all share ico_script.
    iconByExtension.put("bat", R.drawable.ico_script);
    iconByExtension.put("bash", R.drawable.ico_script);
    iconByExtension.put("bsh", R.drawable.ico_script);
    iconByExtension.put("csh", R.drawable.ico_script);
    iconByExtension.put("sh", R.drawable.ico_script);
    iconByExtension.put("powershell", R.drawable.ico_script);
    iconByExtension.put("posh", R.drawable.ico_script);
    iconByExtension.put("ps1", R.drawable.ico_script);

    iconByExtension.put("swift", R.drawable.ico_swift);
    iconByExtension.put("tcl", R.drawable.ico_tcl);
    iconByExtension.put("latex", R.drawable.ico_tex);
    iconByExtension.put("tex", R.drawable.ico_tex);
    iconByExtension.put("xml", R.drawable.ico_xml);
    // A later put for the same key replaces the earlier value, so this ico_xml entry for xls is
    // overwritten by the ico_excel entry further down.
    iconByExtension.put("xls", R.drawable.ico_xml);
    // Five Markdown spellings share ico_markdown.
    iconByExtension.put("md", R.drawable.ico_markdown);
    iconByExtension.put("markdown", R.drawable.ico_markdown);
    iconByExtension.put("mdown", R.drawable.ico_markdown);
    iconByExtension.put("mkdn", R.drawable.ico_markdown);
    iconByExtension.put("mkd", R.drawable.ico_markdown);
    iconByExtension.put("pdf", R.drawable.ico_pdf);

    // This is the value xls ends up with. Open-document formats are grouped with their office
    // counterparts: ods with spreadsheets, odp with slides, odt with documents.
    iconByExtension.put("xls", R.drawable.ico_excel);
    iconByExtension.put("xlsx", R.drawable.ico_excel);
    iconByExtension.put("ods", R.drawable.ico_excel);
    iconByExtension.put("ppt", R.drawable.ico_ppt);
    iconByExtension.put("pptx", R.drawable.ico_ppt);
    iconByExtension.put("odp", R.drawable.ico_ppt);
    iconByExtension.put("doc", R.drawable.ico_document);
    iconByExtension.put("docx", R.drawable.ico_document);
    iconByExtension.put("odt", R.drawable.ico_document);

    // The key and value are identical, so resolving ZenvaVia through this map yields ZenvaVia
    // unchanged.
    extensionAliases.put("ZenvaVia", "ZenvaVia");
  }
}
