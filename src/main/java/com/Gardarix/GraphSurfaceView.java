package com.Gardarix;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 *     A 3D surface view which can display a visualization of a function
 *     in 3D space.
 */
public class GraphSurfaceView extends GLSurfaceView
{
	/** The renderer drawing the graph. */
	public static GraphRenderer renderer;

	/** Last location we touched. */
	private float lastX, lastY;

	/** Number of move events to ignore when going from multi-touch
	    to single-touch. This is to avoid jank. */
	private int touchDelay = 0;

	/** The scale detector. */
	private ScaleGestureDetector scaleDetector =
			new ScaleGestureDetector( getContext(), new ScaleListener( this ) );

	/** Amount of zoom. */
	float zoom = 6;

	/**
	 *     Creates a new GraphSurfaceView.
	 *     @param context2  the context.
	 */
	public GraphSurfaceView( Context context2 )
	{
		super( context2 );

		// The renderer is static so addMesh can reach it. Each new view replaces it, and with it
		// every mesh added earlier.
		renderer = new GraphRenderer();  //create renderer (so we can reference it)

		setRenderer( renderer );  //tell the surface it should use our render
		//render when our Renderer interface says we need to
		setRenderMode( GLSurfaceView.RENDERMODE_WHEN_DIRTY );
	}

	/**
	 * Called when the view receives a touchscreen event.
	 */
	public boolean onTouchEvent( MotionEvent event )
	{
		float x = event.getX(), y = event.getY();  //get touch point

		//if multi-touch, then zoom
		if( event.getPointerCount() > 1 )
		{
			scaleDetector.onTouchEvent( event );  //zoom
			renderer.viewDistance = zoom;  //sync zoom
			// After a pinch, the next five move events are dropped. Otherwise the jump in position
			// when one finger lifts would register as a large rotation.
			touchDelay = 5;  //delay touch input so we don't spazz when transitioning to single touch
		}
		switch( event.getAction() )
		{
			case MotionEvent.ACTION_MOVE:  //moving
				if( touchDelay != 0 )  //if delaying
					touchDelay--;  //lower the delay (and don't rotate)
				else  //otherwise
				{
					// Each pixel of drag is a fifth of a degree. A 50 px horizontal drag adds 10
					// degrees to rotationY.
					GraphRenderer.rotate( ( x - lastX ) / 5, ( y - lastY ) / 5 );  //rotate based on the difference from the last swipe
					lastX = x; lastY = y;  //save this position because it'll become the last position for the next position
					requestRender();  //since we're running in RENDERMODE_WHEN_DIRTY we need to manually trigger a render
				}
				break;
			default:  //a different action (like finger up, down, etc.)
				// Down and up only re-anchor the position, so the first move after touching down
				// starts from where the finger landed.
				lastX = x; lastY = y;  //update last position
				break;
		}
		return true;
	}

	/**
	 * Adds a mesh to the graph.
	 * @param mesh the mesh to add
	 */
	public static void addMesh( GraphMesh mesh )
	{
		renderer.meshes.add( mesh );
	}

	/**
	 * Applies zoom.
	 */
	static float applyZoom( GraphSurfaceView view, float zoom )
	{
		// Dividing by the scale factor means spreading fingers (factor above 1) shortens the view
		// distance. For example, 6 with factor 1.2 becomes 5.
		return view.zoom /= zoom;
	}
}
