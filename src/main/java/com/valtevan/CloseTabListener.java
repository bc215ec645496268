/*
 * Handles the No button of a tab's unsaved-changes dialog. It closes the tab at the stored index
 * without saving, and if the tab has an entry it notifies FileCloseHandler with the host.
 */
package com.valtevan;

import android.content.DialogInterface;

public final class CloseTabListener implements DialogInterface.OnClickListener {

	final txte host;
	final Document tab;
	final int index;

	public CloseTabListener(txte host,
							Document tab, int index) {
		this.host = host;
		this.tab = tab;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		host.editorView.closeFileAt(index);
		if (tab.hasEntry()) {
			tab.getPath();
			FileCloseHandler.onFileClosed(host);
		}
	}
}
