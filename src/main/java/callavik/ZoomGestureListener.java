/*
 * Pinch-zoom handler: while interto.canDrag is set, it scales SheetView.zoom, keeps it within 0.7
 * to 1.3, stores the focus point, updates offsets and redraws.
 */
package callavik;

import android.view.ScaleGestureDetector;

public final class ZoomGestureListener
	extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
{
	final interto activity;
	protected ZoomGestureListener(interto activity)
	{
		this.activity = activity;
	}
	public final boolean onScale(android.view.ScaleGestureDetector detector)
	{
		if (interto.canDrag)
		{
			SheetView.zoom *= detector.getScaleFactor();
			// Example: zoom 1.2 with factor 1.2 gives 1.44, clamped to 1.3.
			SheetView.zoom = Math.max(0.7F, Math.min(SheetView.zoom, 1.3F));
			SheetView.lastTouchX = detector.getFocusX();
			SheetView.lastTouchY = detector.getFocusY();
			interto.updateOffsets();
			activity.presentBitmap();
		}
		// Returning true marks the scale as handled even when dragging is off, so that movement is
		// not carried into the next event.
		return true;
	}
}
