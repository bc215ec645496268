package com.valtevan;

import android.content.DialogInterface;

/**
 * Yes of the save-before-closing dialog: saves the tab, then ConfirmCloseCallback closes it.
 */
public final class CancelListener implements DialogInterface.OnClickListener {

	final txte host;
	final Document tab;

	public CancelListener(txte host, Document tab) {
		this.host = host;
		this.tab = tab;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The tab is saved, then the callback closes it once the save succeeded.
		new SaveClickListener(host.editorView, new ConfirmCloseCallback(this),
				java.util.Collections.singletonList(Integer.valueOf(host.editorView.files.indexOf(tab)))).onClick(dialog, id);
	}
}
