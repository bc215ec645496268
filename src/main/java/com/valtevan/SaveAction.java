package com.valtevan;

import com.garrivia.R;

/**
 * File-menu entry that saves the active document, as the action bar's Save does.
 */
final class SaveAction extends MenuAction {

	final FileMenuProvider provider;

	SaveAction(FileMenuProvider provider, txte host) {
		super(host, R.string.save, R.drawable.d_save, R.drawable.d_save);
		this.provider = provider;
	}

	@Override
	public final void execute() {
		new SaveMenuListener(provider.host).onMenuItemClick(null);
	}
}
