/*
 * Handles pinch gestures on the periodic table by updating its static zoom factor, then redrawing
 * the scaled table onto the screen bitmap and posting it to the surface.
 */
package callavik;

import android.view.ScaleGestureDetector;

/**
 * Classe per lo zoom della tabella periodica
 */
public final class ZoomListener
        extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    final PeriodicTableView view;

    protected ZoomListener(PeriodicTableView view)
    {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector)
    {
        if (PeriodicTableView.zoomEnabled) {
            // Clamped between minScale and maxScale: with the defaults, scale 0.8 times factor 1.5
            // gives 1.2, which becomes 1.0.
            PeriodicTableView.scale =
                    Math.max(PeriodicTableView.minScale, Math.min(PeriodicTableView.scale* detector.getScaleFactor(), PeriodicTableView.maxScale));
            PeriodicTableView.focusX = detector.getFocusX();
            PeriodicTableView.focusY = detector.getFocusY();
            PeriodicTableView.redrawScreen();
            view.postFrame();
        }
        // Returning true consumes the factor, so the next one is measured from this event.
        return true;
    }
}
