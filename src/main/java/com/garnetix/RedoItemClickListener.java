package com.garnetix;

import android.view.MenuItem;

final class RedoItemClickListener implements
        MenuItem.OnMenuItemClickListener {
    // Fields ************************************************************ //

    final hassbac activity;

    /**
     * Constructs a <tt>RedoItemClickListener</tt>.
     *
     * @param activity
     *            The <code>hassbac</code> instance that owns the menu.
     */
    public RedoItemClickListener(final hassbac activity) {
        super();
        this.activity = activity;
    }

    /**
     * Redoes the last undone edit of the currently active editor, if there
     * is one.
     */
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        // Reads the static editor manager, not the stored activity.
        final EditorView activeEditor = hassbac.getEditorManager()
                .getActiveEditor();
        // With no active editor nothing is redone, but the click is still consumed by returning
        // true.
        if (activeEditor != null) {
            activeEditor.getCommandStack().redo();
        }
        return true;
    }
}
