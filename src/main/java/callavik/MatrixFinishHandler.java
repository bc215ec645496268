/*
 * When a popup is dismissed, keeps one grid cell selected, redraws the grid onto matrto.canvas and
 * has the owner redraw its bitmap.
 */
package callavik;

final class MatrixFinishHandler implements DismissCallback {
    final matrto owner;

    MatrixFinishHandler(matrto owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed() {
        matrto.grid.keepOneSelected();
        matrto.grid.redrawFromStart(matrto.canvas);
        owner.redrawBitmap();
    }
}
