/*
 * When its dialog button is clicked, closes the active tab without saving. Then, if the stored tab
 * has an entry, it notifies FileCloseHandler with the host.
 */
package com.valtevan;

import android.content.DialogInterface;

public final class SaveAndCloseListener implements DialogInterface.OnClickListener {

	final txte host;
	final Document tab;

	public SaveAndCloseListener(txte host, Document tab) {
		this.host = host;
		this.tab = tab;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		host.editorView.closeActiveFile();
		if (tab.hasEntry()) {
			tab.getPath();
			FileCloseHandler.onFileClosed(host);
		}
	}
}
