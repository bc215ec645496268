package com.valtevan;

import com.garrivia.R;

/**
 * File-menu entry that shows the recently opened files, as the drawer's item does.
 */
final class RecentFilesAction extends MenuAction {

	final FileMenuProvider provider;

	RecentFilesAction(FileMenuProvider provider, txte host) {
		super(host, R.string.recent_open, R.drawable.ic_action_time_light, R.drawable.ic_action_time_light);
		this.provider = provider;
	}

	@Override
	public final void execute() {
		provider.host.startActionMode(provider.host.actionModeCallback);
	}
}
