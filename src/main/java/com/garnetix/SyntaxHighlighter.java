/*
 * Picks a language key once at construction and keeps it in language, which every later query
 * reads. The key comes from the mime type via FileUtils, from a file name of "makefile", or
 * otherwise from a fixed value. findMatches turns results from the shared LanguageLookup into Span
 * objects, falling back to LogParsers when the lookup does not match. getKind and
 * supportsAutoClose classify the key against the static extension sets and
 * MarkdownParser.EXTENSIONS.
 */
package com.garnetix;

import android.content.Context;
import android.preference.PreferenceManager;

import com.pribezo.Lookup;
import com.velvilio.LanguageLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import syntaxhighlight.ParseResult;

/**
 * 
 * Language-specific provider of styling information for source code. The host
 * calls findMatches with a String and gets a List of spans.
 * 
 */
public final class SyntaxHighlighter implements Highlighting {
    /**
     * Shared by all instances; matches decides whether search is used for a language.
     */
    private static final Lookup highlighter = new LanguageLookup();
    private static final LogParsers fallbackHighlighter = new LogParsers();

    /**
     * getKind returns MARKUP for these keys, which also makes supportsAutoClose true.
     */
    private static final String[] markupExtensions = { "default-markup", "htm", "html", "mxml", "xhtml", "xml", "xsl", "xaml" };
    
    /**
     * Read only by supportsAutoClose; "rs" enables auto-close, while an unlisted key such as
     * "bash" does not.
     */
    private static final String[] codeExtensions = { "java", "c", "cc", "cpp", "cxx", "cyc",  "m", "h",
			"css", "dart", "go", "javascript", "js", "llvm", "ll", "lua", "n", "nemerle", "php", "proto", "py", "python", "rd", "rc", "rs", "rust", "scala", "tcl", "vb", "vbs" };
	
    /** set of simplified extensions handled by this highlighter */
	private static final Set markupLanguages = new HashSet();
    private static final Set codeLanguages = new HashSet();

    static {
    	// The sets are filled once in the static initializer, before any instance exists.
    	Collections.addAll(markupLanguages, markupExtensions);
    	Collections.addAll(codeLanguages, codeExtensions);
    }
    
    /** host component */
    private Context context;

    private final String fileName;
	private String mimeType;
	private String language;


	public SyntaxHighlighter(final Context context, final String fileName, final String mimeType) {
		this.context = context;
		this.fileName = fileName;
		this.mimeType = mimeType;
		String extension;
		// pick highlighter
		if (this.mimeType != null) {
			// A mime type takes precedence over the file name; a null result leaves language null,
			// so findMatches returns an empty list and getKind returns CODE.
			extension = FileUtils.getLanguageForMime(this.mimeType);
		} else {
			// Exact case-insensitive match, so "Makefile" maps to "bash" but "build.makefile" does
			// not.
			if ("makefile".equalsIgnoreCase(this.fileName)) {
				extension = "bash";
			} else {
				// map to the simplified extension used in highlighter
				extension = "m";
				if ("php".equals(extension)) {
					extension = "default-markup";
				} else if ("ncx".equals(extension) || "opf".equals(extension)) {
					extension = "xml";
				} else if ("bas".equals(extension)) {
					extension = "basic";
				} else if ("h".equals(extension) || "hpp".equals(extension)) {
					extension = "cpp";
				} else if ("pas".equals(extension)) {
					extension = "pascal";
				}
			}
		}
		this.language = extension;
	}

    @Override
	public final String getMimeType() {
		return this.mimeType;
	}

    @Override
	public final List findMatches(String input) {
		List ret = new ArrayList();
		if (this.language != null) {
			// Both the lookup path and the log-parser path use the light scheme.
			final ThemeMode scheme = ThemeMode.LIGHT;
			if (highlighter.matches(this.language)) {
				try {
					for (ParseResult match : (List<ParseResult>) highlighter.search(this.language, input)) {
						int start = match.getOffset();
						int length = match.getLength();
						// Only the first style key of each result is used; results without keys
						// add no span.
						List candidates = match.getStyleKeys();
						String name;
						if (candidates.size() > 0) {
							name = (String) candidates.get(0);
							if (!SyntaxColors.isPlain(scheme, name)) {
								// Span ends are start plus length, so offset 4 with length 3 gives
								// start 4 and end 7.
								ret.add(new Span(new SpanStyle(SyntaxColors.colorOf(scheme, name)),  start, start + length));
							}
						}
					}
				} catch (Throwable e) {
					// On any failure the spans collected so far are still returned; after
					// OutOfMemoryError a collection is requested.
					Logger.logException(e);
					if (e instanceof OutOfMemoryError) {
						System.gc();
					}
				}
			} else {
				// fall back to the log parsers
				LogParsers.parseLog(this.language, input, scheme, ret);
			}
		}
		return ret;
	}

    @Override
	public final boolean isIndentTrigger(char ch) {
		boolean ret = false;
		// Python keys trigger indentation on ':'; every other key, including null, triggers it on
		// '{'.
		if ("py".equals(this.language) || "python".equals(this.language)) {
			ret = ch == ':';
		} else {
			ret = ch == '{';
		}
		return ret;
	}

    @Override
	public final DocumentType getKind() {
		DocumentType ret = DocumentType.CODE;
		if (this.language != null) {
			// Markup is tested before markdown, so a key present in both sets is MARKUP.
			if (markupLanguages.contains(this.language)) {
				ret = DocumentType.MARKUP;
			} else if (MarkdownParser.EXTENSIONS.contains(this.language)) {
				ret = DocumentType.MARKDOWN;
			}
		}
		return ret;
	}

	@Override
	public final boolean isAutoIndent() {
		// Read on each call, so a preference change applies without a new instance; true when
		// unset.
		return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("autoIndent", true);
	}
	
	@Override
	public final boolean supportsAutoClose() {
		// A null language never supports auto-close.
		return this.language != null && (getKind() == DocumentType.MARKUP || codeLanguages.contains(this.language));
	}
}
