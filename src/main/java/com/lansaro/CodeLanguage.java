/*
 * Maps a file's MIME type or name to a language key in the constructor, then answers editor
 * queries from that key. tokenize turns text into colored Token ranges, either from the shared
 * lookup's parse results or, when the lookup does not match the key, through Dispatcher.dispatch.
 * getKind and hasLineComments test the key against static sets filled at class load. The lookup
 * and the sets are shared by every instance, while the key, MIME type, name and context belong to
 * each instance.
 */
package com.lansaro;

import android.content.Context;
import android.preference.PreferenceManager;

import com.pribezo.Lookup;
import com.velvilio.LanguageLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import syntaxhighlight.ParseResult;

public final class CodeLanguage implements Language {

   private static final Lookup lookup = new LanguageLookup();
   private static final Dispatcher dispatcher = new Dispatcher();

   /**
    * Keys for which getKind returns MARKUP; hasLineComments also accepts them.
    */
   private static final String[] MARKUP_EXTENSIONS = {"default-markup", "htm", "html", "mxml", "xhtml", "xml", "xsl", "xaml"};

   /**
    * Keys for which hasLineComments returns true even when getKind is not MARKUP.
    */
   private static final String[] CODE_EXTENSIONS = {"java", "c", "cc", "cpp", "cxx", "cyc", "m", "h", "css", "dart", "go", "javascript", "js", "llvm", "ll", "lua", "n", "nemerle", "php", "proto", "py", "python", "rd", "rc", "rs", "rust", "scala", "tcl", "vb", "vbs"};

   private static final Set markupLanguages = new HashSet();
   private static final Set codeLanguages = new HashSet();

   private Context context;
   private String mimeType;
   private String language;
   private final String fileName;

   public CodeLanguage(Context context, String fileName, String mimeType) {
      this.context = context;
      this.fileName = fileName;
      this.mimeType = mimeType;
      String lang = null;
      // A non-null MIME type decides the key through FileUtils alone; the file name is consulted
      // only when it is null, and makefile in any letter case maps to bash.
      if (this.mimeType != null) lang = FileUtils.languageFor(this.mimeType);
      else if ("makefile".equalsIgnoreCase(this.fileName)) {
         lang = "bash";
      } else if ((lang = "m").equals("php")) {
         lang = "default-markup";
      } else if (lang.equals("ncx") || lang.equals("opf")) {
         lang = "xml";
      } else if (lang.equals("bas")) {
         lang = "basic";
      } else if ((lang.equals("h") || lang.equals("hpp"))) {
         lang = "cpp";
      } else if (lang.equals("pas")) {
         lang = "pascal";
      }
      language = lang;
   }

   @Override
   public final String getName() {
      // Returns the MIME type passed in, which may be null, not the language key.
      return mimeType;
   }

   @Override
   public final List tokenize(String text) {
      List tokens = new ArrayList();
      // With no language key nothing is parsed and the list comes back empty.
      if (language != null) {
         // Colors are always resolved against the light theme here.
         EditorTheme theme = EditorTheme.LIGHT;
         if (lookup.matches(language)) {
            try {
               List styles;
               Iterator iterator;
               // Each parse result carries an offset and a length, and only its first style key
               // picks the color; for example, offset 10 and length 4 give a token with start 10
               // and end 14.
               if ((iterator = lookup.search(language, text).iterator()).hasNext()) {
                  do {
                     ParseResult match = (ParseResult) iterator.next();
                     int index = match.getOffset();
                     int length = match.getLength();
                     styles = match.getStyleKeys();
                     if (styles.size() > 0) {
                        String colorName = (String) styles.get(0);
                        // Tokens whose key the theme leaves unstyled are dropped, not added with a
                        // default color.
                        if (SyntaxColors.isUnstyledToken(theme, colorName)) continue;
                        tokens.add(new Token(new TokenType(SyntaxColors.getTokenColor(theme, colorName)), index, index + length));
                     }
                  } while (iterator.hasNext());
               }
            } catch (Throwable e) {
               // Any failure, even an OutOfMemoryError, is logged rather than thrown, and the
               // tokens gathered before it are still returned.
               AppLog.logException(e);
               if (e instanceof OutOfMemoryError) {
                  System.gc();
               }
            }
         } else Dispatcher.dispatch(language, text, theme, tokens);
      }

      return tokens;
   }

   @Override
   public final boolean isSeparator(char ch) {
      // Python keys use ':' as the separator; every other key, including null, uses '{'.
      return "py".equals(this.language) || "python".equals(this.language) ? ch == ':' : ch == '{';
   }

   @Override
   public final DocumentKind getKind() {
      if (language != null) {
         // Markup wins over Markdown when a key is in both; a null or unlisted key counts as CODE.
         if (markupLanguages.contains(language)) return DocumentKind.MARKUP;
         if (MarkdownHighlighter.extensions.contains(language)) return DocumentKind.MARKDOWN;
      }
      return DocumentKind.CODE;
   }

   @Override
   public final boolean isCaseSensitive() {
      // Reads the default shared preferences on every call, so a changed setting applies without a
      // new instance; when the key is absent, the result is true.
      return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("autoIndent", true);
   }

   @Override
   public final boolean hasLineComments() {
      // Any markup key has line comments; other keys have them only when listed in
      // CODE_EXTENSIONS.
      return language != null && (this.getKind() == DocumentKind.MARKUP || codeLanguages.contains(language));
   }

   static {
      // This block comes after the field initializers, so both sets already exist when it fills
      // them.
      Collections.addAll(markupLanguages, MARKUP_EXTENSIONS);
      Collections.addAll(codeLanguages, CODE_EXTENSIONS);
   }
}
