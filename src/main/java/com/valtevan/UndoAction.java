package com.valtevan;

import com.garrivia.R;

/**
 * Help-menu entry that undoes the last edit of the active editor.
 */
final class UndoAction extends MenuAction {

	final ToolsMenuProvider provider;

	UndoAction(ToolsMenuProvider provider, txte host) {
		super(host, R.string.undo, R.drawable.l_undo, R.drawable.l_undo);
		this.provider = provider;
	}

	@Override
	public final void execute() {
		new UndoMenuListener(provider.host).onMenuItemClick(null);
	}
}
