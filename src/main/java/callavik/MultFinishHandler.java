package callavik;

final class MultFinishHandler implements DismissCallback {
    final multto owner;

    MultFinishHandler(multto owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed() {
        multto.painter.keepOneSelected();
        multto.painter.redrawAll(multto.canvas);
        owner.redraw();
    }
}
