/*
 * Holds the settings a TextDrawable is built from, with defaults of gray fill, white light
 * sans-serif text, no border and sizes left to the bounds. build sets the oval shape, fill color
 * and text, then passes this builder to the TextDrawable constructor, which reads the fields at
 * that moment.
 */
package com.jalvotec;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public final class TextDrawableBuilder implements TextDrawableFactory{
	public float cornerRadius;
	String text;

	int color;

	public int textColor;

	int borderWidth;

	int width;

	int height;

	RectShape shape;

	Typeface typeface;

	int fontSize;

	boolean bold;

	boolean upperCase;

	/**
	 * Creates a TextDrawableBuilder object that can build a customized TextDrawable object as
	 *   per the provided configuration parameters
	 */
	TextDrawableBuilder(){
	    text = "";
	    color = Color.GRAY;
	    textColor = Color.WHITE;
	    borderWidth = 0;
	    // -1 tells TextDrawable.draw to use the bounds width and height instead.
	    width = -1;
	    height = -1;
	    shape = new RectShape();
	    typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
	    // -1 makes draw derive the text size from the bounds.
	    fontSize = -1;
	    bold = false;
	    upperCase = false;
	}

	@Override
	public TextDrawable build(String text, int color) {
	    // The shape is replaced on every call, so each drawable returned by build is an oval
	    // whatever shape was set before.
	    shape = new OvalShape();
	    this.color = color;
	    this.text = text;
	    return new TextDrawable(this);
	}
}
