package callavik;

import android.view.ScaleGestureDetector;

/**
 * Handles pinch zoom on the sheet.
 */
public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final regtoo calc;
	/**
	 * @param calc The owning regtoo.
	 */
	protected PinchZoomListener(regtoo calc)
	{
		super();
		this.calc = calc;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// Don't let the object get too small or too large.
		if (regtoo.axisEnabled) {
			// Zoom is clamped to 0.7 to 1.3. For example, zoom 1.2 with factor 1.5 gives 1.3.
			SheetView.zoom = Math.max(0.7f,
					Math.min(SheetView.zoom * detector.getScaleFactor(), 1.3f));
			//Center zoom. 
			SheetView.lastTouchX = detector.getFocusX();
			SheetView.lastTouchY = detector.getFocusY();
			regtoo.refreshView();
			calc.redraw();
		}
		// Returns true even with the axis off, so the detector drops that scale movement.
		return true;
	}

}
