package com.garnetix;

import android.view.MenuItem;

final class UndoItemClickListener implements
        MenuItem.OnMenuItemClickListener {
    // Fields ************************************************************ //

    final hassbac activity;

    /**
     * Constructs an <tt>UndoItemClickListener</tt>.
     *
     * @param activity
     *            The <code>hassbac</code> instance that owns the menu.
     */
    public UndoItemClickListener(final hassbac activity) {
        super();
        this.activity = activity;
    }

    /**
     * Undoes the last edit of the currently active editor, if there is one.
     */
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        // Reads the static editor manager, not the stored activity.
        final EditorView activeEditor = hassbac.getEditorManager()
                .getActiveEditor();
        // With no active editor nothing is undone, but the click is still consumed.
        if (activeEditor != null) {
            activeEditor.getCommandStack().undo();
        }
        return true;
    }
}
