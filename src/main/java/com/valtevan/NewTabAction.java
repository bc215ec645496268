package com.valtevan;

import com.garrivia.R;

/**
 * File-menu entry that opens an untitled document in a new tab.
 */
final class NewTabAction extends MenuAction {

	final FileMenuProvider provider;

	NewTabAction(FileMenuProvider provider, txte host) {
		super(host, R.string.newtab, R.drawable.l_create, R.drawable.d_create);
		this.provider = provider;
	}

	@Override
	public final void execute() {
		provider.host.openFile(new Document(provider.host));
	}
}
