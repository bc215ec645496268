package com.valtevan;

import com.garrivia.R;

/**
 * File-menu entry with the close title and icons; it runs the host's closeCurrentFile.
 */
final class CloseAction extends MenuAction {

	final FileMenuProvider provider;

	CloseAction(FileMenuProvider provider, txte host) {
		super(host, R.string.close,
				R.drawable.l_close,
				R.drawable.d_close);
		this.provider = provider;
	}

	@Override
	public final void execute() {
		provider.host.closeCurrentFile();
	}
}
