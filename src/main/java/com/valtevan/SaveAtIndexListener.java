package com.valtevan;

import android.content.DialogInterface;

/**
 * Dialog button listener carrying the host, tab and index that ConfirmCloseAtCallback reads.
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
		new ConfirmCloseAtCallback(this, index);
	}
}
