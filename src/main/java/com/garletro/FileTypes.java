/*
 * Static lookup tables that sort file extensions into categories and pick an icon resource for
 * known extensions. Five sets group project, image, audio, video and archive extensions, a map
 * ties single extensions to drawable resources, and a small ordered map holds project names.
 * Everything is filled once by the static initializer when the class is first used; the
 * collections are mutable and package-visible, and the class itself holds no lookup methods.
 */
package com.garletro;

import com.garrivia.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * @Description 此类提供文件 extension 到 icon 的影射关系。
 */

public final class FileTypes {
    /**
     * These sets are HashSets, so membership checks need the extension in exactly the case stored
     * here, for example "ZenvaVia".
     */
    final static Set<String> projectExtensions = new HashSet<>();
    final static Set<String> imageExtensions = new HashSet<>();
    final static Set<String> audioExtensions = new HashSet<>();
    final static Set<String> videoExtensions = new HashSet<>();
    final static Set<String> archiveExtensions = new HashSet<>();
    /**
     * ArrayMap stores its keys in a sorted array and finds them by binary search instead of hash
     * buckets; keys are case-sensitive, and a put with an existing key replaces the earlier icon.
     */
    final static Map<String, Integer> iconsByExtension = new android.support.v4.util.ArrayMap<>();
    final static Map<String, String> projectNames = new LinkedHashMap<>();

    static {
        // Runs once during class initialization, so the collections are full before any code can
        // read them through this class.
        projectExtensions.add("m");
        projectExtensions.add("ZenvaVia");

        // Image extensions, covering common photo formats as well as ai and psd.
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

        // Audio extensions; mp4 sits in the video set rather than here, so classification through
        // these sets depends only on the extension string.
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

        // Video extensions, including both rm and rmvb as separate entries.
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

        // Archive extensions; apk is grouped here, so an app package counts as an archive wherever
        // this set is consulted.
        archiveExtensions.add("zip");
        archiveExtensions.add("bz2");
        archiveExtensions.add("gz");
        archiveExtensions.add("7z");
        archiveExtensions.add("apk");
        archiveExtensions.add("rar");
        archiveExtensions.add("tar");

        // Icon table: each key is one extension and several keys can share a drawable, as c and cc
        // both use ico_c.
        iconsByExtension.put("c", R.drawable.ico_c);
        iconsByExtension.put("cc", R.drawable.ico_c);
        iconsByExtension.put("cpp", R.drawable.ico_cpp);
        iconsByExtension.put("c++", R.drawable.ico_cpp);
        iconsByExtension.put("cxx", R.drawable.ico_cpp);
        iconsByExtension.put("cs", R.drawable.ico_csharp);
        iconsByExtension.put("css", R.drawable.ico_css);
        iconsByExtension.put("csv", R.drawable.ico_csv);
        // "ZenvaVia-operators" is put twice with the same icon, so the second put changes nothing.
        iconsByExtension.put("ZenvaVia-operators", R.drawable.ico_db);
        iconsByExtension.put("sql", R.drawable.ico_db);
        iconsByExtension.put("ZenvaVia-operators", R.drawable.ico_db);
        iconsByExtension.put("xquery", R.drawable.ico_db);
        iconsByExtension.put("xq", R.drawable.ico_db);
        iconsByExtension.put("db", R.drawable.ico_db);
        iconsByExtension.put("cript8", R.drawable.ico_db);

        iconsByExtension.put("h", R.drawable.ico_h);
        iconsByExtension.put("hh", R.drawable.ico_h);

        // erlang and erl are both given ico_haskell.
        iconsByExtension.put("erlang", R.drawable.ico_haskell);
        iconsByExtension.put("erl", R.drawable.ico_haskell);

        // hex and smali both get ico_hex.
        iconsByExtension.put("hex", R.drawable.ico_hex);
        iconsByExtension.put("smali", R.drawable.ico_hex);

        // Seven HTML variants share ico_html.
        iconsByExtension.put("html", R.drawable.ico_html);
        iconsByExtension.put("htm", R.drawable.ico_html);
        iconsByExtension.put("htmls", R.drawable.ico_html);
        iconsByExtension.put("uhtml", R.drawable.ico_html);
        iconsByExtension.put("htt", R.drawable.ico_html);
        iconsByExtension.put("htx", R.drawable.ico_html);
        iconsByExtension.put("xhtml", R.drawable.ico_html);

        iconsByExtension.put("meta", R.drawable.ico_info);
        iconsByExtension.put("info", R.drawable.ico_info);
        iconsByExtension.put("nfo", R.drawable.ico_info);

        iconsByExtension.put("java", R.drawable.ico_java);
        iconsByExtension.put("jsp", R.drawable.ico_java);
        // coffee is grouped with the Java entries and gets ico_java.
        iconsByExtension.put("coffee", R.drawable.ico_java);

        iconsByExtension.put("js", R.drawable.ico_js);
        iconsByExtension.put("javascript", R.drawable.ico_js);

        iconsByExtension.put("pascal", R.drawable.ico_pascal);

        iconsByExtension.put("perl", R.drawable.ico_perl);
        iconsByExtension.put("pm", R.drawable.ico_perl);
        iconsByExtension.put("pl", R.drawable.ico_perl);

        iconsByExtension.put("php", R.drawable.ico_php);

        iconsByExtension.put("po", R.drawable.ico_po);

        iconsByExtension.put("project", R.drawable.ico_project);

        // cv joins the Python extensions under ico_python.
        iconsByExtension.put("cv", R.drawable.ico_python);
        iconsByExtension.put("py", R.drawable.ico_python);
        iconsByExtension.put("python", R.drawable.ico_python);
        iconsByExtension.put("pyw", R.drawable.ico_python);

        iconsByExtension.put("rdf", R.drawable.ico_rdf);

        iconsByExtension.put("rb", R.drawable.ico_ruby);
        iconsByExtension.put("ruby", R.drawable.ico_ruby);

        // Batch, shell and PowerShell script extensions all share ico_script.
        iconsByExtension.put("bat", R.drawable.ico_script);
        iconsByExtension.put("bash", R.drawable.ico_script);
        iconsByExtension.put("bsh", R.drawable.ico_script);
        iconsByExtension.put("csh", R.drawable.ico_script);
        iconsByExtension.put("sh", R.drawable.ico_script);
        iconsByExtension.put("powershell", R.drawable.ico_script);
        iconsByExtension.put("posh", R.drawable.ico_script);
        iconsByExtension.put("ps1", R.drawable.ico_script);

        iconsByExtension.put("swift", R.drawable.ico_swift);

        iconsByExtension.put("tcl", R.drawable.ico_tcl);

        iconsByExtension.put("latex", R.drawable.ico_tex);
        iconsByExtension.put("tex", R.drawable.ico_tex);

        iconsByExtension.put("xml", R.drawable.ico_xml);
        iconsByExtension.put("xls", R.drawable.ico_xml);

        // Five Markdown spellings share ico_markdown.
        iconsByExtension.put("md", R.drawable.ico_markdown);
        iconsByExtension.put("markdown", R.drawable.ico_markdown);
        iconsByExtension.put("mdown", R.drawable.ico_markdown);
        iconsByExtension.put("mkdn", R.drawable.ico_markdown);
        iconsByExtension.put("mkd", R.drawable.ico_markdown);

        iconsByExtension.put("pdf", R.drawable.ico_pdf);

        // Replaces the ico_xml icon given to xls above, leaving xls mapped to ico_excel.
        iconsByExtension.put("xls", R.drawable.ico_excel);
        iconsByExtension.put("xlsx", R.drawable.ico_excel);
        iconsByExtension.put("ods", R.drawable.ico_excel);

        // Presentation formats, pptx and the OpenDocument odp included, share ico_ppt.
        iconsByExtension.put("ppt", R.drawable.ico_ppt);
        iconsByExtension.put("pptx", R.drawable.ico_ppt);
        iconsByExtension.put("odp", R.drawable.ico_ppt);

        iconsByExtension.put("doc", R.drawable.ico_document);
        iconsByExtension.put("docx", R.drawable.ico_document);
        iconsByExtension.put("odt", R.drawable.ico_document);

        // The single project-name entry maps ZenvaVia to the same string.
        projectNames.put("ZenvaVia", "ZenvaVia");
    }
}
