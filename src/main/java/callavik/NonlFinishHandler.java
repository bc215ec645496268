package callavik;

final class NonlFinishHandler implements DismissCallback {
 final nonlto owner;
 
 NonlFinishHandler(nonlto owner) {
  this.owner = owner;
 }
 
 @Override
 public final void onDismissed() {
  nonlto.plotter.keepOneSelected();
  nonlto.plotter.redrawFromStart(nonlto.canvas);
  owner.redraw();
 }
}
