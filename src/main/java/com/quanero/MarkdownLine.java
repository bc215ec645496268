/*
 * One line of Markdown text, linked to its neighbours, that decides which block type it starts.
 * The constructor measures leading spaces, trailing spaces and blankness once. classify then tests
 * fenced, indented, headline, quote, rule and list forms in a fixed order, returns the first
 * match, and checks the previous line for underline headlines.
 */
package com.quanero;

public final class MarkdownLine {
  public final String text;
  public final int number;
  public int indent = 0;
  public int trailingSpaces = 0;
  public boolean blank = true;
  
  public MarkdownLine next = null;
  public MarkdownLine previous = null;
  public MarkdownLine(int number, String text) {
    this.number = number;
    this.text = text;
    measureIndent();
  }
  
  // Counts c ignoring spaces; 0 as soon as any other character shows up
  private int countChar(char c) {
    int count = 0;
    for (int i = 0; i < text.length(); i++) {
      char cc = text.charAt(i);
      if (cc == ' ') continue;
      if (cc != c) return 0;
      count++;
    }
    return count;
  }

  /**
   * Only spaces count toward indent. A line of only spaces is blank, with indent and
   * trailingSpaces set to 0. The trailing-space loop needs no bound because a non-space character
   * is known to exist.
   */
  private void measureIndent() {
    indent = 0;
    while (indent < text.length() && text.charAt(indent) == ' ') indent++;
    if (indent == text.length()) {
      blank = true;
      trailingSpaces = 0;
      indent = 0;
      return;
    }

    blank = false;
    trailingSpaces = 0;
    while (text.charAt(text.length() - trailingSpaces - 1) == ' ') trailingSpaces++;
  }



  public BlockType2 classify(boolean listEmbedded) {
    if (blank)
      return BlockType2.EMPTY;

    // fenced code block marker
    {
      // Counts backticks up to the first other character, skipping spaces. Exactly three give a
      // fence, so "````" does not.
      int count = 0;
      for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        if (c == ' ') continue;
        if (c != '`') break;
        count++;
      }
      if (count == 3)
        return BlockType2.TICKBLOCK;
    }

    // Inside a list, code needs eight spaces instead of four, or two leading tabs instead of one.
    if (indent >= (listEmbedded ? 8 : 4))
      return BlockType2.CODE;


    if (listEmbedded && text.length() >= 2 && text.charAt(0) == '\t' && text.charAt(1) == '\t')
      return BlockType2.CODE;



    if (!listEmbedded && text.length() > 0 && text.charAt(0) == '\t')
      return BlockType2.CODE;

    // One to six '#' followed by a space make a headline; "#######" or "#x" fall through to the
    // later checks.
    if (text.charAt(indent) == '#') {
      int cnt = 1;
      int i = indent + 1;
      int L = text.length();
      while (i < L) {
        char c = text.charAt(i);
        if (c == '#') {
          cnt++;
          if (cnt > 6) break;
          i++;
          continue;
        }
        if (c == ' ') {
          return BlockType2.HEADLINE;
        }
        break;
      }
    }

    if (text.charAt(indent) == '>')
      return BlockType2.BQUOTE;

    // This runs before the list check, so "- - -" is a rule. countChar is at least 3 only when
    // every non-space character is the marker.
    if (text.length() - indent - trailingSpaces > 2 && (text.charAt(indent) == '*' || text.charAt(indent) == '-' || text.charAt(indent) == '_')
            && countChar(text.charAt(indent)) >= 3)
      return BlockType2.HR;

    if(text.length() - indent >= 2 && text.charAt(indent + 1) == ' '){
      switch(text.charAt(indent)){
        case '*':
        case '-':
        case '+':return BlockType2.ULIST;
      }
    }

          // Needs digits, then '.', then a space, as in "12. x".
          if (text.length() - indent >= 3 && Character.isDigit(text.charAt(indent))) {
            int ii = indent + 1;
            while (ii < text.length() && Character.isDigit(text.charAt(ii))) ii++;
            if (ii + 1 < text.length() && text.charAt(ii) == '.' && text.charAt(ii+1) == ' ') {
                return BlockType2.OLIST;
            }
          }

      // setext headline underline
      if(previous != null && !previous.blank){
          // The current line becomes HEADLINE2 or HEADLINE1 when the previous line is non-blank,
          // starts with '-' or '=', and holds only that character and spaces.
          if(previous.text.charAt(0) == '-' && previous.countChar('-') > 0)
              return BlockType2.HEADLINE2;
          if(previous.text.charAt(0) == '=' && previous.countChar('=') > 0)
              return BlockType2.HEADLINE1;
      }


      return BlockType2.OTHER;

  }

}
