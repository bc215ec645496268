/*
 * Applies a choice from an action popup to the sheet of the owning regtoo. Request code 1 calls
 * cutSelection, 2 calls collectSelection, 3 pastes the sheet clipboard and 4 calls
 * clearSelectedCells. Codes 1, 3 and 4 save undo history through regtoo.undoRedoHistory before and
 * after the edit. Every code ends by keeping one cell selected, redrawing the sheet onto
 * regtoo.bitmapCanvas and redrawing the owner.
 */
package callavik;

import com.garrivia.pofit;

import java.util.Vector;

final class PofitActionListener implements ActionSelectListener {
    private final ActionPopup popup;

    final regtoo owner;

    PofitActionListener(regtoo owner, ActionPopup popup) {
        this.owner = owner;
        this.popup = popup;
    }

    /**
     * The action id goes to popup.getAction first. A request code outside 1 to 4 only reaches the
     * refresh at the end.
     */
    @Override
    public final void onActionSelected(int actionId, int requestCode) {
        popup.getAction(actionId);

        if (requestCode == 1) {
            pofit.undoItem.setIcon(pofit.undoSelDrawable);
            // Each save also sets plotVisible to true and editMode to false, alongside the icon
            // changes.
            regtoo.plotVisible = true;
            regtoo.editMode = false;
            pofit.redoItem.setIcon(pofit.redoNoDrawable);
            regtoo.undoRedoHistory.save();
            // The cut runs between the two saves, so the history gets the sheet both before and
            // after it.
            regtoo.sheet.cutSelection();
            SheetView.editor.setText("");
            pofit.undoItem.setIcon(pofit.undoSelDrawable);
            regtoo.plotVisible = true;
            regtoo.editMode = false;
            pofit.redoItem.setIcon(pofit.redoNoDrawable);
            regtoo.undoRedoHistory.save();
        } else if (requestCode == 2) {
            // Code 2 changes no cell, so it saves no history and leaves the icons as they are.
            regtoo.sheet.collectSelection();
        } else if (requestCode == 3) {
            pofit.undoItem.setIcon(pofit.undoSelDrawable);
            regtoo.plotVisible = true;
            regtoo.editMode = false;
            pofit.redoItem.setIcon(pofit.redoNoDrawable);
            regtoo.undoRedoHistory.save();

            // Any exception from the clipboard walk or from paste is caught, so the save after the
            // paste still runs.
            try {
                final int w = regtoo.sheet.clipboard.size();
                for (int i = 0; i < regtoo.sheet.clipboard.size(); i++) {
                    final Object item = regtoo.sheet.clipboard.get(i);
                    if (item instanceof Vector) {
                        final int h = ((Vector) item).size();
                    }
                }
                regtoo.sheet.paste(regtoo.bitmapCanvas);
            } catch (Exception e) {
            }

            pofit.undoItem.setIcon(pofit.undoSelDrawable);
            regtoo.plotVisible = true;
            regtoo.editMode = false;
            pofit.redoItem.setIcon(pofit.redoNoDrawable);
            regtoo.undoRedoHistory.save();
        } else if (requestCode == 4) {
            pofit.undoItem.setIcon(pofit.undoSelDrawable);
            regtoo.plotVisible = true;
            regtoo.editMode = false;
            pofit.redoItem.setIcon(pofit.redoNoDrawable);
            regtoo.undoRedoHistory.save();
            // This runs between the two saves, so both the sheet before the clear and the cleared
            // sheet are kept.
            regtoo.sheet.clearSelectedCells();
            SheetView.editor.setText("");
            pofit.undoItem.setIcon(pofit.undoSelDrawable);
            regtoo.plotVisible = true;
            regtoo.editMode = false;
            pofit.redoItem.setIcon(pofit.redoNoDrawable);
            regtoo.undoRedoHistory.save();
        }

        // This runs for every request code, so the sheet always ends with one selected cell and a
        // full redraw.
        regtoo.sheet.keepOneSelected();
        regtoo.sheet.redrawFromStart(regtoo.bitmapCanvas);
        owner.redraw();
    }
}
