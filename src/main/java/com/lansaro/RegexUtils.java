/*
 * Finds and replaces matches in a LineIndexedText by compiling the pattern on each call and
 * running it over the text's full string. Each method holds the text's monitor for its whole run,
 * so the string it reads and the offsets it returns agree with other code that synchronizes on the
 * same object. Non-regex searches add LITERAL so metacharacters match as plain text, and a false
 * caseSensitive adds CASE_INSENSITIVE.
 */
package com.lansaro;

import android.graphics.Point;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.quanero.MatchReplacement;

public final class RegexUtils {

   public static Point find(LineIndexedText text, String pattern, int start, int end, boolean caseSensitive, boolean regex) {
      synchronized (text) {
         int flags = !caseSensitive ? Pattern.CASE_INSENSITIVE | 0 : 0;
         if (!regex) {
            flags |= Pattern.LITERAL;
         }

         Matcher matcher = Pattern.compile(pattern, flags).matcher(text.toString());
         // Region bounds are opaque by default, so lookarounds cannot see past start or end, and ^
         // and $ anchor at them.
         matcher.region(start, end);
         Point point;
         point = null;

         // Keeps the last match inside the region
         while (matcher.find()) {
            point = new Point(matcher.start(), matcher.end());
         }

         return point;
      }
   }

   public static Point findFirst(LineIndexedText text, String pattern, int start, boolean caseSensitive, boolean regex, boolean wrap) {
      synchronized (text) {
         int flags = !caseSensitive ? Pattern.CASE_INSENSITIVE | 0 : 0;
         if (!regex) {
            flags |= Pattern.LITERAL;
         }

         String content = text.toString();
         Matcher matcher = Pattern.compile(pattern, flags).matcher(content);
         Point point;
         // A start of 0 leaves the whole text as the region, so wrapping is neither needed nor
         // tried.
         if (start > 0) {
            matcher.region(start, content.length());
         }

         if (matcher.find()) {
            point = new Point(matcher.start(), matcher.end());
         } else if (wrap && start > 0) {
            // Wraps around and searches the part before the start position
            matcher.region(0, start);
            // A match here must end by start; for "abcabc", pattern abc and start 4, the region
            // [4,6) fails and this search finds 0 to 3.
            if (matcher.find()) {
               point = new Point(matcher.start(), matcher.end());
            } else {
               point = null;
            }
         } else {
            point = null;
         }

         return point;
      }
   }

   public static Pair replaceAll(LineIndexedText text, String pattern, String replacement, boolean caseSensitive, boolean regex) {
      synchronized (text) {
         int flags = !caseSensitive ? Pattern.CASE_INSENSITIVE | 0 : 0;
         if (!regex) {
            flags |= Pattern.LITERAL;
         }

         // An invalid pattern makes Pattern.compile throw PatternSyntaxException, which is not
         // caught here.
         Pattern compiled = Pattern.compile(pattern, flags);
         String puts = text.toString();
         Matcher matcher = compiled.matcher(puts);
         StringBuffer buffer = new StringBuffer(puts.length());
         Integer hasGroupReferences = null;
         // Only a regex replacement can hold group references or escapes, so only then is the
         // expanded text read back from the buffer.
         if (regex && (replacement.contains("\\") || replacement.contains("$"))) {
            hasGroupReferences = 1;
         }

         StringBuilder builder = new StringBuilder();
         ArrayList matches = new ArrayList();
         // Plain-text mode quotes the replacement so that $ and backslash are copied literally.
         String effectiveReplacement = !regex ? Matcher.quoteReplacement(replacement) : replacement;

         int last = 0;
         while (matcher.find()) {
            int matchStart = matcher.start();
            String matched = puts.substring(matchStart, matcher.end());

            try {
               int before = buffer.length();
               matcher.appendReplacement(buffer, effectiveReplacement);
               String replaced;
               if (hasGroupReferences != null) {
                  // the replacement as written to the buffer
                  replaced = buffer.substring(before + matchStart - last);
               } else {
                  replaced = replacement;
               }
               last = matcher.end();

               matches.add(new MatchReplacement(matchStart, matched, replaced));
            } catch (Throwable e) {
               // A reference to a missing group or a bad escape fails in appendReplacement and is
               // rethrown here, naming the replacement.
               throw new IllegalArgumentException("Replacement pattern [" + replacement + "] is not valid.", e);
            }
         }

         // With no matches the original string is returned unchanged and the list is empty.
         if (!matches.isEmpty()) {
            puts = matcher.appendTail(buffer).toString();
         }

         // First is the new text, second is one MatchReplacement per replacement, in order of position.
         return new Pair(puts, matches);
      }
   }

   // Expands group references of the replacement for the current match into the builder
   private static void appendGroupReplacement(StringBuilder builder, String replacement, Matcher matcher) {
      // Clears the builder so each call starts from empty.
      builder.setLength(0);
      boolean escaped = false;

      for (int i = 0; i < replacement.length(); i++) {
         int ch;
         if (((ch = replacement.charAt(i)) == '\\' || ch == '$') && i == 0) {
            escaped = true;
         } else if (ch != '$' || i != 0) {
            if (ch >= '0' && ch <= '9' && escaped) {
               String group = matcher.group(ch - '0');
               builder.append(group);
            } else {
               builder.append((char) ch);
               escaped = false;
            }
         }
      }

   }
}
