/*
 * Menu click handler that redoes the last undone edit in the active editor through its command
 * stack.
 */
package com.lansaro;

import android.view.MenuItem;

final class RedoMenuListener
    implements android.view.MenuItem.OnMenuItemClickListener
{

    final hassbac owner;

    public RedoMenuListener(hassbac main)
    {
        owner = main;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        CodeEditorView editor = hassbac.getEditorTabs().getActiveEditor();
        if(editor != null)
            editor.getCommandStack().redo();
        // The click counts as consumed even when no editor is active and nothing was redone.
        return true;
    }
}
