/*
 * Maps pinch gestures to zoom for the mult sheet view while multto.zoomEnabled is set, then
 * updates the view and renders the owner.
 */
package callavik;

import android.view.ScaleGestureDetector;

public final class MultScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
 final multto owner;
 
 protected MultScaleListener(multto owner) {
  super();
  this.owner = owner;
 }
 
	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		if (multto.zoomEnabled) {
			// The result is clamped to between 0.7 and 1.3. For example, 0.8 times a factor of 0.8
			// is 0.64, which is stored as 0.7.
			SheetView.zoom = Math.max(0.7f, Math.min(SheetView.zoom * detector.getScaleFactor(),
					1.3f));
			SheetView.lastTouchX = detector.getFocusX();
			SheetView.lastTouchY = detector.getFocusY();
			multto.updateView();
			owner.render();
		}
		// Returning true also while zoom is disabled consumes each event, so no scaling is saved
		// up for later.
		return true;
	}
}
