package com.valtevan;

import java.util.List;

/**
 * Text tokenizer. tokenize returns the styled spans for the given string.
 */
public interface Tokenizer
{
	ContentType getCursor();
	
	boolean hasNext();
	
	boolean isEmpty();
	
	List tokenize(String decodeRegionLocation);
	
	String getText();
	
	boolean isDelimiter(char ch);
}
