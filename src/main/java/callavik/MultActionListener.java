/*
 * Applies a choice from an action popup to the mult sheet. Status 1 calls cutSelection, 2 calls
 * collectSelection, 3 pastes the sheet clipboard and 4 calls clearSelectedCells. Statuses 1, 3 and
 * 4 record snapshots through multto.historyRecorder. Afterwards the sheet keeps one cell selected
 * and redraws onto multto.canvas, and the owner renders.
 */
package callavik;

import com.garrivia.mult;

import java.util.Vector;

final class MultActionListener implements ActionSelectListener {
    private final ActionPopup popup;

    final multto owner;

    MultActionListener(multto owner, ActionPopup popup) {
        this.owner = owner;
        this.popup = popup;
    }

    /**
     * The action id goes to popup.getAction first. A status outside 1 to 4 only triggers the
     * refresh at the end.
     */
    @Override
    public final void onActionSelected(int action, int status) {
        popup.getAction(action);
        if (status == 1) {
            // Every editing status saves a snapshot through the history recorder both before and after
            // the change, each time marking undo as selected and redo as disabled.
            mult.undoItem.setIcon(mult.undoSelectedIcon);
            // canUndo and canRedo are set together with the icons, so the flags and the menu
            // agree.
            multto.canUndo = true;
            multto.canRedo = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.historyRecorder.saveState();
            // The cut sits between the two saves, so the history holds the grid both before and
            // after it.
            multto.sheet.cutSelection();
            SheetView.editor.setText("");
            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.canUndo = true;
            multto.canRedo = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.historyRecorder.saveState();
        } else if (status == 2) {
            // Status 2 edits no cell, so it saves no snapshot and leaves the icons alone.
            multto.sheet.collectSelection();
        } else if (status == 3) {
            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.canUndo = true;
            multto.canRedo = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.historyRecorder.saveState();

            // Any exception from the clipboard walk or from paste is caught, so the save after the
            // paste still runs.
            try {
                final int w = multto.sheet.clipboard.size();
                for (int i = 0; i < multto.sheet.clipboard.size(); i++) {
                    final Object item = multto.sheet.clipboard.get(i);
                    if (item instanceof Vector) {
                        final int h = ((Vector) item).size();
                    }
                }
                multto.sheet.paste(multto.canvas);
            } catch (Exception e) {
            }

            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.canUndo = true;
            multto.canRedo = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.historyRecorder.saveState();
        } else if (status == 4) {
            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.canUndo = true;
            multto.canRedo = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.historyRecorder.saveState();
            // This runs between the two saves, so the cleared grid and the grid before it are both
            // stored.
            multto.sheet.clearSelectedCells();
            SheetView.editor.setText("");
            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.canUndo = true;
            multto.canRedo = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.historyRecorder.saveState();
        }
        // This runs for every status, so the sheet always ends with one selected cell, a full
        // redraw and a render of the owner.
        multto.sheet.keepOneSelected();
        multto.sheet.redrawFromStart(multto.canvas);
        owner.render();
    }
}
