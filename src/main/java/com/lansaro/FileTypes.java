/*
 * Fills five extension sets (the app's own files, images, audio, video and archives), a map from
 * extensions to file-icon drawables and a map of special file names. This happens in a static
 * initializer that runs once when the class is loaded. The collections are package-visible and
 * mutable, so package code reads them directly and any change made through them is seen by every
 * reader. Lookups against them are plain string matches with no normalisation.
 */
package com.lansaro;

import com.garrivia.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class containing information about various file types and their associated
 * file extensions. It also contains a map of extensions to icon drawable
 * resource identifiers.
 *
 */
public final class FileTypes {

    /** File extensions of the app's own files */
    static final Set zenvaViaExtensions;
    /** Image file extensions */
    static final Set imageExtensions;
    /** Audio file extensions */
    static final Set audioExtensions;
    /** Video file extensions */
    static final Set videoExtensions;
    /** Archive file extensions */
    static final Set archiveExtensions;
    /** Extension to icon map. */
    static final Map extensionIcons;
    /** Special file name map. */
    static final Map specialFileNames;

    static {
        // Hash sets give constant-time membership tests, but their iteration order is unspecified
        // and not the order of the add calls below.
        zenvaViaExtensions = new HashSet();
        imageExtensions = new HashSet();
        audioExtensions = new HashSet();
        videoExtensions = new HashSet();
        archiveExtensions = new HashSet();
        // ArrayMap keeps keys in arrays searched by hash, so a lookup is a binary search and the
        // map uses less memory than a HashMap.
        extensionIcons = new android.support.v4.util.ArrayMap();
        // LinkedHashMap keeps the insertion order of the special names when iterated.
        specialFileNames = new LinkedHashMap();

        // Extensions are stored without the dot and in their exact case, so "ZenvaVia" and
        // "zenvavia" are different entries.
        zenvaViaExtensions.add("m");
        // The first app extension is the single letter m, so any file ending in .m counts as the
        // app's own.
        zenvaViaExtensions.add("ZenvaVia");

        // Besides common raster formats, ai and psd are also counted as images.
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

        // "m4a" is classed as audio, while "mp4" appears only in the video set below.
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

        // Because "mp4" lives only here, an .mp4 file is classed as video by any check against
        // these sets.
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

        // "apk" is included because Android packages are zip archives.
        archiveExtensions.add("zip");
        archiveExtensions.add("bz2");
        archiveExtensions.add("gz");
        archiveExtensions.add("7z");
        archiveExtensions.add("apk");
        archiveExtensions.add("rar");
        archiveExtensions.add("tar");

        // Extensions absent from this map have no entry, so a lookup returns null and the caller
        // must pick its own fallback icon.
        extensionIcons.put("c", R.drawable.ico_c);
        extensionIcons.put("cc", R.drawable.ico_c);
        extensionIcons.put("cpp", R.drawable.ico_cpp);
        extensionIcons.put("c++", R.drawable.ico_cpp);
        extensionIcons.put("cxx", R.drawable.ico_cpp);
        extensionIcons.put("cs", R.drawable.ico_csharp);
        extensionIcons.put("css", R.drawable.ico_css);
        extensionIcons.put("csv", R.drawable.ico_csv);
        extensionIcons.put("ZenvaVia-operators", R.drawable.ico_db);
        extensionIcons.put("sql", R.drawable.ico_db);
        extensionIcons.put("ZenvaVia-operators", R.drawable.ico_db);
        extensionIcons.put("xquery", R.drawable.ico_db);
        extensionIcons.put("xq", R.drawable.ico_db);
        extensionIcons.put("db", R.drawable.ico_db);
        extensionIcons.put("cript8", R.drawable.ico_db);
        extensionIcons.put("h", R.drawable.ico_h);
        extensionIcons.put("hh", R.drawable.ico_h);
        // Several languages share one drawable: erlang files get the haskell icon, and jsp and
        // coffee files get the java icon.
        extensionIcons.put("erlang", R.drawable.ico_haskell);
        extensionIcons.put("erl", R.drawable.ico_haskell);
        // Smali files share the hex icon.
        extensionIcons.put("hex", R.drawable.ico_hex);
        extensionIcons.put("smali", R.drawable.ico_hex);
        extensionIcons.put("html", R.drawable.ico_html);
        extensionIcons.put("htm", R.drawable.ico_html);
        extensionIcons.put("htmls", R.drawable.ico_html);
        extensionIcons.put("uhtml", R.drawable.ico_html);
        extensionIcons.put("htt", R.drawable.ico_html);
        extensionIcons.put("htx", R.drawable.ico_html);
        extensionIcons.put("xhtml", R.drawable.ico_html);
        extensionIcons.put("meta", R.drawable.ico_info);
        extensionIcons.put("info", R.drawable.ico_info);
        extensionIcons.put("nfo", R.drawable.ico_info);
        extensionIcons.put("java", R.drawable.ico_java);
        extensionIcons.put("jsp", R.drawable.ico_java);
        extensionIcons.put("coffee", R.drawable.ico_java);
        extensionIcons.put("js", R.drawable.ico_js);
        extensionIcons.put("javascript", R.drawable.ico_js);
        extensionIcons.put("pascal", R.drawable.ico_pascal);
        extensionIcons.put("perl", R.drawable.ico_perl);
        extensionIcons.put("pm", R.drawable.ico_perl);
        extensionIcons.put("pl", R.drawable.ico_perl);
        extensionIcons.put("php", R.drawable.ico_php);
        extensionIcons.put("po", R.drawable.ico_po);
        extensionIcons.put("project", R.drawable.ico_project);
        extensionIcons.put("cv", R.drawable.ico_python);
        extensionIcons.put("py", R.drawable.ico_python);
        extensionIcons.put("python", R.drawable.ico_python);
        extensionIcons.put("pyw", R.drawable.ico_python);
        extensionIcons.put("rdf", R.drawable.ico_rdf);
        extensionIcons.put("rb", R.drawable.ico_ruby);
        extensionIcons.put("ruby", R.drawable.ico_ruby);
        // Batch, shell and powershell extensions all share ico_script.
        extensionIcons.put("bat", R.drawable.ico_script);
        extensionIcons.put("bash", R.drawable.ico_script);
        extensionIcons.put("bsh", R.drawable.ico_script);
        extensionIcons.put("csh", R.drawable.ico_script);
        extensionIcons.put("sh", R.drawable.ico_script);
        extensionIcons.put("powershell", R.drawable.ico_script);
        extensionIcons.put("posh", R.drawable.ico_script);
        extensionIcons.put("ps1", R.drawable.ico_script);
        extensionIcons.put("swift", R.drawable.ico_swift);
        extensionIcons.put("tcl", R.drawable.ico_tcl);
        extensionIcons.put("latex", R.drawable.ico_tex);
        extensionIcons.put("tex", R.drawable.ico_tex);
        extensionIcons.put("xml", R.drawable.ico_xml);
        extensionIcons.put("xls", R.drawable.ico_xml);
        extensionIcons.put("md", R.drawable.ico_markdown);
        extensionIcons.put("markdown", R.drawable.ico_markdown);
        extensionIcons.put("mdown", R.drawable.ico_markdown);
        extensionIcons.put("mkdn", R.drawable.ico_markdown);
        extensionIcons.put("mkd", R.drawable.ico_markdown);
        extensionIcons.put("pdf", R.drawable.ico_pdf);
        // put replaces the value of an existing key, so "xls" ends up with ico_excel here, not the
        // ico_xml it was given earlier.
        extensionIcons.put("xls", R.drawable.ico_excel);
        extensionIcons.put("xlsx", R.drawable.ico_excel);
        extensionIcons.put("ods", R.drawable.ico_excel);
        // Presentation and word-processing formats, binary and XML-based alike, each share one
        // icon per group.
        extensionIcons.put("ppt", R.drawable.ico_ppt);
        extensionIcons.put("pptx", R.drawable.ico_ppt);
        extensionIcons.put("odp", R.drawable.ico_ppt);
        extensionIcons.put("doc", R.drawable.ico_document);
        extensionIcons.put("docx", R.drawable.ico_document);
        extensionIcons.put("odt", R.drawable.ico_document);

        // The single entry maps the name to itself.
        specialFileNames.put("ZenvaVia", "ZenvaVia");
    }
}
