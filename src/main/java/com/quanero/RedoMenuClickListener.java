package com.quanero;

import android.view.MenuItem;

final class RedoMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final hassbac activity;

    public RedoMenuClickListener(hassbac a) {
        this.activity = a;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Reads the editor from hassbac.getEditorTabs(), not the stored activity. If there is no
        // active editor, nothing is redone.
        EditorView activeEditor = hassbac.getEditorTabs().getActiveEditor();
        if (activeEditor != null) {
            activeEditor.getCommandStack().redo();
        }
        return true;
    }
}
