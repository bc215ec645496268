/*
 * Removes pairs of parentheses from the ends of a string, but only while each pair encloses the
 * whole string.
 */
package com.garrivia;

public final class ExprUtils
{
  // Removes enclosing parentheses as long as they wrap the whole expression.
  public static String stripOuterParentheses(String expr)
  {
    while (expr.length() > 0)
    {
      if ((expr.charAt(0) != '(') || (expr.charAt(expr.length() - 1) != ')'))
        return expr;
      // Checks that the inner text is balanced on its own. "(a)+(b)" gives "a)+(b", whose depth
      // goes negative, so that string is kept.
      String inside = expr.substring(1, expr.length() - 1);
      int depth = 0;
      int idx = 0;
      int okFlag = 0;
      while (true)
      {
        if (idx >= inside.length())
        {
          // For example, "((a+b))" is reduced to "(a+b)" and then to "a+b".
          if (depth == 0)
            okFlag = 1;
          break;
        }
        char ch = inside.charAt(idx);
        switch (ch)
        {
        case '(':
          depth++;
          break;
        case ')':
          depth--;
          if (depth < 0)
            return expr;
          break;
        }
        idx++;
      }
      if (okFlag != 0)
      {
        expr = inside;
      }
      else
      {
        return expr;
      }
    }
    return expr;
  }
}
