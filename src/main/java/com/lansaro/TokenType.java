/*
 * Wraps one int; CodeLanguage stores a token's SyntaxColors color in it.
 */
package com.lansaro;

public final class TokenType {
   public int id;

   public TokenType(int id) {
      this.id = id;
   }
}
