package com.valtevan;

import java.util.List;

/**
 * Text tokenizer. tokenize returns a Token list for the given string.
 */
public interface Tokenizer
{
	ContentType getCursor();
	
	boolean hasNext();
	
	boolean isEmpty();
	
	List<StyledSpan> tokenize(String decodeRegionLocation);
	
	String getText();
	
	boolean isDelimiter(char ch);
}
