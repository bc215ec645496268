package callavik;

import com.garrivia.mult;

import java.util.Vector;

/**
 * Runs the chosen popup action on the selection: status 1 cuts, 2 collects, 3 pastes and 4 clears.
 */
final class MultActionListener implements ActionSelectListener {
    private final ActionPopup callback;

    final multto owner;

    MultActionListener(multto owner, ActionPopup callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onActionSelected(int action, int status) {
        callback.getAction(action);
        if (status == 1) {
            // Every editing status saves a snapshot through the controller both before and after
            // the change, each time marking undo as selected and redo as disabled.
            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.mathMode = true;
            multto.graphMode = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.controller.saveState();
            multto.painter.cutSelection();
            SheetView.editor.setText("");
            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.mathMode = true;
            multto.graphMode = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.controller.saveState();
        } else if (status == 2) {
            // Collecting the selection saves no snapshot and leaves the icons as they are.
            multto.painter.collectSelection();
        } else if (status == 3) {
            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.mathMode = true;
            multto.graphMode = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.controller.saveState();

            // Exceptions from the clipboard or from pasting are dropped, so the second snapshot
            // and the redraw still happen.
            try {
                final int w = multto.painter.clipboard.size();
                for (int i = 0; i < multto.painter.clipboard.size(); i++) {
                    final Object item = multto.painter.clipboard.get(i);
                    if (item instanceof Vector) {
                        final int h = ((Vector) item).size();
                    }
                }
                multto.painter.paste(multto.canvas);
            } catch (Exception e) {
            }

            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.mathMode = true;
            multto.graphMode = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.controller.saveState();
        } else if (status == 4) {
            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.mathMode = true;
            multto.graphMode = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.controller.saveState();
            multto.painter.clearSelectedCells();
            SheetView.editor.setText("");
            mult.undoItem.setIcon(mult.undoSelectedIcon);
            multto.mathMode = true;
            multto.graphMode = false;
            mult.redoItem.setIcon(mult.redoDisabledIcon);
            multto.controller.saveState();
        }
        // This runs for every status, including unknown ones: the selection goes back to one cell,
        // then the whole view is repainted.
        multto.painter.keepOneSelected();
        multto.painter.redrawAll(multto.canvas);
        owner.redraw();
    }
}
