/*
 * When a popup is dismissed, keeps one sheet cell selected, redraws onto nonlto.canvas and redraws
 * the owner.
 */
package callavik;

final class NonlFinishHandler implements DismissCallback {
 final nonlto owner;
 
 NonlFinishHandler(nonlto owner) {
  this.owner = owner;
 }
 
 @Override
 public final void onDismissed() {
  nonlto.sheet.keepOneSelected();
  nonlto.sheet.redrawFromStart(nonlto.canvas);
  owner.redraw();
 }
}
