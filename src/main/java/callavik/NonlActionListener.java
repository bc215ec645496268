/*
 * Applies a choice from an action popup to the nonl sheet. Status 1 calls cutSelection, 2 calls
 * collectSelection, 3 pastes the sheet clipboard and 4 calls clearSelectedCells. Statuses 1, 3 and
 * 4 save history before and after the edit, and each save sets the undo and redo menu icons. Every
 * status ends by keeping one cell selected, redrawing the sheet onto nonlto.canvas and redrawing
 * the owner.
 */
package callavik;

import com.garrivia.nonl;

import java.util.Vector;

final class NonlActionListener implements ActionSelectListener {
 private final ActionPopup popup;
 final nonlto owner;
 
 NonlActionListener(nonlto owner, ActionPopup popup) {
  this.owner = owner;
  this.popup = popup;
 }
 
 @Override
 public final void onActionSelected(int action, int status) {
  // The action id goes to popup.getAction first. Any status other than 1 to 4 only reaches the
  // refresh at the end.
  popup.getAction(action);
  if (status == 1) {
   nonl.undoMenuItem.setIcon(nonl.undoActiveIcon);
   // Each save sets curveVisible to true and altCurveVisible to false, along with the icon
   // changes.
   nonlto.curveVisible = true;
   nonlto.altCurveVisible = false;
   nonl.redoMenuItem.setIcon(nonl.redoInactiveIcon);
   nonlto.history.saveState();
   nonlto.sheet.cutSelection();
   SheetView.editor.setText("");
   nonl.undoMenuItem.setIcon(nonl.undoActiveIcon);
   nonlto.curveVisible = true;
   nonlto.altCurveVisible = false;
   nonl.redoMenuItem.setIcon(nonl.redoInactiveIcon);
   nonlto.history.saveState();
  }
  else if (status == 2) {nonlto.sheet.collectSelection();} 
  else if (status == 3) {
   nonl.undoMenuItem.setIcon(nonl.undoActiveIcon);
   nonlto.curveVisible = true;
   nonlto.altCurveVisible = false;
   nonl.redoMenuItem.setIcon(nonl.redoInactiveIcon);
   nonlto.history.saveState();
   
   // Any exception from the clipboard walk or from paste is caught, so the save after the paste
   // still happens.
   try {
    int w = nonlto.sheet.clipboard.size();
    for (int i = 0; i < nonlto.sheet.clipboard.size(); i++) {
     Object item = nonlto.sheet.clipboard.get(i);
     if (item instanceof Vector) { int h = ((Vector) item).size(); }
    }
    nonlto.sheet.paste(nonlto.canvas);
   } 
   catch (Exception e) {}
   nonl.undoMenuItem.setIcon(nonl.undoActiveIcon);
   nonlto.curveVisible = true;
   nonlto.altCurveVisible = false;
   nonl.redoMenuItem.setIcon(nonl.redoInactiveIcon);
   nonlto.history.saveState();
  }
  else if (status == 4) {
   nonl.undoMenuItem.setIcon(nonl.undoActiveIcon);
   nonlto.curveVisible = true;
   nonlto.altCurveVisible = false;
   nonl.redoMenuItem.setIcon(nonl.redoInactiveIcon);
   nonlto.history.saveState();
   nonlto.sheet.clearSelectedCells();
   SheetView.editor.setText("");
   nonl.undoMenuItem.setIcon(nonl.undoActiveIcon);
   nonlto.curveVisible = true;
   nonlto.altCurveVisible = false;
   nonl.redoMenuItem.setIcon(nonl.redoInactiveIcon);
   nonlto.history.saveState();
  }
  // This runs for every status, so the sheet always ends with one selected cell and a full redraw.
  nonlto.sheet.keepOneSelected();
  nonlto.sheet.redrawFromStart(nonlto.canvas);
  owner.redraw();
 }
}
