/*
 * Picks a language key for a file and turns text into colored StyledSpans for it, also answering
 * the Tokenizer questions about that language. The key is fixed in the constructor. tokenize then
 * uses the LanguageLookup lexer when lexer.matches accepts the key, and ParserRegistry otherwise.
 * The static markup and code sets classify keys for getCursor and isEmpty, and a shared preference
 * supplies the hasNext answer.
 */
package com.valtevan;

import android.content.Context;
import android.preference.PreferenceManager;

import com.velvilio.LanguageLookup;
import com.pribezo.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import syntaxhighlight.ParseResult;

public final class SyntaxHighlighter implements Tokenizer {
    private static final Lookup lexer = new LanguageLookup();
    private static final ParserRegistry syntaxRules = new ParserRegistry();
    private static final String[] markupExtensions = new String[]{"default-markup", "htm", "html", "mxml", "xhtml", "xml", "xsl", "xaml"};
    private static final Set markupSet = new HashSet();
    private static final String[] codeExtensions = new String[]{"java", "c", "cc", "cpp", "cxx", "cyc", "m", "h", "css", "dart", "go", "javascript", "js", "llvm", "ll", "lua", "n", "nemerle", "php", "proto", "py", "python", "rd", "rc", "rs", "rust", "scala", "tcl", "vb", "vbs"};
    private static final Set codeSet = new HashSet();
    private Context context;
    private final String fileName;
    private String fileType;
    private String languageKey;

    static {
        Collections.addAll(markupSet, markupExtensions);
        Collections.addAll(codeSet, codeExtensions);
    }

    /**
     * A given fileType is converted by AppUtils.toLanguageKey. Without one, a file named makefile,
     * in any case, gets "bash", and every other name gets "m".
     */
    public SyntaxHighlighter(Context context, String fileName, String fileType) {
        this.context = context;
        this.fileName = fileName;
        this.fileType = fileType;
        String key = fileType;
        if (fileType != null) {
            key = AppUtils.toLanguageKey(key);
        } else {
            if ("makefile".equalsIgnoreCase(fileName)) {
                key = "bash";
            } else {
                key = "m";
                if ("php".equals(key)) {
                    key = "default-markup";
                } else if ("ncx".equals(key) || "opf".equals(key)) {
                    key = "xml";
                } else if ("bas".equals(key)) {
                    key = "basic";
                } else if ("h".equals(key) || "hpp".equals(key)) {
                    key = "cpp";
                } else if ("pas".equals(key)) {
                    key = "pascal";
                }
            }
        }
        this.languageKey = key;
    }

    @Override
    public final String getText() {
        return this.fileType;
    }

    @Override
    public final List tokenize(String text) {
        ArrayList spans = new ArrayList();
        if (this.languageKey != null) {
            ThemeMode themeMode = ThemeMode.LIGHT;
            if (lexer.matches(this.languageKey)) {
                try {
                    for (ParseResult token : (List<ParseResult>) lexer.search(this.languageKey, text)) {
                        int offset = token.getOffset();
                        int length = token.getLength();
                        List styleKeys = token.getStyleKeys();
                        // Only the first style key of a token decides its color, and tokens whose
                        // key SyntaxColors treats as plain get no span. A token at offset 4 with
                        // length 3 becomes a span over [4, 7).
                        if (styleKeys.size() > 0) {
                            String styleKey = (String) styleKeys.get(0);
                            if (!SyntaxColors.isPlainToken(themeMode, styleKey)) {
                                spans.add(new StyledSpan(new StyleId(SyntaxColors.colorFor(themeMode, styleKey)), offset, offset + length));
                            }
                        }
                    }
                    return spans;
                } catch (Throwable throwable) {
                    AppLog.logException(throwable);
                    if (throwable instanceof OutOfMemoryError) {
                        System.gc();
                    }
                }
            } else {
                // Keys the lexer does not handle go to ParserRegistry, which appends into the same
                // list.
                ParserRegistry.parse(this.languageKey, text, themeMode, spans);
            }
        }
        return spans;
    }

    @Override
    public final boolean isDelimiter(char c) {
        boolean result = false;
        if (!"py".equals(this.languageKey) && !"python".equals(this.languageKey)) {
            if (c == '{') {
                result = true;
            }
            return result;
        } else if (c == ':') {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final ContentType getCursor() {
        if (this.languageKey != null) {
            if (markupSet.contains(this.languageKey)) {
                return ContentType.MARKUP;
            }
            if (MarkdownHighlighter.markdownExtensions.contains(this.languageKey)) {
                return ContentType.MARKDOWN;
            }
        }
        return ContentType.CODE;
    }

    @Override
    public final boolean hasNext() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("autoIndent", true);
    }

    @Override
    public final boolean isEmpty() {
        return this.languageKey != null && (getCursor() == ContentType.MARKUP || codeSet.contains(this.languageKey));
    }
}
