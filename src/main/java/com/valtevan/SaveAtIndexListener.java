package com.valtevan;

import android.content.DialogInterface;

/**
 * Yes of the save-before-closing dialog of a tab: saves it, then ConfirmCloseAtCallback closes it.
 */
public final class SaveAtIndexListener implements DialogInterface.OnClickListener {

	final txte host;
	final Document tab;
	final int index;

	public SaveAtIndexListener(txte host, Document tab,
							   int index) {
		this.host = host;
		this.tab = tab;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog,
							  int id) {
		// The tab is saved, then the callback closes it once the save succeeded.
		new SaveClickListener(host.editorView, new ConfirmCloseAtCallback(this, index),
				java.util.Collections.singletonList(Integer.valueOf(index))).onClick(dialog, id);
	}
}
