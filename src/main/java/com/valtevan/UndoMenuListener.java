package com.valtevan;

import android.view.MenuItem;

/**
 * Action-bar Undo: undoes the last edit of the active editor, when it has one.
 */
final class UndoMenuListener implements MenuItem.OnMenuItemClickListener {
	final txte host;

	UndoMenuListener(txte host) {
		this.host = host;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		EditorView editor = host.editorView.getActiveEditor();
		if (editor != null && editor.getCommandStack().canUndo())
			editor.getCommandStack().undo();
		return true;
	}
}
