package com.garletro;

import android.view.MenuItem;

/** The Undo item: undoes one step in the active editor. */
final class UndoClickListener implements MenuItem.OnMenuItemClickListener {
    final hassbac activity;

    UndoClickListener(hassbac activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Editor activeEditor = hassbac.getEditor().getActiveEditor();
        if (activeEditor != null) {
            activeEditor.getCommandStack().undo();
        }
        return true;
    }
}
