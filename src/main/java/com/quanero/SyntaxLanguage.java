/*
 * Derives a highlighting language name from a MIME type or file name and turns text into colour
 * spans for it. The constructor maps the MIME type through AppUtils.extensionForMime and folds
 * aliases together. findMatches uses the LanguageLookup highlighter when it recognises the name
 * and LineHighlighter otherwise, always with light-theme colours. The remaining TextSource methods
 * classify the language or read a preference.
 */
package com.quanero;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pribezo.Lookup;
import com.velvilio.LanguageLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import syntaxhighlight.ParseResult;

public final class SyntaxLanguage implements TextSource
{
	private static final Lookup highlighter = new LanguageLookup();
	private static final LineHighlighter plainHighlighter = new LineHighlighter();

	private static final String[] markupExtensions = {
		"default-markup",
		"htm",
		"html",
		"mxml",
		"xhtml",
		"xml",
		"xsl",
		"xaml"
	};

	private static final String[] codeExtensions = {
		"java",
		"c",
		"cc",
		"cpp",
		"cxx",
		"cyc",
		"m",
		"h",

		"css",
		"dart",
		"go",
		"javascript",
		"js",
		"llvm",
		"ll",
		"lua",
		"n",
		"nemerle",
		"php",
		"proto",
		"py",
		"python",
		"rd",
		"rc",
		"rs",
		"rust",
		"scala",
		"tcl",
		"vb",
		"vbs"
	};

	private static final Set markupTypes = new HashSet();
	private static final Set codeTypes = new HashSet();

	private Context context;
	private final String fileName;
	private String languageName;
	private String mimeType;

	static {
		Collections.addAll(markupTypes, markupExtensions);
		Collections.addAll(codeTypes, codeExtensions);
	}

	public SyntaxLanguage(Context context, String fileName, String mimeType)
	{
		this.context = context;
		this.fileName = fileName;
		this.mimeType = mimeType;
		// Without a MIME type, a file named makefile in any case gets bash and every other name
		// gets m.
		String languageName = this.mimeType != null ? AppUtils.extensionForMime(this.mimeType) : "makefile".equalsIgnoreCase(this.fileName) ? "bash" : "m";

		if("php".equals(languageName)) {
			// default-markup is in markupTypes, so PHP files are classified as MARKUP.
			languageName = "default-markup";
		}
		else if("ncx".equals(languageName) || "opf".equals(languageName)) {
			languageName = "xml";
		}
		else if ("bas".equals(languageName)) {
			languageName = "basic";
		}
		else if ("h".equals(languageName) || "hpp".equals(languageName)) {
			languageName = "cpp";
		}
		else if ("pas".equals(languageName)) {
			languageName = "pascal";
		}

		this.languageName = languageName;
	}

	@Override
	public final String getText()
	{
		// Returns the MIME type passed to the constructor, possibly null.
		return mimeType;
	}

	@Override
	public final List findMatches(String text)
	{
		final List matches = new ArrayList();

		if(languageName != null) {
			final Theme theme = Theme.LIGHT;
			Throwable error = null;

			if(highlighter.matches(languageName)) {
				try {
					final List tokens = highlighter.search(languageName, text);
					ParseResult token;
					int start;
					int length;

					for(Object element : tokens) {
						token = (ParseResult)element;
						start = token.getOffset();
						length = token.getLength();
						final List types = token.getStyleKeys();

						if(types.size() > 0) {
							final String typeName = (String)types.get(0);

							// Only the first style key of a token picks the colour; neutral keys
							// yield no span, and each span ends at offset plus length.
							if(!SyntaxColors.isNeutralToken(theme, typeName)) {
								matches.add(new StyleSpan(new StyleId(SyntaxColors.getColor(theme, typeName)), start, start + length));
							}
						}
					}
				}
				catch(Throwable th) {
					// Spans added before the failure stay in the returned list.
					Logger.logException(th);
					error = th;
				}
			}
			else {
				LineHighlighter.highlight(languageName, text, theme, matches);
			}

			if(error != null) {
				if(error instanceof OutOfMemoryError) {
					System.gc();
				}
			}
		}

		return matches;
	}

	@Override
	public final boolean isDelimiter(char ch)
	{
		// For py and python the delimiter is a colon; for every other language it is an opening
		// brace.
		return "py".equals(languageName)
		|| "python".equals(languageName) ? ch == ':' :
			ch == '{';
	}

	@Override
	public final ContentType getCursor()
	{
		if(languageName != null) {
			// Markup is checked before markdown; anything unmatched, including a null name, counts
			// as CODE.
			if(markupTypes.contains(languageName)) {
				return ContentType.MARKUP;
			}
			else if(MarkdownHighlighter.MARKDOWN_EXTENSIONS.contains(languageName)) {
				return ContentType.MARKDOWN;
			}
		}

		return ContentType.CODE;
	}

	@Override
	public final boolean isModified()
	{
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Reads the autoIndent preference, true when unset.
		return settings.getBoolean("autoIndent", true);
	}

	@Override
	public final boolean isLocked()
	{
		// True for markup languages and for names in codeExtensions.
		return languageName != null && (getCursor() == ContentType.MARKUP || codeTypes.contains(languageName));
	}
}
