package com.Gardarix;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;

/**
 * Activity for displaying 3D graphs.
 */
public final class GraphActivity extends FragmentActivity
{
	/** List of meshes to display on the graph. */
	public static ArrayList meshes = new ArrayList();

	/** Default typeface used when drawing text on the graph. */
	public static Typeface typeface = Typeface.DEFAULT;

	/** Settings for the graph. */
	protected GraphOptions options;

	/** The graph surface shown by this activity. */
	public GraphSurfaceView surfaceView;

	/**
	 * Called by Android when the activity is created. Prepare to draw.
	 * @param savedInstanceState  saved state of this activity.
	 */
	public final void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		//create a new GraphSurfaceView with our mesh list
		surfaceView = new GraphSurfaceView( this );
		// The view constructor has just created the static renderer, so addMesh now fills that
		// renderer's list. Meshes must be queued in the static list before the activity is
		// created.
		for( int meshIndex = 0; meshIndex < meshes.size(); meshIndex++ )
			GraphSurfaceView.addMesh( (GraphMesh)meshes.get( meshIndex ) );  //add each mesh
		setContentView( surfaceView );
	}

	/**
	 * Called by Android when the activity is paused. Makes a best effort
	 * to save state.
	 */
	public final void onPause()
	{
		super.onPause();
		// save reports failure only through its return value. That value is ignored here, so a
		// failed write never interrupts pausing.
		if( options != null )
			ObjectSaver.save( this, options, "GRAPH_OPTIONS" );  //save options
	}

	/**
	 * Handler for the graph settings action. Currently does nothing.
	 * @param view  the current view.
	 */
	public final void graphSettings( View view )
	{
	}
}
