/*
 * When a popup is dismissed, keeps one sheet cell selected, redraws onto regtoo.bitmapCanvas and
 * redraws the owner.
 */
package callavik;

final class PofitFinishHandler implements DismissCallback {
    final regtoo owner;

    PofitFinishHandler(regtoo owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed() {
        regtoo.sheet.keepOneSelected();
        regtoo.sheet.redrawFromStart(regtoo.bitmapCanvas);
        owner.redraw();
    }
}
