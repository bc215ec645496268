package com.Gardarix;

import android.graphics.Paint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Coordinate axes class that can draw arbitrary axes.
 */
public final class GraphAxes
{
	/** Red. */
	public static float red   = 0.0F;

	/** Green. */
	public static float green = 0.0F;

	/** Blue. */
	public static float blue  = 0.0F;

	/** Red contrast. */
	public static float redContrast;

	/** Green contrast. */
	public static float greenContrast;

	/** Blue contrast. */
	public static float blueContrast;

	/** Background red. */
	public static float backgroundRed;

	/** Background green. */
	public static float backgroundGreen;

	/** Background blue. */
	public static float backgroundBlue;

	/** Axis bounds. */
	public static float minX, maxX;
	public static float minY, maxY;
	public static float minZ, maxZ;

	/** Tick spacing in the X direction. */
	protected float stepX = 1;

	/** All labels placed on the X axis. */
	ArrayList labelsX = new ArrayList();

	/** Tick spacing in the Y direction. */
	protected float stepY = 1;

	/** All labels placed on the Y axis. */
	ArrayList labelsY = new ArrayList();

	/** Tick spacing in the Z direction. */
	protected float stepZ = 1;

	/** All labels placed on the Z axis. */
	ArrayList labelsZ = new ArrayList();

	/** X-axis label. */
	protected TextTexture titleX;

	/** Y-axis label. */
	protected TextTexture titleY;

	/** Z-axis label. */
	protected TextTexture titleZ;
	
	/**
	 * Creates a GraphAxes object.
	 * @param gl OpenGL context to use when drawing labels
	 */
	public GraphAxes( GL10 gl )
	{
		// Grid lines use a shade 0.2 away from the axis color, toward the middle: 0.1 gives 0.3
		// and 0.8 gives 0.6. Colors are expected in 0..1, which the 0..255 paint conversion below
		// also assumes.
		redContrast   = ( red < 0.5  ) ? red   + 0.2F : red   - 0.2F;
		greenContrast = ( green < 0.5) ? green + 0.2F : green - 0.2F;
		blueContrast  = ( blue < 0.5 ) ? blue  + 0.2F : blue  - 0.2F;
		Paint paint = new Paint();  //create paint to use for label rendering
		paint.setTextAlign( Paint.Align.CENTER );  //align text center when placing at coordinate point
		paint.setTypeface( GraphActivity.typeface );  //set typeface
		// This pixel size sets bitmap resolution only. World size comes from the height passed to
		// TextTexture.
		paint.setTextSize( 64 );  //text render quality
		paint.setARGB( 255, (int)( red * 255 ), (int)( green * 255 ), (int)( blue * 255 ) );  //set color
		//create labels along each axis
		labelsX = createLabels( gl, minX, maxX, stepX, paint );
		labelsY = createLabels( gl, minY, maxY, stepY, paint );
		labelsZ = createLabels( gl, minZ, maxZ, stepZ, paint );
		//create axes titles
		titleX = new TextTexture( gl, paint, 1.25F, "X" );
		titleY = new TextTexture( gl, paint, 1.25F, "Y" );
		titleZ = new TextTexture( gl, paint, 1.25F, "Z" );
	}
	
	/**
	 * "Sorts" two values.
	 * @param n1 number 1
	 * @param n2 number 2
	 * @return float array where:
	 * <ul>
	 * <li> array[0] = max
	 * <li> array[1] = min
	 * </ul>
	 */
	private static float[] sort( float n1, float n2 )
	{
		// Equal inputs take the second branch, which gives the same pair.
		return ( ( n1 > n2 ) ?                   //if the first number is greater than the second
				new float[]{ n1, n2 } :          //then first = max, second = min
				new float[]{ n2, n1 } );         //otherwise second is max, first is min
	}

	/**
	 * Create all labels along an axis.
	 * @param gl the OpenGL context using which the texture will be created
	 * @param min minimum value
	 * @param max maximum value
	 * @param stepSize spacing between each tick
	 * @param textPaint the font and style of the text, specified as an Android paint
	 * @return array list with all generated labels, which will be on the given axis
	 */
	private static ArrayList createLabels( GL10 gl, float min, float max, float stepSize, Paint textPaint )
	{
		// Bounds may arrive in either order; labels always run from the smaller to the larger.
		float minMax[] = sort( min, max );  //sort bounds and create array
		min = minMax[1];  //second # is min
		max = minMax[0];  //first # is max
		ArrayList list = new ArrayList();  //create ArrayList to hold our labels
		// The copy lets labels use a smaller size without changing the title paint the caller
		// keeps using.
		textPaint = new Paint( textPaint );  //copy paint so we can reference it multiple times
		textPaint.setTextSize( 32 );  //make the number quality lower than title quality (but keep it readable)
		//find first number on the axis, by finding the next multiplicative of stepSize which is greater than min
		for( float nextDistance = stepSize * (float)Math.ceil( min / stepSize ); nextDistance <= max; nextDistance += stepSize )
		{  //while we're on the visible portion of this line
			// Float.toString is used, so whole-number ticks print as "2.0".
			list.add( new AxisLabel( gl, textPaint, Float.toString( nextDistance ), nextDistance ) );  //add a label to the list, with default offsets
		}
		return list;  //return numbers
	}

	/**
	 * Draws a single line segment in the given color.
	 */
	private static void drawLine( GL10 gl, Vector3 p1, Vector3 p2, float r, float g, float b )
	{
		//create array containing points
		float[] lineVertices = { p1.x, p1.y, p1.z,
                                 p2.x, p2.y, p2.z };
		//load into vertex buffer
		FloatBuffer buffer = ByteBuffer.allocateDirect( 4 * lineVertices.length ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
		// The buffer is direct and in native order because GL reads it outside the Java heap. That
		// is 24 bytes for two xyz points, allocated anew for every line drawn.
		buffer.put( lineVertices ).position( 0 );
		//enable client-API and tell OpenGL we're using the buffer
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		// Stride 0 means tightly packed xyz triples.
		gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, buffer );  //tell OpenGL we're using these points

		//set color
		gl.glColor4f( r, g, b, 1 );

		//render linear segment
		gl.glDrawArrays( GL10.GL_LINES, 0, lineVertices.length / 3 );  //draw the line

		// Only this method enables the vertex array for these lines, and it disables it again
		// before returning.
		gl.glDisableClientState( GL10.GL_VERTEX_ARRAY );  //disable client-API again now that we're done
	}

	/**
	 * Renders the grid.
	 * @param gl the OpenGL context using which the grid will be drawn
	 */
	public final void draw( GL10 gl )
	{
		// The grid lies on the three back planes x = minX, y = minY and z = minZ, drawn in the
		// contrast color. Each loop starts at the first step multiple at or above the min and
		// stops before the max bound.
		Vector3 p1; //create points to use
		Vector3 p2;
		//Y-Z plane at minX: lines along Y
		for( float currentZ = stepZ * (float)Math.ceil( minZ / stepZ ); currentZ < maxZ; currentZ += stepZ )
		{
			p1 = new Vector3( minX, minY, currentZ );
			p2 = new Vector3( minX, maxY, currentZ );
			drawLine( gl, p1, p2, redContrast, greenContrast, blueContrast );
		}
		//Y-Z plane at minX: lines along Z
		for( float currentY = stepY * (float)Math.ceil( minY / stepY ); currentY < maxY; currentY += stepY )
		{
			p1 = new Vector3( minX, currentY, minZ );
			p2 = new Vector3( minX, currentY, maxZ );
			drawLine( gl, p1, p2, redContrast, greenContrast, blueContrast );
		}
		//X-Z plane at minY: lines along Z
		for( float currentX = stepX * (float)Math.ceil( minX / stepX ); currentX < maxX; currentX += stepX )
		{
			p1 = new Vector3( currentX, minY, minZ );
			p2 = new Vector3( currentX, minY, maxZ );
			drawLine( gl, p1, p2, redContrast, greenContrast, blueContrast );
		}
		//X-Z plane at minY: lines along X
		for( float currentZ = stepZ * (float)Math.ceil( minZ / stepZ ); currentZ < maxZ; currentZ += stepZ )
		{
			p1 = new Vector3( minX, minY, currentZ );
			p2 = new Vector3( maxX, minY, currentZ );
			drawLine( gl, p1, p2, redContrast, greenContrast, blueContrast );
		}

		//X-Y plane at minZ: lines along Y
		for( float currentX = stepX * (float)Math.ceil( minX / stepX ); currentX < maxX; currentX += stepX )
		{
			p1 = new Vector3( currentX, minY, minZ );
			p2 = new Vector3( currentX, maxY, minZ );
			drawLine( gl, p1, p2, redContrast, greenContrast, blueContrast );
		}
		//X-Y plane at minZ: lines along X
		for( float currentY = stepY * (float)Math.ceil( minY / stepY ); currentY < maxY; currentY += stepY )
		{
			p1 = new Vector3( minX, currentY, minZ );
			p2 = new Vector3( maxX, currentY, minZ );
			drawLine( gl, p1, p2, redContrast, greenContrast, blueContrast );
		}

		// These are corners of the bounding box; frame edges use the full axis color rather than
		// the contrast color.
		Vector3 v0 = new Vector3( maxX, minY, maxZ );
		Vector3 v1 = new Vector3( minX, minY, maxZ );
		Vector3 v2 = new Vector3( minX, maxY, maxZ );
		Vector3 v3 = new Vector3( maxX, minY, minZ );
		Vector3 v4 = new Vector3( minX, minY, minZ );
		Vector3 v5 = new Vector3( minX, maxY, minZ );
		Vector3 v6 = new Vector3( maxX, maxY, minZ );
		drawLine( gl, v0, v1, red, green, blue );
		drawLine( gl, v1, v2, red, green, blue );

		drawLine( gl, v0, v3, red, green, blue );
		drawLine( gl, v3, v6, red, green, blue );
		drawLine( gl, v6, v5, red, green, blue );

		// right side
		drawLine( gl, v1, v4, red, green, blue );
		drawLine( gl, v4, v5, red, green, blue );
		drawLine( gl, v5, v2, red, green, blue );
		drawLine( gl, v4, v3, red, green, blue );

		// Depth writes stay off until the matching true below. glClear honors the depth mask, so
		// leaving it false would stop the next frame's depth clear.
		gl.glDepthMask( false );

		//draw the numbers onto the axes
		Vector3 dx = new Vector3( maxX + 0.5F, minY, minZ );

			// Labels sit half a unit outside the min edges of the other two axes so they clear the
			// grid planes.
			for( AxisLabel l : (ArrayList<AxisLabel>)labelsX )
			   l.placeOnAxis( Axis.X, minY - 0.5F, minZ - 0.5F );

		dx = new Vector3( minX, maxY + 0.5F, minZ );

		for( AxisLabel l : (ArrayList<AxisLabel>)labelsY )
			l.placeOnAxis( Axis.Y, minX - 0.5F, minZ - 0.5F );


		dx = new Vector3( minX, minY, maxZ + 0.5F );

		for( AxisLabel l : (ArrayList<AxisLabel>)labelsZ )
			l.placeOnAxis( Axis.Z, minX - 0.5F, minY - 0.5F );

		gl.glDepthMask( true );
	}
}
