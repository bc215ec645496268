package com.garletro;

import android.view.MenuItem;

/** The Redo item: redoes one step in the active editor. */
final class RedoClickListener implements MenuItem.OnMenuItemClickListener {
    final hassbac activity;

    RedoClickListener(hassbac activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Editor activeEditor = hassbac.getEditor().getActiveEditor();
        if (activeEditor != null) {
            activeEditor.getCommandStack().redo();
        }
        return true;
    }
}
