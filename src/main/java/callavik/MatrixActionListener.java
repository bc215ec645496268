/*
 * Applies a choice from an action popup to the matrix grid. Status 1 calls cutSelection, 2 calls
 * collectSelection, 3 pastes the grid clipboard and 4 calls clearSelectedCells. Statuses 1, 3 and
 * 4 take a snapshot both before and after the edit for each matrix whose SheetView mark flag is
 * set, and set the undo and redo menu icons. For every status, the grid then keeps one cell
 * selected and redraws onto matrto.canvas, and the owning matrto redraws its bitmap.
 */
package callavik;

import com.garrivia.matr;

import java.util.Vector;

final class MatrixActionListener implements ActionSelectListener {
    private final ActionPopup popup;

    final matrto owner;

    MatrixActionListener(matrto owner, ActionPopup popup) {
        this.owner = owner;
        this.popup = popup;
    }

    /**
     * The action id goes to popup.getAction before anything else. Any status outside 1 to 4 skips
     * every branch and only runs the refresh at the end.
     */
    @Override
    public final void onActionSelected(int action, int status) {
        popup.getAction(action);
        if (status == 1) {
            // markA sends the snapshot to undoA with the A flags, and markB sends it to undoB2
            // with the B flags. Both run when both marks are set, and neither runs when no mark is
            // set.
            if (SheetView.markA) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChanged = true;
                // The undo icon is shown as selected, and redoPendingA is cleared while the redo
                // icon is disabled, so the flags and the menu agree after a new snapshot.
                matrto.redoPendingA = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoA.saveState();
            }
            if (SheetView.markB) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChangedB = true;
                // redoPendingB is cleared together with the disabled redo icon, in the same way as
                // the A matrix above.
                matrto.redoPendingB = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoB2.saveState();
            }
            // The edit runs between the two snapshot rounds, so both the state before the cut and
            // the state after it are saved.
            matrto.grid.cutSelection();
            SheetView.editor.setText("");
            // This second round records the grid after the cut and the editor reset.
            if (SheetView.markA) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChanged = true;
                matrto.redoPendingA = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoA.saveState();
            }
            if (SheetView.markB) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChangedB = true;
                matrto.redoPendingB = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoB2.saveState();
            }
        } else if (status == 2) {
            // Status 2 changes no cell, so it saves no snapshot and leaves the undo and redo icons
            // as they are.
            matrto.grid.collectSelection();
        } else if (status == 3) {
            // This records the state before the paste.
            if (SheetView.markA) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChanged = true;
                matrto.redoPendingA = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoA.saveState();
            }
            if (SheetView.markB) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChangedB = true;
                matrto.redoPendingB = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoB2.saveState();
            }
            // Any exception from reading the clipboard or from paste is caught here, so the
            // snapshots after the paste still run.
            try {
                final int w = matrto.grid.clipboard.size();
                for (int i = 0; i < matrto.grid.clipboard.size(); i++) {
                    final Object item = matrto.grid.clipboard.get(i);
                    if (item instanceof Vector) {
                        final int h = ((Vector) item).size();
                    }
                }
                matrto.grid.paste(matrto.canvas);
            } catch (Exception e) {
            }
            // This records the state after the paste, or the unchanged state if the paste threw.
            if (SheetView.markA) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChanged = true;
                matrto.redoPendingA = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoA.saveState();
            }
            if (SheetView.markB) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChangedB = true;
                matrto.redoPendingB = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoB2.saveState();
            }
        } else if (status == 4) {
            // This records the state before the selected cells are cleared.
            if (SheetView.markA) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChanged = true;
                matrto.redoPendingA = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoA.saveState();
            }
            if (SheetView.markB) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChangedB = true;
                matrto.redoPendingB = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoB2.saveState();
            }
            matrto.grid.clearSelectedCells();
            SheetView.editor.setText("");
            // This records the state after the clear and the editor reset.
            if (SheetView.markA) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChanged = true;
                matrto.redoPendingA = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoA.saveState();
            }
            if (SheetView.markB) {
                matr.undoItem.setIcon(matr.undoSelected);
                matrto.valueChangedB = true;
                matrto.redoPendingB = false;
                matr.redoItem.setIcon(matr.redoDisabled);
                matrto.undoB2.saveState();
            }
        }
        // This runs for every status, including 2 and unknown values. The grid ends with one
        // selected cell and is redrawn in full before the owner redraws its bitmap.
        matrto.grid.keepOneSelected();
        matrto.grid.redrawFromStart(matrto.canvas);
        owner.redrawBitmap();
    }
}
