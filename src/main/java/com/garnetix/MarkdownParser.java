/*
 * Highlights Markdown for display: parse splits the text into a linked chain of BlockLine objects,
 * classifies each line through blockType, and appends Span entries with offsets into the whole
 * text to the caller's list. Block colors come from the theme-specific constants, while applySpans
 * fills a range with inline spans for links, code ticks and emphasis and gives the rest the
 * block's base style. A preformatted flag carried along the walk changes how list continuations
 * are classified, and blocks that span several lines move the walk past the lines they consume.
 */
package com.garnetix;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MarkdownParser implements LogParser {

	/**
	 * accepts matches these exactly, so case and a leading dot matter.
	 */
	public final static Set EXTENSIONS = new HashSet();
	
	static {
		EXTENSIONS.add("markdown");
		EXTENSIONS.add("md");
		EXTENSIONS.add("mdown");
		EXTENSIONS.add("mkdn");
		EXTENSIONS.add("mkd");
	}
	
	/**
	 * Each role has three variants; every selection in this class takes the DARK one for
	 * ThemeMode.DARK, the BLACK one for ThemeMode.BLACK and the unsuffixed one for any other mode.
	 */
	private static final int 
			HEADLINE_COLOR = Color.parseColor("#000088"),
			HEADLINE_COLOR_DARK  = Color.parseColor("#89BDFF"),
			HEADLINE_COLOR_BLACK = Color.parseColor("#678CB1"),
	
			CODE_COLOR = Color.parseColor("#880000"),
			CODE_COLOR_DARK  = Color.parseColor("#AEAEAE"),
			CODE_COLOR_BLACK = Color.parseColor("#66747B"),
	
			QUOTE_COLOR = Color.parseColor("#008800"),
			QUOTE_COLOR_DARK  = Color.parseColor("#65B042"),
			QUOTE_COLOR_BLACK = Color.parseColor("#D46A00"),
	
			EMPHASIS_COLOR = Color.parseColor("#660066"),
			EMPHASIS_COLOR_DARK  = Color.parseColor("#BDB76B"),
			EMPHASIS_COLOR_BLACK = Color.parseColor("#8AC763"),
	
			LINK_COLOR = Color.parseColor("#666600"),
			LINK_COLOR_DARK  = Color.parseColor("#979255"),
			LINK_COLOR_BLACK = Color.parseColor("#65B042"),
	
			LIST_MARKER_COLOR = Color.parseColor("#006666"),
			LIST_MARKER_COLOR_DARK  = Color.parseColor("#3387CC"),
			LIST_MARKER_COLOR_BLACK = Color.parseColor("#FACD22");

	
	//	Colors inline markup in [start, end): links and images, e.g. [first line](Link title) 
	//	or ![Alt text](Link address), code in ticks and emphasis. The rest gets the base style, if any.
	
	private static void applySpans(String line, SpanStyle base, int start, int end, ThemeMode theme, List spans)
	{	
		char c1;
		
		// Start of the text not yet covered. Before each markup span the gap [fill_from2, i) gets
		// the base style, and after the loop so does the tail, so a non-null base leaves no gaps.
		int fill_from2 = start;
		
		final int emph_color = 
			  (theme == ThemeMode.DARK ? EMPHASIS_COLOR_DARK : theme == ThemeMode.BLACK ? EMPHASIS_COLOR_BLACK   :  EMPHASIS_COLOR),
			  link_color = 
			  (theme == ThemeMode.DARK ? LINK_COLOR_DARK  : theme == ThemeMode.BLACK ? LINK_COLOR_BLACK :   LINK_COLOR),
			  quote_color = 
			  (theme == ThemeMode.DARK ? QUOTE_COLOR_DARK : theme == ThemeMode.BLACK ? QUOTE_COLOR_BLACK :  QUOTE_COLOR);
	
		for (int i = start; i < end; ++i) {
			
			c1 = line.charAt(i);
		
			switch (c1) {
	
			case '!':
			case '[':
			{
				//  '[' (image '![') ... ']', optionally followed by '(' address ')'
				
				int k = i + 1, bracket_level = 0; 
				if (c1 == '!' && k < end && line.charAt(k) == '[') {
					k ++;
				}
				
				// Inner '[' raises bracket_level so that only the matching ']' ends the label: in
				// [a[b]c] the first ']' just lowers the level.
				for (; k < end; k ++) {						  	 
					final char cc = line.charAt(k);			
					if (cc == ']') {
						if (bracket_level > 0) {
							bracket_level --;
						} else {
							// mark string from i to k as 'alt text' / 'link title'
							if (fill_from2 < i) {
								// fill the gap until first image or link start position
								if (base != null) {
									spans.add(new Span(base, fill_from2, i));
								}
							}
							// For [ab](x) at i = 0 the label span is [0, 4), the address search
							// adds [4, 7) in link color, fill_from2 becomes 7 and the scan resumes
							// after 6.
							spans.add(new Span(new SpanStyle(emph_color), i, k + 1));
							fill_from2 = k + 1;
							
							// if the next char is '(', look for ')' and paint it as link or 
							// reference address
							if (k + 1 < end && line.charAt(k + 1) == '(') {
								for (int p = k + 2; p < end; ++ p) {
									if (line.charAt(p) == ')') {
										spans.add(new Span(new SpanStyle(link_color), ++k, p + 1));
										fill_from2 = p + 1;
										k = p;
										break;
									}
								}
								// the scan ends at this bracket
								bracket_level = k;
							}
							i = k;
							break;
						}
					} else if (cc == '[') {
						bracket_level ++;
					}
				}
			}
			break;
			
			case '`':
			{
				// look for the closing tick; it's colored only if something 
				// besides ticks and spaces is between
				int tick_cnt = 1, k = i + 1;
				// tick_cnt drops to 0 once a char other than a tick or space appears, so `a` is
				// colored, while `` or a tick, a space and a tick give no span and the second tick
				// is tried as an opener.
				while (k < end) {
					final char c3 = line.charAt(k);
					if (c3 != '`' && c3 != ' ') {
						tick_cnt = 0;
					}
					if (c3 != '`') {
						++k;
						continue;
					}
					if (tick_cnt == 0) {
						if (fill_from2 < i) {
							// fill the gap until first image or link start position
							if (base != null) {
								spans.add(new Span(base, fill_from2, i));
							}
						}
						spans.add(new Span(new SpanStyle(quote_color), i, k + 1));
						fill_from2 = k + 1;
						i = k;
					}
					break;
				}
			}
			break;
	
	
				
			case '*':
			case '_':
			
			// A doubled marker opens bold only if the third char is neither a space nor the same
			// marker; otherwise, because of the else-if, this position adds no span.
			if (i + 1 < end && line.charAt(i + 1) == c1) {
				//  first bold

				if (i + 2 < end
						&& line.charAt(i + 2) != ' ' && line.charAt(i + 2) != c1) {
					/* 	Searches the closing char combination before a line break.
						A combination immediately after a space doesn't close.
					*/		
						int k = i + 2;
						while (k < end) {
							final char c3 = line.charAt(k);
							if (c3 != c1) { 
								// Stops at a line break, which matters when the range covers
								// several lines, as for blockquotes and tick blocks, so emphasis
								// stays within one line.
								if (c3 == '\n') {
									break;
								}
								++k;
								continue;
							}
							// **ab** at i = 0 finds k = 4 and colors [0, 6); i becomes 5 so the
							// scan resumes after the pair.
							if (line.charAt(k - 1) != ' ' && k + 1 < end && line.charAt(k + 1) == c1) {
								// A bold now
								if (fill_from2 < i) {
									// fill the gap until first image or link start position
									if (base != null) {
										spans.add(new Span(base, fill_from2, i));
									}
								}
								spans.add(new Span(new SpanStyle(emph_color), i, k + 2));	
								i = k + 1; fill_from2 = k + 2;
								break;
							}
							++k;
						}
					} 
				} else if (i + 1 < end && line.charAt(i + 1) != ' ') {
					// Single marker, only if it is not followed by a space: *ab* at i = 0 gives
					// the span [0, 4).
					int k = i + 1;
					while (k < end) {
						final char c3 = line.charAt(k);
						if (c3 != c1) {
							if (c3 == '\n') {
								break;
							}
							++k;
							continue;
						}
						if (line.charAt(k - 1) != ' ') {
							//	A closing char immediately after a space doesn't close, 
							//  so *5678* is a cursive word
							if (fill_from2 < i) {
								if (base != null) {
									spans.add(new Span(base, fill_from2, i));
								}
							}
												
							spans.add(new Span(new SpanStyle(emph_color), i, k + 1));	
							fill_from2 = k + 1; i = k;
							break;
						}
						++k;
					}
				} 
			 			
			break;
			}
		}
		
		// Markup that never closes leaves fill_from2 unchanged, so its chars fall into this
		// base-styled tail.
		if (fill_from2 < end) {
			if (base != null) {
				spans.add(new Span(base, fill_from2, end));
			}
		}
		
	}
	
	

	@Override
	public final void parse(String text, ThemeMode theme, List spans) {
		
		if (TextUtils.isEmpty(text)) {
			return;
		}
		
		int line_start = 0;
		int len = text.length(), i;
		
		BlockLine first, prev, curr;
		SpanStyle s1;
		
		// split the text into linked lines
		for (i = 0, first = prev = curr = null; i < len; ++i) {		
			if (text.charAt(i) == '\n') {
					if (curr == null) {
						first = curr = new BlockLine(line_start, text.substring(line_start, i));
					} else {
						prev = curr;
						curr = new BlockLine(line_start, text.substring(line_start, i)); 
						prev.next = curr;
						curr.prev = prev;
					} 
					
					line_start = i + 1;
			}
		}
		
		//	the rest after the last '\n'
		if (line_start < text.length()) {
			// A last line without '\n' is linked here; text ending in '\n' gets no empty last
			// line.
			prev = curr; 
			curr = new BlockLine(line_start, text.substring(line_start, text.length()));
			if (prev == null) {
				first = curr;
			} else {
				prev.next = curr;
				curr.prev = prev;
			}
			
		} 
		
		
		// Passed to blockType as last_is_list: after a list item, code needs 8 spaces or two tabs
		// instead of 4 spaces or one tab.
		boolean preformatted = false;
		
		// Classifying starts only once the chain is complete, because blockType reads the next
		// line to find '---' and '===' underlines.
		for (curr = first; curr != null; curr = curr.next) {
			
			BlockType2 block_type = curr.blockType(preformatted);
			
			// Blank lines add nothing and leave preformatted as it is, so a list context survives
			// blank lines.
			if (block_type == BlockType2.EMPTY) {
				continue;
			} 
			
			switch (block_type) {
			
				case HEADLINE:					
					preformatted = false;
				    
					s1 = new SpanStyle((theme == ThemeMode.DARK ? HEADLINE_COLOR_DARK : theme == ThemeMode.BLACK ? HEADLINE_COLOR_BLACK   :  HEADLINE_COLOR));
    				applySpans(text, s1, curr.start + curr.indent, curr.start + curr.text.length(), theme, spans);
    			
					break;
					
				// Code lines leave preformatted unchanged.
				case CODE:
					s1 = new SpanStyle((theme == ThemeMode.DARK ? CODE_COLOR_DARK : theme == ThemeMode.BLACK ? CODE_COLOR_BLACK : CODE_COLOR));
    				applySpans(text, s1, curr.start + curr.indent, curr.start + curr.text.length(), theme, spans);
					break;
						
				case TICKBLOCK:
				{
					/* searching for the line that closes the code block.
					 * If there is none, the line is a normal string.
					 */
					BlockLine closing = null;
					for (BlockLine j = curr.next; j != null; j = j.next) { 						
						if (j.blockType(preformatted) == BlockType2.TICKBLOCK) {
							closing = j;
							break;
						}
					}
						
					// An opener with no matching closer gets inline markup only, with no code
					// color.
					if (closing == null) {
    					applySpans(text, null, curr.start + curr.indent, curr.start + curr.text.length(), theme, spans);
						
					} else {
						final int code_color = (theme == ThemeMode.DARK ? CODE_COLOR_DARK : theme == ThemeMode.BLACK ? CODE_COLOR_BLACK : CODE_COLOR);
    					
						int start = curr.start;
						
						// The three chars after each fence's indent get the code color; everything
						// between the fences, line breaks included, gets code as its base style
						// with inline markup on top.
						spans.add(new Span(new SpanStyle(code_color), start + curr.indent, start + curr.indent + 3));
    					applySpans(text, new SpanStyle(code_color), start + curr.indent + 3, closing.start + closing.indent, theme, spans);
    				
						spans.add(new Span(new SpanStyle(code_color), closing.start + closing.indent, closing.start + closing.indent + 3));
						
						if (closing.text.length() > closing.indent + 3) {
							applySpans(text, null, closing.start + closing.indent + 3, closing.start + closing.text.length(), theme, spans);
						}
						
						// Going on from the closer skips the lines inside the block, so they are
						// never classified on their own.
						curr = closing;
					}
					break;
				}

				case BQUOTE:
				{
					//	The following OTHER lines belong to the quote
					BlockLine ptr_end = null;
					// The run stops at the first line of another type; a blank line ends the
					// quote.
					for (BlockLine j = curr.next; j != null && j.blockType(preformatted) == BlockType2.OTHER; j = j.next) {
						ptr_end = j;
					}
					
					s1 = new SpanStyle((theme == ThemeMode.DARK ? QUOTE_COLOR_DARK : theme == ThemeMode.BLACK ? QUOTE_COLOR_BLACK : QUOTE_COLOR));
    					
    				
					if (ptr_end == null) {
						applySpans(text, s1, curr.start + curr.indent, curr.start + curr.text.length(), theme, spans);											
					} else {
						// A single applySpans call covers the whole run, '\n' chars included, and
						// the walk resumes after its last line.
						applySpans(text, s1, curr.start + curr.indent, ptr_end.start + ptr_end.text.length(), theme, spans);							
						curr = ptr_end;
					}
					
					break;
				}
						
				case HEADLINE1:
				case HEADLINE2:	
				{
					// The text line gets headline color with inline markup; its underline is
					// colored whole, without inline parsing, and then skipped.
					BlockLine next = curr.next;
					preformatted = false;			
				
					s1 = new SpanStyle((theme == ThemeMode.DARK ? HEADLINE_COLOR_DARK : theme == ThemeMode.BLACK ? HEADLINE_COLOR_BLACK : HEADLINE_COLOR));
    				
					if (next == null) {					
						applySpans(text, s1, curr.start + curr.indent, curr.start + curr.text.length(), theme, spans);
					} else {
						applySpans(text, s1, curr.start + curr.indent, curr.start + curr.text.length(), theme, spans);
						spans.add(new Span(new SpanStyle((theme == ThemeMode.DARK ? HEADLINE_COLOR_DARK : theme == ThemeMode.BLACK ? HEADLINE_COLOR_BLACK : HEADLINE_COLOR)), next.start + next.indent, next.start + next.text.length()));
						curr = next;
					}
					break;
				}
															
				case OLIST:
				case ULIST:
				{
					preformatted = true;
					// The marker runs from the indent to the next space: for two spaces then 12.
					// item, indent is 2 and j is 5, so the marker covers columns 2 to 5 and inline
					// markup starts at the space.
					int j = curr.text.indexOf(' ', curr.indent);
					
					if (j > curr.indent) {
						spans.add(new Span(new SpanStyle((theme == ThemeMode.DARK ? LIST_MARKER_COLOR_DARK : theme == ThemeMode.BLACK ? LIST_MARKER_COLOR_BLACK : LIST_MARKER_COLOR)), curr.start + curr.indent, curr.start + j));
    					applySpans(text, null, curr.start + j, curr.start + curr.text.length(), theme, spans);					
					} 
					
					break;
				}
						
				case HR:
					
					s1 = new SpanStyle((theme == ThemeMode.DARK ? HEADLINE_COLOR_DARK : theme == ThemeMode.BLACK ? HEADLINE_COLOR_BLACK : HEADLINE_COLOR));
					preformatted = false;	
					spans.add(new Span(s1, curr.start + curr.indent, curr.start + curr.text.length()));
					break;
				
				default:
					// Other lines get inline markup but no base style. preformatted survives only
					// when the line is indented by at least 4 spaces or starts with a tab, so an
					// unindented paragraph ends the list context.
					applySpans(text, null, curr.start + curr.indent, curr.start + curr.text.length(), theme, spans);
					
					//	an indented line keeps the list going
					preformatted = preformatted && (curr.indent >= 4 || curr.text.length() > 0 && curr.text.charAt(0) == '\t');					
			}
		}	
	}
	

	@Override
	public final boolean accepts(String extension) {
		return EXTENSIONS.contains(extension);
	}
}
