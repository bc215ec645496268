package com.quanero;

import android.view.MenuItem;

final class UndoMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final hassbac activity;

    public UndoMenuClickListener(hassbac activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Reads the editor from hassbac.getEditorTabs(), not the stored activity. If there is no
        // active editor, nothing is undone.
        EditorView activeEditor = hassbac.getEditorTabs().getActiveEditor();
        if (activeEditor != null) {
            activeEditor.getCommandStack().undo();
        }
        return true;
    }
}
