/*
 * A colored text range from start to end; compareTo orders tokens by start alone, so equal starts
 * compare as 0.
 */
package com.lansaro;

public final class Token implements Comparable {
   public TokenType type;
   public int start;
   public int end;

   public Token(TokenType type, int start, int end) {
      this.type = type;
      this.start = start;
      this.end = end;
   }

   @Override
   public final int compareTo(Object o) {
      return this.start < ((Token) o).start ? -1 : (this.start == ((Token) o).start ? 0 : 1);
   }
}
