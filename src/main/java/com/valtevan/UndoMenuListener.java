package com.valtevan;

import android.view.MenuItem;

/**
 * Undo of the active editor's last edit.
 */
public final class UndoMenuListener implements MenuItem.OnMenuItemClickListener {
    final txte host;

    public UndoMenuListener(txte host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        EditorView view = host.editorView.getActiveEditor();
        if (view != null && view.getCommandStack().canUndo())
            view.getCommandStack().undo();
        return true;
    }
}
