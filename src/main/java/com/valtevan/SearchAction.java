/*
 * File-menu entry titled "search" with light and dark search icons; execute asks the host to begin
 * a search through onSearchRequested.
 */
package com.valtevan;

import com.garrivia.R;

final class SearchAction extends MenuAction {

	final FileMenuProvider provider;

	SearchAction(FileMenuProvider provider, txte host) {
		super(host, R.string.search,
				R.drawable.l_search,
				R.drawable.d_search);
		this.provider = provider;
	}

	@Override
	public final void execute() {
		provider.host.onSearchRequested();
	}
}
