/*
 * Single-method factory that turns text and a fill color into a TextDrawable.
 */
package com.jalvotec;

public interface TextDrawableFactory {
	
	public TextDrawable build(String text, int color);
}
