/*
 * When a popup is dismissed, keeps one sheet cell selected, redraws the sheet onto multto.canvas
 * and renders the owner.
 */
package callavik;

final class MultFinishHandler implements DismissCallback {
    final multto owner;

    MultFinishHandler(multto owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed() {
        multto.sheet.keepOneSelected();
        multto.sheet.redrawFromStart(multto.canvas);
        owner.render();
    }
}
