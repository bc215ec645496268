package com.Gardarix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * An OpenGL texture containing rendered text.
 */
public final class TextTexture
{
	/** Width of quad texture will be placed on. */
	protected float width;
	
	/** Height of quad texture will be placed on. */
	protected float height;
	
	/** Texture ID in OpenGL. */
	protected int textureId;

	/**
	 * Creates a new texture with the specified data.
	 * @param gl OpenGL context using which to draw the text
	 * @param labelPaint android paint with font and style data
	 * @param height desired height of this text
	 * @param text the string to draw
	 */
	public TextTexture( GL10 gl, Paint labelPaint, float height, String text )
	{
		//determine size of text and allocate appropriate texture
		Rect bounds = new Rect();  //create a new empty rectangle
		labelPaint.getTextBounds( text, 0, text.length(), bounds );  //determine size of label

		// This adds 3 px on each side; 40 by 20 px text bounds give a 46 by 26 bitmap.
		int w = bounds.width() + 6;  //add padding to allow for overflow from positional errors
		int h = bounds.height() + 6;  //same
		//set coordinate data
		this.height = height;
		// Width keeps the bitmap's aspect: 46 by 26 at height 0.6 gives about 1.06.
		width  = ( w / (float)h ) * height;  //set width and height, scaled to fit user desires
		
		Canvas canvas = new Canvas();  //create canvas which the texture will be based on
		Bitmap textBitmap = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );  //create text bitmap
		canvas.setBitmap( textBitmap );  //set bitmap to display
		canvas.drawColor( Color.TRANSPARENT );  //set transparency so unused parts of the canvas are completely clear
		// x is the center because callers pass center-aligned paint. The baseline sits 3 px above
		// the bottom, matching the padding.
		canvas.drawText( text, w/2, h - 3, labelPaint );  //center and draw
		
		//create a texture name
		int[] gl_textureRefIDs = new int[1];  //array of textures to create (in our case, just 1)
		// This needs a current GL context, so the constructor must run on the GL thread.
		gl.glGenTextures( 1, gl_textureRefIDs, 0 );  //create number of textures specified in first arg (only 1)
		
		//store texture's ID
		textureId = gl_textureRefIDs[0];
		
		//bind it
		gl.glBindTexture( GL10.GL_TEXTURE_2D, gl_textureRefIDs[0] );  //bind newly created texture
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );  //base filter = linear interpolation
		//same as above, but +MAG (for zoom), +LINEAR (for magnify)
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );     //texture will clamp at edge of render area
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );     //texture will clamp at edge of render area
		// With REPLACE, texel colors replace the fragment color, so the current glColor does not
		// tint the label.
		gl.glTexEnvf( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE );
		
		//create it
		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, textBitmap, 0 );  //assign bitmap to texture
	}
}
