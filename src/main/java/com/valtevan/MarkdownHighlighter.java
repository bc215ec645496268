/*
 * Colors Markdown text for files whose extension is in markdownExtensions. parse splits the text
 * into a doubly linked chain of MarkdownLine objects, classifies each through getBlockType, and
 * adds StyledSpan entries for block constructs; highlightInline then fills each block's range with
 * link, inline code and emphasis spans, giving the gaps the block's base style when there is one.
 * Every span offset indexes the whole string, built as a line's lineNumber plus an index into its
 * text. An inList flag carried down the chain is passed to each classification, and each color is
 * picked per ThemeMode with light as the fallback.
 */
package com.valtevan;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MarkdownHighlighter implements LineParser
{
	private static final int headlineColorLight = Color.parseColor("#000088");
	private static final int headlineColorDark = Color.parseColor("#89BDFF");
	private static final int headlineColorBlack = Color.parseColor("#678CB1");
	private static final int codeBlockColorLight = Color.parseColor("#880000");
	private static final int codeBlockColorDark = Color.parseColor("#AEAEAE");
	private static final int codeBlockColorBlack = Color.parseColor("#66747B");
	private static final int inlineCodeColorLight = Color.parseColor("#008800");
	private static final int inlineCodeColorDark = Color.parseColor("#65B042");
	private static final int inlineCodeColorBlack = Color.parseColor("#D46A00"); 
	private static final int emphasisColorLight = Color.parseColor("#660066");
	private static final int emphasisColorDark = Color.parseColor("#BDB76B");
	private static final int emphasisColorBlack = Color.parseColor("#8AC763"); 
	private static final int linkColorLight = Color.parseColor("#666600");
	private static final int linkColorDark = Color.parseColor("#979255");
	private static final int linkColorBlack = Color.parseColor("#65B042"); 	
	private static final int listMarkerColorLight = Color.parseColor("#006666");
	private static final int listMarkerColorDark = Color.parseColor("#3387CC");
	private static final int listMarkerColorBlack = Color.parseColor("#FACD22"); 

	public static final Set<String> markdownExtensions = new HashSet<String>();
	
	static
	{
		markdownExtensions.add("markdown");
		markdownExtensions.add("md");
		markdownExtensions.add("mdown");
		markdownExtensions.add("mkdn");
		markdownExtensions.add("mkd");
	}
	
	@Override
	public final boolean accepts(String fileExtension)
	{
		// Matching is exact and case-sensitive, so MD is rejected unless the caller lowercases it.
		return markdownExtensions.contains(fileExtension);
	}
	
	/**
	 * Scans [start, end) once; last marks where spans so far end, and each recognized construct
	 * first flushes last..i with the base style (skipped when style is null), adds its own span,
	 * then moves last and i past it.
	 */
	private static void highlightInline(final String current, StyleId style, final int start, final int end, ThemeMode mode, final List<StyledSpan> spans)
	{
		int last = start;
		int referenceStyleColor = mode == ThemeMode.DARK ? emphasisColorDark : (mode == ThemeMode.BLACK ? emphasisColorBlack : emphasisColorLight),
				linkStyleColor = mode == ThemeMode.DARK ? linkColorDark : (mode == ThemeMode.BLACK ? linkColorBlack : linkColorLight),
				codeStyleColor = mode == ThemeMode.DARK ? inlineCodeColorDark : (mode == ThemeMode.BLACK ? inlineCodeColorBlack : inlineCodeColorLight);
		for (int i = start; i < end; i++)
		{
			final char ch = current.charAt(i);
			if ((ch == '[') || (ch == '!'))
			{
				int k = i + 1;
				if ((ch == '!') && (k < end) && (current.charAt(k) == '['))
					k++;
				else if (ch == '!')
					// a lone '!' opens nothing
					k = end;

				//probable inline link start
				int open = 0;
				// open counts nested '[' so that [a[b]c] closes at the outer ']'; the first
				// unmatched ']' colors i..k+1, e.g. see [a](b) from 0 gives 4..7, then a directly
				// following '(' up to the first ')' gets the link color, 7..10.
				for (; k < end; k++)
				{
					final char ch2 = current.charAt(k);
					if (ch2 == ']')
					{
						if (open > 0)
							open--;
						else
						{
							if (last < i)
							{
								if (style != null)
									spans.add(new StyledSpan(style, last, i));
							}
							spans.add(new StyledSpan(new StyleId(referenceStyleColor), i, k + 1));
							last = k + 1;

							// With no closing ')' before end, only the bracket part is colored and
							// scanning resumes after ']'.
							if (((k + 1) < end) && (current.charAt(k + 1) == '('))
							{
								for (int l = k + 2; l < end; l++)
									if (current.charAt(l) == ')')
									{
										spans.add(new StyledSpan(new StyleId(linkStyleColor), k + 1, l + 1));
										k = l;
										break;
									}
							}

							last = k + 1;
							i = k;

							break;
						}
					}
					else if (ch2 == '[')
						open++;
				}
			}
			else if (ch == '`')
			{
				// A closing backtick only counts after some character other than a space or
				// backtick, so two lone backticks color nothing, while backtick, backtick, space,
				// a, backtick spans 0..5.
				boolean isOnlyBackticks = true;
				for (int k = i + 1; k < end; k++)
				{
					final char ch2 = current.charAt(k);
					if ((ch2 == '`') || (ch2 == ' '))
					{
						//probably monospaced text ending here
					}
					else
						isOnlyBackticks = false;

					if (ch2 == '`')
					{
						if (!isOnlyBackticks)
						{
							if (last < i)
							{
								if (style != null)
									spans.add(new StyledSpan(style, last, i));
							}
							spans.add(new StyledSpan(new StyleId(codeStyleColor), i, k + 1));
							last = k + 1;
							i = k;
							break;
						}
					}
				}
			}
			else if ((ch == '*') || (ch == '_'))
			{
				// Doubled markers need a non-space, non-marker character next and close at the
				// first doubled marker not preceded by a space, e.g. **b** spans 0..5; if none is
				// found the scan moves to the second marker, which may open single emphasis, so
				// **b* spans 1..4.
				if (((i + 1) < end) && (current.charAt(i + 1) == ch))
				{
					//potentially strongly emphasized text
					if ((((i + 2) < end) && (current.charAt(i + 2) != ' ')) && (current.charAt(i + 2) != ch))
					{
						for (int k = i + 2; k < end; k++)
						{
							final char ch2 = current.charAt(k);

							if ((ch2 == ch) && (current.charAt(k - 1) != ' '))
							{
								if (((k + 1) < end) && (current.charAt(k + 1) == ch))
								{
									if (last < i)
									{
										if (style != null)
											spans.add(new StyledSpan(style, last, i));
									}
									spans.add(new StyledSpan(new StyleId(referenceStyleColor), i, k + 2));
									last = k + 2;
									i = k + 1;

									break;
								}
							}
							else if (ch2 == '\n')
								break;
						}
					}
				}
				else
				{
                    //potentially emphasized text
					if (((i + 1) < end) && (current.charAt(i + 1) != ' '))
					{
						// Single emphasis closes at the next same marker whose preceding character
						// is not a space, so *a* spans 0..3 while * a* is never opened; a newline
						// stops the search.
						for (int k = i + 1; k < end; k++)
						{
							final char ch2 = current.charAt(k);

							if ((ch2 == ch) && (current.charAt(k - 1) != ' '))
							{
								if (last < i)
								{
									if (style != null)
										spans.add(new StyledSpan(style, last, i));
								}
								spans.add(new StyledSpan(new StyleId(referenceStyleColor), i, k + 1));
								last = k + 1;
								i = k;

								break;
							}
							else if (ch2 == '\n')
								break;
						}
					}
				}
			}
		}

		// Whatever follows the last construct gets the base style; with a null style the gaps stay
		// unstyled.
		if (last < end)
		{
			if (style != null)
				spans.add(new StyledSpan(style, last, end));
		}
	}
	
	/**
	 * spans is a raw List that receives StyledSpan objects; null or empty text adds nothing.
	 */
	@Override
	public final void parse(final String current, ThemeMode mode, final List spans)
	{
		if(TextUtils.isEmpty(current) == false)
		{
			//get list of lines
			MarkdownLine prev = null, first = null;
			// Each '\n' ends a line whose text excludes the newline; last is the offset where the
			// next line begins, so a\nb gives lines at 0 and 2.
			int last = 0;
			for(int pos = 0, len = current.length(); pos < len; pos++)
			{
				if(current.charAt(pos) == '\n')
				{
					MarkdownLine md = new MarkdownLine(last, current.substring(last, pos));
					if(first == null)
						first = md;
					
					if(prev != null)
					{
						prev.next = md;
						md.previous = prev;
					}
					
					prev = md;
					last = pos + 1;
				}
	        }
			
			//add last line if any
			if(last < current.length())
			{
				// Text after the final newline forms the last line; a trailing newline adds no
				// empty line.
				MarkdownLine md = new MarkdownLine(last, current.substring(last, current.length()));
				if(first == null)
					first = md;
				
				if(prev != null)
				{
					prev.next = md;
					md.previous = prev;
				}
			}
			
			boolean inList = false;
			MarkdownLine start = first;
			while(start != null)
			{
				// inList is handed to the classification, so a line may be typed differently while
				// a list is open.
				BlockType2 blockType = start.getBlockType(inList);
				
				if(blockType == BlockType2.EMPTY)
				{
					//empty lines keep the list state
				}
				else if(blockType == BlockType2.HEADLINE)
				{
					int headlineColor = mode == ThemeMode.DARK ? headlineColorDark : (mode == ThemeMode.BLACK ? headlineColorBlack : headlineColorLight);
					highlightInline(current, new StyleId(headlineColor), start.lineNumber + start.leadingSpaces, start.lineNumber + start.text.length(), mode, spans);
					inList = false;
				}
				else if(blockType == BlockType2.CODE)
				{
					int codeBlockColor = mode == ThemeMode.DARK ? codeBlockColorDark : (mode == ThemeMode.BLACK ? codeBlockColorBlack : codeBlockColorLight);
					highlightInline(current, new StyleId(codeBlockColor), start.lineNumber + start.leadingSpaces, start.lineNumber + start.text.length(), mode, spans);
				}
				else if(blockType == BlockType2.TICKBLOCK)
				{
					// The next TICKBLOCK line is taken as the closing fence; lines in between are
					// not classified on their own.
					MarkdownLine compare = start;
					MarkdownLine endTickBlock = null;
					while((compare = compare.next) != null)
					{
						if(compare.getBlockType(inList) == BlockType2.TICKBLOCK)
						{
							endTickBlock = compare;
							break;
						}
					}
					
					// Without a closing fence only the opening line is highlighted, without a base
					// style, and the following lines are classified normally.
					if(endTickBlock != null)
					{
						int codeBlockColor = mode == ThemeMode.DARK ? codeBlockColorDark : (mode == ThemeMode.BLACK ? codeBlockColorBlack : codeBlockColorLight);
						// Three fence characters at each end get the code color, the range between
						// is highlighted with the code color as base, and anything after the
						// closing fence on its line is highlighted without a base style.
						spans.add(new StyledSpan(new StyleId(codeBlockColor), start.lineNumber + start.leadingSpaces, start.lineNumber + start.leadingSpaces + 3));
						highlightInline(current, new StyleId(codeBlockColor), start.lineNumber + start.leadingSpaces + 3,  endTickBlock.lineNumber + endTickBlock.leadingSpaces, mode, spans);
						spans.add(new StyledSpan(new StyleId(codeBlockColor),  endTickBlock.lineNumber + endTickBlock.leadingSpaces, endTickBlock.lineNumber + endTickBlock.leadingSpaces + 3));
						if(endTickBlock.text.length() > endTickBlock.leadingSpaces + 3)
							highlightInline(current, null, endTickBlock.lineNumber + endTickBlock.leadingSpaces + 3,  endTickBlock.lineNumber + endTickBlock.text.length(), mode, spans);
						
						//skip to the end of block
						start = endTickBlock;
					}
					else 
						highlightInline(current, null, start.lineNumber + start.leadingSpaces, start.lineNumber + start.text.length(), mode, spans);
				}
				else if(blockType == BlockType2.BQUOTE)
				{
					// Following lines classified as OTHER join the quote until another type or the
					// end, and the whole run from the quote's indentation to the last joined
					// line's end uses the inline code color as base.
					MarkdownLine compare = start;
					MarkdownLine endQuote = null;
					while(true)
					{
						compare = compare.next;
						if ((compare != null) && (compare.getBlockType(inList) == BlockType2.OTHER))
							endQuote = compare;
						else
							break;
					}
					
					int inlineCodeColor = mode == ThemeMode.DARK ? inlineCodeColorDark : (mode == ThemeMode.BLACK ? inlineCodeColorBlack : inlineCodeColorLight);
					if(endQuote == null)
						highlightInline(current, new StyleId(inlineCodeColor), start.lineNumber + start.leadingSpaces, start.lineNumber + start.text.length(), mode, spans);
					else
					{
						highlightInline(current, new StyleId(inlineCodeColor), start.lineNumber + start.leadingSpaces , endQuote.lineNumber + endQuote.text.length(), mode, spans);

						//skip to the end of block
						start = endQuote;
					}
				}
				else if((blockType == BlockType2.HEADLINE1) || (blockType == BlockType2.HEADLINE2))
				{
					// The line after this one is colored whole with the headline color and
					// skipped; with no next line only this line is colored.
					MarkdownLine top = start.next;
					int headlineColor = mode == ThemeMode.DARK ? headlineColorDark : (mode == ThemeMode.BLACK ? headlineColorBlack : headlineColorLight);
					if(top == null)
					{
						highlightInline(current, new StyleId(headlineColor), start.lineNumber + start.leadingSpaces, start.lineNumber + start.text.length(), mode, spans);
					}
					else
					{
						highlightInline(current, new StyleId(headlineColor), start.lineNumber + start.leadingSpaces, start.lineNumber + start.text.length(), mode, spans);
						spans.add(new StyledSpan(new StyleId(headlineColor),  top.lineNumber + top.leadingSpaces, top.lineNumber + top.text.length()));
						
						//skip to the end of block
						start = top;
					}
					inList = false;
				}
				else if((blockType == BlockType2.OLIST) || (blockType == BlockType2.ULIST))
				{
					inList = true;
					//the list marker ends at the first space after the indentation
					final int space = start.text.indexOf(' ', start.leadingSpaces);
					// indexOf gives -1 without a space, and a space right at the indentation gives
					// an empty marker; either way the line gets no spans, while - item colors 0..1
					// and highlights from 1.
					if(space > start.leadingSpaces)
					{
						int listMarkerColor = mode == ThemeMode.DARK ? listMarkerColorDark : (mode == ThemeMode.BLACK ? listMarkerColorBlack : listMarkerColorLight);
						spans.add(new StyledSpan(new StyleId(listMarkerColor),  start.lineNumber + start.leadingSpaces, start.lineNumber + space));
						highlightInline(current, null, start.lineNumber + space , start.lineNumber + start.text.length(), mode, spans);
					}
				}
				else if(blockType == BlockType2.HR)
				{
					// HR lines are colored whole from their indentation and end any list.
					int headlineColor = mode == ThemeMode.DARK ? headlineColorDark : (mode == ThemeMode.BLACK ? headlineColorBlack : headlineColorLight);
					spans.add(new StyledSpan(new StyleId(headlineColor), start.lineNumber + start.leadingSpaces, start.lineNumber + start.text.length()));
					inList = false;
				}
				else
				{
					// Plain lines get no base style; afterwards inList ends unless the line has
					// four or more leading spaces or starts with a tab.
					highlightInline(current, null, start.lineNumber + start.leadingSpaces, start.lineNumber + start.text.length(), mode, spans);
					
					//reset inList
					if((inList) && (start.leadingSpaces < 4) && ((start.text.length() <= 0) || (start.text.charAt(0) != '\t')))
						inList = false;
				}
				
				// Blocks that consumed later lines have set start to their last line, so this step
				// resumes after the whole block.
				start = start.next;
			}
		}
	}
}
