package com.valtevan;

import android.view.MenuItem;

/**
 * Redo of the active editor's last edit.
 */
public final class RedoMenuListener implements MenuItem.OnMenuItemClickListener {
    final txte host;

    public RedoMenuListener(txte host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        EditorView view = host.editorView.getActiveEditor();
        if (view != null && view.getCommandStack().canRedo())
            view.getCommandStack().redo();
        return true;
    }
}
