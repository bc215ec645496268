package com.Gardarix;

import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

/**
 * Class which describes where a number is placed on a coordinate axis when it is drawn.
 */
public final class AxisLabel
{
	/** The label. */
	TextTexture label;

	/** Position along the axis the label should be placed at. */
	protected float position;

	/**
	 * Create a new axis label.
	 * @param gl the OpenGL context
	 * @param labelPaint the paint drawing parameters
	 * @param value actual value of the label
	 * @param position position along the axis
	 */
	public AxisLabel( GL10 gl, Paint labelPaint, String value, float position )
	{
		//store values
		label = new TextTexture( gl, labelPaint, 0.6F, value );
		this.position = position;
	}

	/**
	 * Places the text on the desired axis.
	 * @param axis the axis to place the text on.
	 * @param otherAxis1 other axis number 1 (if placing on x-axis, 1st is y-axis)
	 * @param otherAxis2 other axis number 2 (if placing on x-axis, 2nd is z-axis)
	 */
	public final void placeOnAxis( Axis axis, float otherAxis1, float otherAxis2)
	{
		// position fills the chosen axis's slot, and the two other values fill the remaining slots
		// in x, y, z order. For example, Y with (a, b) gives (a, position, b).
		switch( axis )  //figure out axis which our label should be placed on
		{
			case X:  //the X-axis
				new Vector3( position, otherAxis1, otherAxis2 );
				break;
			case Y:  //the Y-axis
				new Vector3( otherAxis1, position, otherAxis2 );
				break;
			case Z:  //the Z-axis
				new Vector3( otherAxis1, otherAxis2, position );
				break;
		}
	}
}
