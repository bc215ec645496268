package com.valtevan;

import android.view.MenuItem;

/**
 * Action-bar Redo: redoes the last undone edit of the active editor, when it has one.
 */
final class RedoMenuListener implements MenuItem.OnMenuItemClickListener {
	final txte host;

	RedoMenuListener(txte host) {
		this.host = host;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		EditorView editor = host.editorView.getActiveEditor();
		if (editor != null && editor.getCommandStack().canRedo())
			editor.getCommandStack().redo();
		return true;
	}
}
