package com.Gardarix;

import android.view.ScaleGestureDetector;

/**
 * Scale listener for surface view.
 */
final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	final GraphSurfaceView surfaceView;

	ScaleListener( GraphSurfaceView surfaceView2 ) {
		super();
		surfaceView = surfaceView2;
	}

	public final boolean onScale( ScaleGestureDetector detector )
	{
		//scale zoom if scale detector wants to
		GraphSurfaceView.applyZoom(this.surfaceView, detector.getScaleFactor());
		// Zoom is clamped after scaling to 0.5..40 view-distance units. The touch handler copies
		// it to the renderer.
		this.surfaceView.zoom = Math.max( 0.5F, Math.min( this.surfaceView.zoom, 40.0f ) );  //set bounds
		this.surfaceView.invalidate();  //invalidate surface view
		this.surfaceView.requestRender();  //since we're running in RENDERMODE_WHEN_DIRTY we need to manually trigger a render
		return true;
	}
}
