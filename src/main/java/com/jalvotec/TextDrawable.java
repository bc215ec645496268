/*
 * Draws a filled shape with centered text, configured through TextDrawableBuilder. The constructor
 * copies the builder's settings into final fields and prepares a text paint and a border paint
 * whose color is a darker shade of the fill. draw lets ShapeDrawable fill the shape, then strokes
 * a border matching the shape type, then draws the text centered in the bounds. Negative width,
 * height or font size mean the value is taken from the current bounds at draw time.
 */
package com.jalvotec;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A Drawable object that draws text
 */
public final class TextDrawable extends ShapeDrawable {

    // shape properties
    private final RectShape shape;
    
    private final int height;
    private final int width;
    private final float cornerRadius;

    // text and color
    private final String text;
    private final int fillColor;
    private final Paint textPaint;
    private final int fontSize;

    // border
    private final int borderWidth;
    private final Paint borderPaint;

    /**
     * package-protected constructor;
     *
     *  drawable objects should be only created using the
     *  defined Builder class
     */
    TextDrawable(TextDrawableBuilder builder) {
    	// Passing the builder's shape to the superclass lets ShapeDrawable's own draw fill it
    	// using the paint colored at the end of this constructor.
    	super(builder.shape);
    	// shape properties
        shape = builder.shape;
        height = builder.height;
        width = builder.width;
        cornerRadius = builder.cornerRadius;

        // text and color
        text = builder.upperCase ? builder.text.toUpperCase() : builder.text;
        fillColor = builder.color;
        fontSize = builder.fontSize;

        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(builder.borderWidth);

        // border
        borderWidth = builder.borderWidth;
        borderPaint = new Paint();
        // For example, a fill of rgb(200, 100, 50) gives a border of rgb(180, 90, 45).
        borderPaint.setColor(getDarkerShade(fillColor));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        // drawable paint color
	getPaint().setColor(fillColor);
    }

    private int getDarkerShade(int color) {
        // Each channel is scaled by 0.9 and truncated; Color.rgb yields a fully opaque color, so
        // the fill's alpha is not carried over.
        return Color.rgb((int)(0.9f * Color.red(color)), 
        		(int)(0.9f * Color.green(color)), 
        		(int)(0.9f * Color.blue(color)));
    }

    /*
     * Developer Factory method
     * return the TextDrawableBuilder object that
     * can be used to specify the various
     * customization properties and build the drawable
     */
    public static TextDrawableFactory builder() {
    	// The builder is returned as the factory interface, so callers reach only build(text,
    	// color).
    	return new TextDrawableBuilder();
    }

    @Override
    public void draw(Canvas canvas) {
	    // The fill is drawn first so the border and text paint over it.
	    super.draw(canvas);
	    Rect bounds = getBounds();
	
	    // draw border
	    if (borderWidth > 0) {
	        RectF rect =  new RectF(getBounds());
	        // The stroke is centered on the path, so insetting by half its width keeps it inside
	        // the bounds; a width of 4 insets by 2, and integer division makes a width of 3 inset
	        // by 1.
	        rect.inset(borderWidth/2, borderWidth/2);
	        
	        // OvalShape and RoundRectShape are tested first because both extend RectShape, which
	        // falls through to a plain rectangle.
	        if (shape instanceof OvalShape){
	               canvas.drawOval(rect, borderPaint);
	        }
	        else if (shape instanceof RoundRectShape){
	        	canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
	        } 
	        else {
	            canvas.drawRect(rect, borderPaint);
	        }
	    }
	
	    // draw text
	
	    int count = canvas.save();
	    // Text coordinates below are relative to the bounds origin; restoreToCount undoes this
	    // translation.
	    canvas.translate(bounds.left, bounds.top);
	    
	    final int width = this.width<0 ? bounds.width():this.width;
	    final int height = this.height<0 ? bounds.height():this.height;
	
	    
	    // Without a fixed font size, text is half the smaller side: bounds of 100 by 60 give a
	    // size of 30.
	    final int textSize = fontSize<0? Math.min(width, height)/2 : fontSize;
	    
	    textPaint.setTextSize(textSize);
	    // Ascent is negative and descent positive, so subtracting their average centers the
	    // glyphs; with height 60, ascent -28 and descent 7, yPos is 30 + 10.5 = 40.5.
	    float yPos = (height / 2) - ((textPaint.descent() + textPaint.ascent()) / 2); 
	    canvas.drawText(text, width / 2, yPos, textPaint);
	    canvas.restoreToCount(count);
	}
	
	@Override
	public int getOpacity() {
	    return PixelFormat.TRANSLUCENT;
	}
	
	@Override
	public void setAlpha(int alpha) {
	  // Alpha is applied only to the text paint, not to the fill or the border.
	  textPaint.setAlpha(alpha); 
	}
	
	@Override
	public void setColorFilter(ColorFilter cf) {
	  // The color filter likewise affects only the text.
	  textPaint.setColorFilter(cf);
	}
	
	@Override
	public int getIntrinsicWidth() {
	    // Returns -1 when no width was configured, which Drawable treats as having no intrinsic
	    // size.
	    return width;
	}
	
	@Override
	public int getIntrinsicHeight() {
	    return height;
	}


}
