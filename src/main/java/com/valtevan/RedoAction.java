package com.valtevan;

import com.garrivia.R;

/**
 * Help-menu entry that redoes the last undone edit of the active editor.
 */
final class RedoAction extends MenuAction {

	final ToolsMenuProvider provider;

	RedoAction(ToolsMenuProvider provider, txte host) {
		super(host, R.string.redo, R.drawable.l_redo, R.drawable.l_redo);
		this.provider = provider;
	}

	@Override
	public final void execute() {
		new RedoMenuListener(provider.host).onMenuItemClick(null);
	}
}
