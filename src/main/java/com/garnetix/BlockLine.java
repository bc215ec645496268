package com.garnetix;

/**
 * One line of the parsed text, linked to its neighbours; indent, trailing and blank are computed
 * once by scan() at construction.
 */
public final class BlockLine {
	
	public final int start; 			//	| A position of first symbol in a text
	public int indent, 		//	| Number of spaces at the beginning of a line {0, 1, 2, ...}
	trailing;		//	| Number of spaces at the end of a line {0, 1, 2, ...}
	public boolean blank;  	    //	| Empty line (consist of only spaces)
	public final String text; 			//  | line of text without '\n'	
	
	public BlockLine prev = null, next = null;
	
	public BlockLine(int start, String text) {
		this.start = start;
		this.text = text;
		this.indent = this.trailing = 0;
		this.blank = true;
		this.scan();
	}
	
	
	
	//	Number of chars ch in the line if it holds only ch and spaces, otherwise 0
	private int countChar(char ch) {
		int result = 0;
		for (int i = 0; i < this.text.length(); ++i) {
			char cur = this.text.charAt(i);
			if (cur != ' ') {
				if (cur == ch) {
					++result;
				} else {
					return 0;
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Counts leading and trailing spaces only, not tabs; for example "  ab " gives indent 2 and
	 * trailing 1. A line of only spaces, or an empty one, is blank with both counts reset to 0.
	 */
	private void scan() {
		for (this.indent = 0; this.indent < this.text.length(); ++this.indent) {
			if (this.text.charAt(this.indent) != ' ') {
				break;
			}
		}

		if (this.indent == this.text.length()) {
			this.blank = true;
			this.trailing = this.indent = 0;
		} else {
			this.blank = false;
			this.trailing = 0;
			// The line is not blank here, so a non-space char exists and this loop stops before
			// running off the start.
			while (this.text.charAt(this.text.length() - this.trailing - 1) == ' ') {
				++ this.trailing;
			}
		}	
	}
	
	
	//	Part of parsing
	public final BlockType2 blockType(boolean last_is_list) {		
		if ( ! this.blank) {
	
			int i, cnt;
			char ch;
			String s = this.text;
			
			
			//	1. three ticks at the beginning (spaces between them are skipped)
			cnt = 0;
			// Ticks are counted up to the first char that is neither tick nor space, so "```java"
			// and "` ` `" both count 3, while "````" counts 4 and is not a fence.
			for (i = 0; i < s.length(); ++i) {
				ch = s.charAt(i);
				if (ch != ' ') {
					if (ch != '`') {
						break;
					}
					++cnt;
				}
			}
			if (cnt == 3) {
				return BlockType2.TICKBLOCK;
			}
			
			
			//  2. check code block as specific type
			if (this.indent >= (last_is_list ? 8 : 4) || (last_is_list && s.length() >= 2 && s.charAt(0) == '\t' && s.charAt(1) == '\t')
					|| (!last_is_list && s.length() > 0 && s.charAt(0) == '\t')) {
				return BlockType2.CODE;
			}
			
	
			//  3. first symbol is '#': headline if the '#' chars are followed by a space
			if (s.charAt(this.indent) == '#') {
				
				// cnt counts the '#' chars seen so far: "###### x" is a headline, while "#######
				// x" and a bare "#" fall through to later checks.
				cnt = 1; i = this.indent + 1;    
				while (i < s.length()) {
					ch = s.charAt(i);
					if (ch == ' ') {
						return BlockType2.HEADLINE;
					}
					
					if (ch == '#') {
						//	Limit check.  A line with more than 6 '#' 
						//	is not a heading
						if (++cnt > 6) {
							break;
						}
					} else {
						break;
					}
					++ i;
				}
			}
			
			
			//	4. check blockquote
			if (s.charAt(this.indent) == '>') {
				return BlockType2.BQUOTE;
			}
			
	
			//	5. horizontal ruler
			if (s.length() - this.indent - this.trailing > 2
					&& (s.charAt(this.indent) == '*' || s.charAt(this.indent) == '-' || s.charAt(this.indent) == '_')) {
				if (this.countChar(s.charAt(this.indent)) >= 3) {
					return BlockType2.HR;
				}
			}
			
	
	
			//	6. first symbol is list item
			//	unordered list
			if (s.length() - this.indent >= 2 && s.charAt(this.indent + 1) == ' ') {
				switch (s.charAt(this.indent)) {
					case '*':
					case '+':
					case '-':
						return BlockType2.ULIST;
				}
			}

				
			
			//	ordered list
			if (s.length() - this.indent >= 3) {
				ch = s.charAt(this.indent);
				if (Character.isDigit(ch)) {
					i = this.indent + 1;
					while (i < s.length() && Character.isDigit(s.charAt(i))) {
						++i;
					}
					if (i + 1 < s.length() && s.charAt(i) == '.' && s.charAt(i + 1) == ' ') {
						return BlockType2.OLIST;
					}
				}
			}
			
			
			
			//	7. text underlined with '---' or '===' on the next line
			if (this.next != null && ! this.next.blank) {
				if (this.next.text.charAt(0) == '-' && next.countChar('-') > 0)  {
					return BlockType2.HEADLINE2;
				}
				
				if (this.next.text.charAt(0) == '=' && next.countChar('=') > 0)  {
					return BlockType2.HEADLINE1;
				}				
			}
			
			
			
			//  8. default
			return BlockType2.OTHER;
		}
		
		// 9. it's white line
		return BlockType2.EMPTY;
	}
}
