/*
 * Describes the language of one file for the editor. The constructor resolves a language key from
 * an explicit name or from the file name. The other methods use that key to produce highlight
 * spans, the block-opening character, the content type and a flag for markup or listed code
 * languages. Highlighting sends the text to a shared LanguageLookup when it accepts the key and to
 * HandlerRegistry.dispatch otherwise, always in the light theme. Language membership is tested
 * against two static sets that are filled once from the name arrays.
 */
package com.garletro;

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

public final class SyntaxLanguage implements Document {

	/**
	 * These are static and so shared by every instance.
	 */
	private static final Lookup highlighter = new LanguageLookup();
	private static final HandlerRegistry fallbackHighlighter = new HandlerRegistry();

	private static final String[] markupLanguageNames = {
			"default-markup",
			"htm",
			"html",
			"mxml",
			"xhtml",
			"xml",
			"xsl",
			"xaml"
	};

	private static final String[] codeLanguageNames = {
			"java",
			"c", "cc", "cpp", "cxx", "cyc", "m",
			"h",
			"css",
			"dart",
			"go",
			"javascript", "js",
			"llvm", "ll",
			"lua",
			"n", "nemerle",
			"php",
			"proto",
			"py", "python",
			"rd",
			"rc", "rs", "rust",
			"scala",
			"tcl",
			"vb", "vbs"
	};

	/**
	 * Filled in the static block below; lookups are exact and case-sensitive.
	 */
	private static final Set markupLanguageSet = new HashSet<String>();
	private static final Set codeLanguageSet = new HashSet<String>();

	static {
		Collections.addAll(markupLanguageSet, markupLanguageNames);
		Collections.addAll(codeLanguageSet, codeLanguageNames);
	}

	private final String fileName;
	private Context context;
	private String languageName;
	private String resolvedLanguage;

	public SyntaxLanguage(Context context, String fileName, String languageName) {
		this.context = context;
		this.fileName = fileName;
		this.languageName = languageName;
		// An explicit name takes precedence; otherwise a file named makefile, in any letter case,
		// maps to bash.
		if (this.languageName != null) {
			this.resolvedLanguage = AppUtils.getLanguageByName(this.languageName);
		} else {
			if ("makefile".equalsIgnoreCase(fileName)) {
				this.resolvedLanguage = "bash";
			} else {
				String fileExtension = "m";
				String lang = "m";
				if ("php".equals(fileExtension)) {
					lang = "default-markup";
				} else if ("ncx".equals(fileExtension) || "opf".equals(fileExtension)) {
					lang = "xml";
				} else if ("bas".equals(fileExtension)) {
					lang = "basic";
				} else if ("h".equals(fileExtension) || "hpp".equals(fileExtension)) {
					lang = "cpp";
				} else if ("pas".equals(fileExtension)) {
					lang = "pascal";
				}
				this.resolvedLanguage = lang;
			}
		}
	}

	@Override
	public String getText() {
		// Returns the name that was passed in, not the resolved key, so it is null when the key
		// came from the file name.
		return languageName;
	}

	@Override
	public List<HighlightSpan> findAll(String text) {
		List<HighlightSpan> list = new ArrayList<>();
		if(resolvedLanguage != null) {
			// The same light theme is used on both highlighting paths.
			final ThemeMode mode = ThemeMode.LIGHT;
			// The Lookup engine is used only for languages it accepts; every other language goes
			// to HandlerRegistry.dispatch, which fills the same list.
			if (highlighter.matches(resolvedLanguage)) {
				try {
					List<ParseResult> matches = highlighter.search(
							resolvedLanguage,
							text);
					for (ParseResult match : matches) {
						int start = match.getOffset();
						int length = match.getLength();
						List<String> tokens = match.getStyleKeys();
						// Only the first style key picks the colour; matches without keys, or with
						// a plain style, add no span.
						if (tokens.size() > 0) {
							String color = tokens.get(0);
							if (!SyntaxColors.isPlainStyle(mode, color)) {
								// The span ends at start + length, which makes its end exclusive.
								list.add(new HighlightSpan(new Position(SyntaxColors.getColor(mode, color)), start, start + length));
							}
						}
					}
				} catch (Throwable t) {
					// A failure in the lookup path is logged and the spans collected so far are
					// returned; after an OutOfMemoryError a garbage collection is requested.
					DebugLog.logException(t);
					if (t instanceof OutOfMemoryError) {
						System.gc();
					}
				}
			} else {
				HandlerRegistry.dispatch(resolvedLanguage, text, mode, list);
			}
		}

		return list;
	}

	@Override
	public boolean isSeparator(char input) {
		boolean separator = false;
		// Python blocks open with ':', and every other language, including a null key, opens them
		// with '{'.
		if ("py".equals(resolvedLanguage) || "python".equals(resolvedLanguage)) {
			separator = input == ':';
		} else {
			separator = input == '{';
		}
		return separator;
	}

	@Override
	public ContentType getContentType() {
		// Defaults to CODE, also for a null key; the markup set is checked before the markdown
		// extensions, so a key in both is MARKUP.
		ContentType contentType = ContentType.CODE;
		if (resolvedLanguage != null) {
			if (markupLanguageSet.contains(resolvedLanguage)) {
				contentType = ContentType.MARKUP;
			} else if (MarkdownHighlighter.MARKDOWN_EXTENSIONS.contains(resolvedLanguage)) {
				contentType = ContentType.MARKDOWN;
			}
		}
		return contentType;
	}

	@Override
	public boolean isReadOnly() {
		// Reads the "autoIndent" boolean from the default shared preferences, true when it is
		// unset.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autoIndent", true);
	}

	@Override
	public boolean isModified() {
		// True for markup keys or keys in the code list; for example "xml" and "py" give true,
		// while "bash" gives false.
		return resolvedLanguage != null && (
				getContentType() == ContentType.MARKUP
						|| codeLanguageSet.contains(resolvedLanguage)
		);
	}
}
